/*
 * Connects a RegisterRwmNextActivity to its views. Seven fields are filled by id, and taps on
 * tv_get_code_reg, eye_fl and login all go to the activity's onClick through debouncing listeners,
 * matching the ids in its @OnClick list. The one-argument constructor searches from the window's
 * decor view. The three clickable views are held only so unbind can remove their listeners, and
 * unbind also sets every bound activity field to null.
 */
package com.meldetec.www.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;
import com.meldetec.www.view.HighlightTextView;

public class RegisterRwmNextActivity_ViewBinding implements Unbinder {

    private RegisterRwmNextActivity target;

    private View view2131297578;

    private View view2131296689;

    private View view2131297000;

    public RegisterRwmNextActivity_ViewBinding(RegisterRwmNextActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterRwmNextActivity_ViewBinding(final RegisterRwmNextActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a missing id or a view of the wrong class makes construction
        // throw with the field named in the message.
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        target.eye = Utils.findRequiredViewAsType(source, R.id.eye, "field 'eye'", ImageView.class);
        // tv_get_code_reg is both a field and a click source, so it is looked up once, cast for
        // the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
        target.tv_get_code_reg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tv_get_code_reg'", TextView.class);
        view2131297578 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", HighlightTextView.class);
        target.highlighttextView = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'highlighttextView'", HighlightTextView.class);
        view = Utils.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
        view2131296689 = view;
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
        RegisterRwmNextActivity target = this.target;
        // Target is cleared before anything else, so a second call throws instead of detaching the
        // listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.account = null;
        target.password = null;
        target.code = null;
        target.eye = null;
        target.tv_get_code_reg = null;
        target.tv_time = null;
        target.highlighttextView = null;

        view2131297578.setOnClickListener(null);
        view2131297578 = null;
        view2131296689.setOnClickListener(null);
        view2131296689 = null;
        view2131297000.setOnClickListener(null);
        view2131297000 = null;
    }
}
