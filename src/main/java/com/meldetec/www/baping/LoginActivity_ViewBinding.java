/*
 * Connects the four LoginActivity buttons to its onClick through ButterKnife debounced click
 * listeners, which keeps rapid repeat taps from firing twice, and detaches them in unbind.
 */
package com.meldetec.www.baping;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginView;
    private View login2View;
    private View wxView;
    private View qqView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no root view given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, and the description text
        // appears in that error message.
        loginView = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        login2View = Utils.findRequiredView(source, R.id.login2, "method 'onClick'");
        login2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        wxView = Utils.findRequiredView(source, R.id.llWeiXin, "method 'onClick'");
        wxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        qqView = Utils.findRequiredView(source, R.id.llQQ, "method 'onClick'");
        qqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target has already been set to null, and that null check
        // guards all four listener removals.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        loginView.setOnClickListener(null);
        loginView = null;

        login2View.setOnClickListener(null);
        login2View = null;

        wxView.setOnClickListener(null);
        wxView = null;

        qqView.setOnClickListener(null);
        qqView = null;
    }
}
