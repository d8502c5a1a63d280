/*
 * Connects ForgetActivity's bound fields and click handler to the views of its layout. The
 * constructor looks up each id in the given root view, stores the result in the activity's field,
 * and routes clicks on the code button and the submit view to onClick. unbind reverses all of
 * this. The two click views are kept in fields because unbind needs them to remove the listeners.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View tvGetCodeRegClickView;

  private View flUpClickView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.account = Utils.findRequiredViewAsType(source, R.id.tel, "field 'account'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.pw, "field 'password'", EditText.class);
    target.pw2 = Utils.findRequiredViewAsType(source, R.id.pw2, "field 'pw2'", EditText.class);
    target.sms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'sms'", EditText.class);
    // tv_get_code_reg is both a field and a click target, so it is found once as a plain View,
    // cast to TextView for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tv_get_code_reg'", TextView.class);
    tvGetCodeRegClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, then passes the
    // clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_up, "method 'onClick'");
    flUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice; target is nulled first so the
    // binder no longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.password = null;
    target.pw2 = null;
    target.sms = null;
    target.tv_get_code_reg = null;

    tvGetCodeRegClickView.setOnClickListener(null);
    tvGetCodeRegClickView = null;
    flUpClickView.setOnClickListener(null);
    flUpClickView = null;
  }
}
