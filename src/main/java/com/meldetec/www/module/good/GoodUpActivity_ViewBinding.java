/*
 * Connects a GoodUpActivity to its views. It looks up the three count labels, stores them in the
 * activity's fields, and routes clicks on five views to the activity's onClick. The one-argument
 * constructor searches the activity's whole window through its decor view. The clicked views are
 * kept so unbind can remove their listeners. unbind clears the labels and listeners and throws if
 * called a second time, so it must run at most once.
 */
package com.meldetec.www.module.good;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class GoodUpActivity_ViewBinding implements Unbinder {
    private GoodUpActivity target;

    private View view7f090435;
    private View view7f0901fb;
    private View view7f090359;
    private View view7f09035a;
    private View view7f09035b;

    public GoodUpActivity_ViewBinding(GoodUpActivity target) {
        // Searching from the decor view means any view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public GoodUpActivity_ViewBinding(final GoodUpActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view is the wrong type, so a layout
        // without these views fails here rather than later when they are used.
        target.tv_onkey_2 = Utils.findRequiredViewAsType(source, R.id.tv_onkey_2, "field 'tv_onkey_2'", TextView.class);
        target.tv_onkey_1 = Utils.findRequiredViewAsType(source, R.id.tv_onkey_1, "field 'tv_onkey_1'", TextView.class);
        target.tv_onkey_3 = Utils.findRequiredViewAsType(source, R.id.tv_onkey_3, "field 'tv_onkey_3'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.select, "method 'onClick'");
        view7f090435 = view;
        // All five listeners call the same onClick, which branches on the view id; the debouncing
        // wrapper drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hand, "method 'onClick'");
        view7f0901fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.onkey_1, "method 'onClick'");
        view7f090359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.onkey_2, "method 'onClick'");
        view7f09035a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.onkey_3, "method 'onClick'");
        view7f09035b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GoodUpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes a repeated unbind fail at the check above instead
        // of touching the nulled fields.
        this.target = null;

        target.tv_onkey_2 = null;
        target.tv_onkey_1 = null;
        target.tv_onkey_3 = null;

        view7f090435.setOnClickListener(null);
        view7f090435 = null;
        view7f0901fb.setOnClickListener(null);
        view7f0901fb = null;
        view7f090359.setOnClickListener(null);
        view7f090359 = null;
        view7f09035a.setOnClickListener(null);
        view7f09035a = null;
        view7f09035b.setOnClickListener(null);
        view7f09035b = null;
    }
}
