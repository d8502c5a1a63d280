package com.base.gaom.baselib.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The root of a BaseFragment page. It holds the page's own view (the success view), made once in
 * the constructor so that the fragment can bind and look up its views before the first load.
 * The success view stays invisible until loadData or showRightPage(STATE_SUCCESS).
 */
public abstract class BaseLoadingPage extends FrameLayout {
    private final View successView;

    public BaseLoadingPage(Context context) {
        super(context);
        successView = onCreateSuccessView();
        successView.setVisibility(View.INVISIBLE);
        addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The page's own view; called once, from the constructor.
     */
    public abstract View onCreateSuccessView();

    /**
     * Loads the page's data; called by loadData.
     */
    public abstract void onLoad();

    /**
     * Shows the success view, then calls onLoad.
     */
    public void loadData() {
        showRightPage(ResultState.STATE_SUCCESS);
        onLoad();
    }

    public void showRightPage(ResultState state) {
        if (state == ResultState.STATE_SUCCESS) {
            successView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The outcome of a page load.
     */
    public enum ResultState {
        STATE_SUCCESS
    }
}
