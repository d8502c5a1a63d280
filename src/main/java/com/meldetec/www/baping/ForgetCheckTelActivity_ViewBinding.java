/*
 * Binds ForgetCheckTelActivity's phone, code, smsrl and code-button fields to views of its layout.
 * Clicks on the code button and on the login view are routed to onClick. unbind nulls all four
 * fields and detaches both listeners, after which the binder holds no views and no activity.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ForgetCheckTelActivity_ViewBinding implements Unbinder {
  private ForgetCheckTelActivity target;

  private View tvGetCodeRegClickView;

  private View loginClickView;

  public ForgetCheckTelActivity_ViewBinding(ForgetCheckTelActivity target) {
    // Binds against the decor view of the activity's window, so the layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetCheckTelActivity_ViewBinding(final ForgetCheckTelActivity target, View source) {
    this.target = target;

    View view;
    target.account = Utils.findRequiredViewAsType(source, R.id.tel, "field 'account'", EditText.class);
    target.sms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'sms'", EditText.class);
    // smsrl is kept as a plain View, so no cast is made.
    target.smsrl = Utils.findRequiredView(source, R.id.smsrl, "field 'smsrl'");
    // The same view serves as both field and click target, so it is looked up once and reused.
    view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tv_get_code_reg'", TextView.class);
    tvGetCodeRegClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    loginClickView = view;
    // Clicks are debounced before onClick receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetCheckTelActivity target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.sms = null;
    target.smsrl = null;
    target.tv_get_code_reg = null;

    tvGetCodeRegClickView.setOnClickListener(null);
    tvGetCodeRegClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
  }
}
