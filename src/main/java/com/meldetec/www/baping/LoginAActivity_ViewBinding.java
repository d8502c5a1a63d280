/*
 * Connects LoginAActivity's annotated fields and its click handler to views found by id, and
 * undoes that in unbind. Each clickable view gets a DebouncingOnClickListener that forwards to
 * onViewClicked, and the view is also kept in a private field so unbind can remove the listener.
 * The single-argument constructor searches the activity window's decor view.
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

public class LoginAActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  private LoginAActivity target;

  /**
   * These references exist because forget_pw and loginx have no target field, yet their listeners
   * still need removing in unbind.
   */
  private View viewLogin;

  private View viewPwl;

  private View viewPwl2;

  private View viewTvGetCodeReg;

  private View viewForgetPw;

  private View viewLoginx;

  public LoginAActivity_ViewBinding(LoginAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAActivity_ViewBinding(final LoginAActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = view;
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwl, "field 'pwl' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is assigned.
    target.pwl = Utils.castView(view, R.id.pwl, "field 'pwl'", TextView.class);
    viewPwl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwl2, "field 'pwl2' and method 'onViewClicked'");
    target.pwl2 = Utils.castView(view, R.id.pwl2, "field 'pwl2'", TextView.class);
    viewPwl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers are found and type-checked in one step and are not kept here.
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", EditText.class);
    target.rlYzm = Utils.findRequiredViewAsType(source, R.id.rl_yzm, "field 'rlYzm'", RelativeLayout.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'yzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tvGetCodeReg' and method 'onViewClicked'");
    target.tvGetCodeReg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tvGetCodeReg'", TextView.class);
    viewTvGetCodeReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlYzm2 = Utils.findRequiredViewAsType(source, R.id.rl_yzm2, "field 'rlYzm2'", RelativeLayout.class);
    target.rlPw = Utils.findRequiredViewAsType(source, R.id.rl_pw, "field 'rlPw'", RelativeLayout.class);
    target.pw = Utils.findRequiredViewAsType(source, R.id.pw, "field 'pw'", EditText.class);
    target.rlPw2 = Utils.findRequiredViewAsType(source, R.id.rl_pw2, "field 'rlPw2'", RelativeLayout.class);
    // forget_pw and loginx only receive a click listener; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.forget_pw, "method 'onViewClicked'");
    viewForgetPw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginx, "method 'onViewClicked'");
    viewLoginx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so any later unbind call fails fast.
    this.target = null;

    target.login = null;
    target.pwl = null;
    target.pwl2 = null;
    target.tel = null;
    target.rlYzm = null;
    target.yzm = null;
    target.tvGetCodeReg = null;
    target.rlYzm2 = null;
    target.rlPw = null;
    target.pw = null;
    target.rlPw2 = null;

    // Removing the listeners stops these views from holding references to the target through the
    // forwarding callbacks.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewPwl.setOnClickListener(null);
    viewPwl = null;
    viewPwl2.setOnClickListener(null);
    viewPwl2 = null;
    viewTvGetCodeReg.setOnClickListener(null);
    viewTvGetCodeReg = null;
    viewForgetPw.setOnClickListener(null);
    viewForgetPw = null;
    viewLoginx.setOnClickListener(null);
    viewLoginx = null;
  }
}
