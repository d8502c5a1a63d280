// Stand-in for com.gyf.barlibrary.ImmersionBar (ImmersionBar 2.x, served by no registry):
// only the members the app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Lays the screen out under a transparent status bar. {@link #init()} applies what the chain
 * set: the bar tint, dark status-bar icons, and a title bar pushed down by the status-bar
 * height. Each {@code with(..)} starts a fresh chain, so a chain without {@code init()} changes
 * nothing.
 */
public class ImmersionBar {

    /** Title bars already pushed down, so that a repeated init does not pad them twice. */
    private static final Set<View> FITTED_TITLE_BARS =
            Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private final Activity mActivity;
    private final Fragment mFragment;
    private View mTitleBar;
    private int mTitleBarId;
    private boolean mDarkFont;
    private float mStatusBarAlpha;
    private boolean mTransparentNavigationBar;

    private ImmersionBar(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity(), fragment);
    }

    /**
     * The view with this id (in the fragment's view first, then in the activity) is pushed down
     * below the status bar on init.
     */
    public ImmersionBar titleBar(int viewId) {
        mTitleBarId = viewId;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    /**
     * As {@link #titleBar(View)}; the flag (the status bar taking the title bar's colour) is
     * ignored, the status bar stays transparent.
     */
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        return titleBar(view);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    /**
     * The alpha is what the library darkens the bar by where dark icons are not supported (below
     * API 23); here it is ignored.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        return statusBarDarkFont(isDarkFont);
    }

    /** Black over the status bar with this alpha (0 = transparent). */
    public ImmersionBar statusBarAlpha(float statusAlpha) {
        mStatusBarAlpha = statusAlpha;
        return this;
    }

    /** Status and navigation bars both transparent, with the content laid out under them. */
    public ImmersionBar transparentBar() {
        mStatusBarAlpha = 0;
        mTransparentNavigationBar = true;
        return this;
    }

    /** Back to the defaults; as with any chain, nothing changes until init. */
    public ImmersionBar reset() {
        mTitleBar = null;
        mTitleBarId = 0;
        mDarkFont = false;
        mStatusBarAlpha = 0;
        mTransparentNavigationBar = false;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb((int) (mStatusBarAlpha * 255), 0, 0, 0));
        if (mTransparentNavigationBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(flags);

        View titleBar = mTitleBar;
        if (titleBar == null && mTitleBarId != 0) {
            if (mFragment != null && mFragment.getView() != null) {
                titleBar = mFragment.getView().findViewById(mTitleBarId);
            }
            if (titleBar == null) {
                titleBar = mActivity.findViewById(mTitleBarId);
            }
        }
        if (titleBar != null && FITTED_TITLE_BARS.add(titleBar)) {
            fitTitleBar(titleBar);
        }
    }

    /** Nothing is held per screen, so there is nothing to release. */
    public void destroy() {
    }

    /** Pads the title bar's top by the status-bar height, and grows a fixed height by as much. */
    private void fitTitleBar(View view) {
        int statusBarHeight = 0;
        int resId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = mActivity.getResources().getDimensionPixelSize(resId);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
