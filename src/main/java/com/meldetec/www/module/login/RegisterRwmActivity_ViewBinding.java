/*
 * Connects a RegisterRwmActivity to its layout. The one-argument constructor searches from the
 * window's decor view. The two-argument one fills the account and forget_pw fields and sends taps
 * on forget_pw and login to the activity's onClick through debouncing listeners. The clickable
 * views are kept in fields so unbind can detach their listeners.
 */
package com.meldetec.www.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class RegisterRwmActivity_ViewBinding implements Unbinder {

    private RegisterRwmActivity target;

    private View view2131296726;

    private View view2131297000;

    public RegisterRwmActivity_ViewBinding(RegisterRwmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterRwmActivity_ViewBinding(final RegisterRwmActivity target, View source) {
        this.target = target;

        View view;
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
        // A required lookup throws when the layout lacks the id, so a layout without forget_pw or
        // login stops construction instead of leaving a field null.
        view = Utils.findRequiredView(source, R.id.forget_pw, "field 'forget_pw' and method 'onClick'");
        target.forget_pw = Utils.castView(view, R.id.forget_pw, "field 'forget_pw'", TextView.class);
        view2131296726 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
        view2131297000 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterRwmActivity target = this.target;
        // Target is read and cleared first, so a second unbind throws. The fields and listeners
        // are then released so the views no longer point at the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.account = null;
        target.forget_pw = null;

        view2131296726.setOnClickListener(null);
        view2131296726 = null;
        view2131297000.setOnClickListener(null);
        view2131297000 = null;
    }
}
