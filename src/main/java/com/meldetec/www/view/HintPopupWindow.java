/*
 * Builds a vertical list of TextView rows from two parallel lists and puts it in a focusable
 * PopupWindow. The window has a white background and closes on touches outside it.
 */
package com.meldetec.www.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A small pop-up menu: one row per label, each row running the click handler at the same index.
 * It opens to the left of the view it is anchored to.
 */
public class HintPopupWindow {

    private final PopupWindow popupWindow;

    public HintPopupWindow(Activity activity, ArrayList<String> labels, ArrayList<View.OnClickListener> clicks) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The labels list sets how many rows there are, so clicks needs at least as many entries,
        // or get(i) throws.
        for (int i = 0; i < labels.size(); i++) {
            TextView row = new TextView(activity);
            row.setText(labels.get(i));
            row.setPadding(30, 20, 30, 20);
            row.setOnClickListener(clicks.get(i));
            layout.addView(row);
        }
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popupWindow.setOutsideTouchable(true);
    }

    public void showPopupWindowLeft(View anchor) {
        View content = popupWindow.getContentView();
        // The content is measured first because the popup has no width until it is shown.
        // Offsetting by minus that width puts its right edge at the anchor's left edge, and minus
        // the anchor's height lifts it to the anchor's top.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAsDropDown(anchor, -content.getMeasuredWidth(), -anchor.getHeight());
    }

    public void dismissPopupWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
