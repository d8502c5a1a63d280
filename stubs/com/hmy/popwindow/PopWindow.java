// Stand-in for com.hmy.popwindow.PopWindow (PopWindow, served by no registry): only the members
// the app calls.
package com.hmy.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom action sheet: a Dialog at the foot of the screen with one row per item, the normal
 * rows first and the cancel rows below a gap. A click on a row closes the sheet and runs the
 * row's listener.
 */
public class PopWindow {

    public enum PopWindowStyle {
        PopUp
    }

    private static final int TEXT_COLOR = Color.parseColor("#007AFF");

    private final Dialog mDialog;

    private PopWindow(Activity activity, List<PopItemAction> actions) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout normalRows = rowGroup(activity);
        LinearLayout cancelRows = rowGroup(activity);
        for (PopItemAction action : actions) {
            LinearLayout group = action.mStyle == PopItemAction.PopItemStyle.Cancel ? cancelRows : normalRows;
            if (group.getChildCount() > 0) {
                View divider = new View(activity);
                divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
                group.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            group.addView(row(activity, action), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        }

        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        int margin = (int) (8 * density);
        sheet.setPadding(margin, 0, margin, margin);
        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        groupParams.topMargin = margin;
        if (normalRows.getChildCount() > 0) {
            sheet.addView(normalRows, groupParams);
        }
        if (cancelRows.getChildCount() > 0) {
            sheet.addView(cancelRows, groupParams);
        }

        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(sheet);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static LinearLayout rowGroup(Activity activity) {
        LinearLayout group = new LinearLayout(activity);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackgroundColor(Color.WHITE);
        return group;
    }

    private TextView row(Activity activity, final PopItemAction action) {
        TextView row = new TextView(activity);
        row.setText(action.mText);
        row.setTextSize(17);
        row.setTextColor(TEXT_COLOR);
        row.setGravity(Gravity.CENTER);
        if (action.mStyle == PopItemAction.PopItemStyle.Cancel) {
            row.setTypeface(Typeface.DEFAULT_BOLD);
        }
        row.setOnClickListener(v -> {
            mDialog.dismiss();
            if (action.mOnClickListener != null) {
                action.mOnClickListener.onClick();
            }
        });
        return row;
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {

        private final Activity mActivity;
        private final List<PopItemAction> mActions = new ArrayList<>();

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /** Only {@link PopWindowStyle#PopUp} exists: the bottom sheet. */
        public Builder setStyle(PopWindowStyle style) {
            return this;
        }

        public Builder addItemAction(PopItemAction action) {
            mActions.add(action);
            return this;
        }

        public PopWindow create() {
            return new PopWindow(mActivity, mActions);
        }
    }
}
