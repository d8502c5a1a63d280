/*
 * Connects a ForgetPwNextActivity to its layout. The constructor looks up five views into the
 * activity's fields and routes clicks on three views to the activity's one onClick, which tells
 * them apart by view id. The three clickable views are also kept here so unbind can detach their
 * listeners, and unbind may run only once.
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

public class ForgetPwNextActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ForgetPwNextActivity target;

  private View viewTvGetCodeReg;

  private View viewEyeFl;

  private View viewLogin;

  /**
   * With no explicit root, views are searched in the activity window's decor view.
   */
  public ForgetPwNextActivity_ViewBinding(ForgetPwNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwNextActivity_ViewBinding(final ForgetPwNextActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so a layout change fails at bind time rather than later.
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tv_get_code_reg'", TextView.class);
    viewTvGetCodeReg = view;
    // The debouncing listener drops repeat clicks that arrive right after one is handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.eye = Utils.findRequiredViewAsType(source, R.id.eye, "field 'eye'", ImageView.class);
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
    ForgetPwNextActivity target = this.target;
    // A second call finds target already null and throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.code = null;
    target.tv_get_code_reg = null;
    target.password = null;
    target.eye = null;

    viewTvGetCodeReg.setOnClickListener(null);
    viewTvGetCodeReg = null;
    viewEyeFl.setOnClickListener(null);
    viewEyeFl = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
