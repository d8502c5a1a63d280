/*
 * Opens an alert dialog with two 24-hour platform time pickers stacked one above the other. On the
 * positive button it passes the first picker's hour and minute, then the second's, to the listener
 * given through the chainable setOnTimeSelectListener.
 */
package com.meldetec.www.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Picks an opening span: a start time and an end time (hours and minutes), then tells the
 * listener. attachView opens it.
 */
public class TimePicker {

    public interface OnTimeSelectListener {
        void onTimeSelect(int hour, int min, int hour1, int min1);
    }

    private final Activity activity;
    private OnTimeSelectListener listener;

    public TimePicker(Activity activity, View root) {
        this.activity = activity;
    }

    public TimePicker setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call builds new pickers and a new dialog, so choices from an earlier opening are not
     * kept.
     */
    public void attachView(View view) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final android.widget.TimePicker start = new android.widget.TimePicker(activity);
        final android.widget.TimePicker end = new android.widget.TimePicker(activity);
        start.setIs24HourView(true);
        end.setIs24HourView(true);
        layout.addView(start);
        layout.addView(end);
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The listener is read when the button is pressed, so one set after attachView
                    // still gets the times; when none is set, the choice is dropped.
                    if (listener != null) {
                        listener.onTimeSelect(start.getHour(), start.getMinute(), end.getHour(), end.getMinute());
                    }
                })
                .show();
    }
}
