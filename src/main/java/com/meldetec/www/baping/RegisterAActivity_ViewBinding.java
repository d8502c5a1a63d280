/*
 * Connects RegisterAActivity's annotated fields and its click handler to views found under one
 * root view, and undoes that in unbind. The code button is both a field and a click target. The
 * login and clear views are only click targets, so their views are kept in the view7f fields just
 * to detach their listeners later. Every click is routed to onViewClicked through a debouncing
 * listener.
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

public class RegisterAActivity_ViewBinding implements Unbinder {
  private RegisterAActivity target;

  private View view7f0902eb;

  private View view7f09052a;

  private View view7f0902e8;

  public RegisterAActivity_ViewBinding(RegisterAActivity target) {
    // With no root given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAActivity_ViewBinding(final RegisterAActivity target, View source) {
    this.target = target;

    View view;
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", EditText.class);
    target.rlYzm = Utils.findRequiredViewAsType(source, R.id.rl_yzm, "field 'rlYzm'", RelativeLayout.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'yzm'", EditText.class);
    // Looked up untyped first because the same view also gets a listener below; castView then
    // checks that it is a TextView before storing it.
    view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tvGetCodeReg' and method 'onViewClicked'");
    target.tvGetCodeReg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tvGetCodeReg'", TextView.class);
    view7f09052a = view;
    // The library's debouncing listener filters rapid repeat taps before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlYzm2 = Utils.findRequiredViewAsType(source, R.id.rl_yzm2, "field 'rlYzm2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.loginx, "method 'onViewClicked'");
    view7f0902eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    view7f0902e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterAActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tel = null;
    target.rlYzm = null;
    target.yzm = null;
    target.tvGetCodeReg = null;
    target.rlYzm2 = null;

    // Listeners are removed so the views no longer point back to the activity after unbinding.
    view7f09052a.setOnClickListener(null);
    view7f09052a = null;
    view7f0902eb.setOnClickListener(null);
    view7f0902eb = null;
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
  }
}
