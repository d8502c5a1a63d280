/*
 * Binds RegisterActivity's four view fields under one root view and routes clicks on the code
 * button and fl_up to onClick through debouncing listeners. unbind reverses all of it and may run
 * only once.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f09052a;

  private View view7f0901cd;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.account = Utils.findRequiredViewAsType(source, R.id.tel, "field 'account'", EditText.class);
    target.sms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'sms'", EditText.class);
    // Fetched untyped because it also needs a listener; castView then enforces TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tv_get_code_reg'", TextView.class);
    view7f09052a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.pw, "field 'password'", EditText.class);
    // fl_up is a click target only, so its view is remembered solely to clear the listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.fl_up, "method 'onClick'");
    view7f0901cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.sms = null;
    target.tv_get_code_reg = null;
    target.password = null;

    view7f09052a.setOnClickListener(null);
    view7f09052a = null;
    view7f0901cd.setOnClickListener(null);
    view7f0901cd = null;
  }
}
