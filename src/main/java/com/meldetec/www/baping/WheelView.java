/*
 * Keeps the items in a list padded with offset blank strings at each end, with one TextView row
 * per entry in a vertical LinearLayout, the ScrollView's only child. selectedIndex indexes that
 * padded list, and both scrolling and setSeletion update it and report it. setOffset has to come
 * before setItems, which builds the padding and the height from it.
 */
package com.meldetec.www.baping;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of text items with offset blank rows above and below, so the chosen item
 * sits in the middle row. Scrolling settles on a row; tapping a row scrolls to it. The listener
 * hears the chosen row's index counted with the blank rows above (item index + offset).
 */
public class WheelView extends ScrollView {
    /**
     * Converted to pixels by screen density and truncated, e.g. 40 dp at density 2.625 is 105 px.
     */
    private static final int ITEM_HEIGHT_DP = 40;

    /**
     * Callers subclass it and override onSelected; the default does nothing.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        int height = itemHeight();
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(getContext());
            row.setText(items.get(i));
            row.setTextSize(18);
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            final int index = i - offset;
            // Only real items get a click listener, so blank rows cannot be chosen.
            if (i >= offset && i < items.size() - offset) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSeletion(index);
                    }
                });
            }
            views.addView(row);
        }
        if (getLayoutParams() != null) {
            // The wheel shows offset rows on each side of the middle one, e.g. offset 1 with 80 px
            // rows gives 240 px; without layout params yet, the height is left alone.
            getLayoutParams().height = height * (offset * 2 + 1);
            setLayoutParams(getLayoutParams());
        }
    }

    /** Scrolls to the item of that index (not counting the blank rows) and reports it. */
    public void setSeletion(int position) {
        selectedIndex = position + offset;
        // Scrolling by position rows puts padded index position plus offset in the middle row. The
        // resulting onScrollChanged finds that same row and reports nothing more.
        scrollTo(0, position * itemHeight());
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The row nearest the scroll position decides, e.g. t 130 with 80 px rows rounds 1.625 to
        // 2, and adding offset 1 gives padded index 3; rows in the padding are never reported.
        int row = Math.round((float) t / itemHeight()) + offset;
        if (row != selectedIndex && row >= offset && row < items.size() - offset) {
            selectedIndex = row;
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }

    private int itemHeight() {
        return (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }
}
