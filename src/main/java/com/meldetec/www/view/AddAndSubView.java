/*
 * Builds a horizontal row of three text views (minus, count, plus) whose clicks call setNum with
 * the count one lower or one higher. setNum stores values of 1 and up and repaints the count
 * through show, so a minus tap at 1 changes nothing.
 */
package com.meldetec.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldetec.www.R;

/**
 * A quantity picker: "-", the number (view id tv_num) and "+". The number starts at 1 and never
 * goes below 1; setNum ignores a value below 1.
 */
public class AddAndSubView extends LinearLayout {
    private int num = 1;
    private final TextView numView;

    public AddAndSubView(Context context) {
        this(context, null);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView sub = button("-");
        // The count view comes from the same helper as the buttons, so it gets the same padding
        // and centring, but it has no click listener.
        numView = button("");
        numView.setId(R.id.tv_num);
        TextView add = button("+");
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(num - 1);
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(num + 1);
            }
        });
        show();
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Padding is 8 density-independent pixels top and bottom and 16 at the sides; at density
        // 2.0, pad is 16, giving 32 px at the sides.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        addView(view);
        return view;
    }

    private void show() {
        numView.setText(String.valueOf(num));
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        if (num < 1) {
            return;
        }
        this.num = num;
        show();
    }
}
