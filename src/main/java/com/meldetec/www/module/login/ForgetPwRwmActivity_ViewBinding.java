/*
 * Connects a ForgetPwRwmActivity to its layout. Three views are looked up into the activity's
 * fields, and debounced taps on the image frame and the login button go to the activity's onClick,
 * which switches on the view id. The two clickable views are held so unbind can remove their
 * listeners, and a second unbind throws.
 */
package com.meldetec.www.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ForgetPwRwmActivity_ViewBinding implements Unbinder {
  private ForgetPwRwmActivity target;

  private View viewEyeFl;

  private View viewLogin;

  public ForgetPwRwmActivity_ViewBinding(ForgetPwRwmActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwRwmActivity_ViewBinding(final ForgetPwRwmActivity target, View source) {
    this.target = target;

    View view;
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.eye = Utils.findRequiredViewAsType(source, R.id.eye, "field 'eye'", ImageView.class);
    // This frame has no field of its own; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
    viewEyeFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwRwmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.code = null;
    target.eye = null;

    viewEyeFl.setOnClickListener(null);
    viewEyeFl = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
