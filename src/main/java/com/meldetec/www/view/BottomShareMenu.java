package com.meldetec.www.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A sheet that slides up from the bottom of the screen: the subclass makes its view
 * (onBindView) and fills it (setData).
 */
public abstract class BottomShareMenu {

    private final Dialog dialog;

    public BottomShareMenu(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract View onBindView();

    protected abstract void setData(View view);

    public void show() {
        View view = onBindView();
        setData(view);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
