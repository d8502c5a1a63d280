/*
 * Connects ForgetAActivity's views and clicks in ButterKnife binding style. The constructor looks
 * up each required view under the given root and stores it in the activity's fields. It routes
 * clicks on login, tv_get_code_reg and loginx to onViewClicked through debouncing listeners.
 * unbind reverses this by nulling the activity fields and clearing the three click listeners, and
 * it may run only once.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ForgetAActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private ForgetAActivity target;

    /**
     * Views with click listeners are kept here so unbind can remove those listeners. loginx has no
     * field in the activity, so this is its only reference.
     */
    private View loginView;
    private View tvGetCodeRegView;
    private View loginxView;

    public ForgetAActivity_ViewBinding(ForgetAActivity target) {
        // Without an explicit root, views are searched from the window's decor view, which covers
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetAActivity_ViewBinding(final ForgetAActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent from the layout, so a
        // layout missing any of these views fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = view;
        loginView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a fast double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", EditText.class);
        target.rlYzm = Utils.findRequiredViewAsType(source, R.id.rl_yzm, "field 'rlYzm'", RelativeLayout.class);
        target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'yzm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tvGetCodeReg' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and reports with this description if
        // it is not.
        target.tvGetCodeReg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tvGetCodeReg'", TextView.class);
        tvGetCodeRegView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.forget_pw = Utils.findRequiredViewAsType(source, R.id.forget_pw, "field 'forget_pw'", TextView.class);
        target.rlYzm2 = Utils.findRequiredViewAsType(source, R.id.rl_yzm2, "field 'rlYzm2'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.loginx, "method 'onViewClicked'");
        loginxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetAActivity target = this.target;
        // A second call throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login = null;
        target.tel = null;
        target.rlYzm = null;
        target.yzm = null;
        target.tvGetCodeReg = null;
        target.forget_pw = null;
        target.rlYzm2 = null;

        // Listeners are removed so the views no longer call back into the activity after
        // unbinding.
        loginView.setOnClickListener(null);
        loginView = null;
        tvGetCodeRegView.setOnClickListener(null);
        tvGetCodeRegView = null;
        loginxView.setOnClickListener(null);
        loginxView = null;
    }
}
