/*
 * Connects a CancelBindAlipayActivity to its views. The one-argument constructor searches from the
 * activity window's decor view. The two-argument one fills the activity's telTv, code and
 * tv_get_code_reg fields and sends taps on tv_get_code_reg and login to target.onClick through
 * debounced listeners. unbind() later clears those fields and detaches both listeners.
 */
package com.meldetec.www.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class CancelBindAlipayActivity_ViewBinding implements Unbinder {
  private CancelBindAlipayActivity target;

  private View tvGetCodeRegView;

  /**
   * The login view is bound only for clicks and has no field on the activity, so this reference is
   * what lets unbind() reach its listener.
   */
  private View loginView;

  public CancelBindAlipayActivity_ViewBinding(CancelBindAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancelBindAlipayActivity_ViewBinding(final CancelBindAlipayActivity target, View source) {
    this.target = target;

    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel, "field 'telTv'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    View view;
    // One lookup serves both the field and the click binding, and castView checks that this same
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tv_get_code_reg'", TextView.class);
    tvGetCodeRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CancelBindAlipayActivity target = this.target;
    // Setting target to null first makes a second unbind() fail here instead of working on
    // references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telTv = null;
    target.code = null;
    target.tv_get_code_reg = null;

    tvGetCodeRegView.setOnClickListener(null);
    tvGetCodeRegView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
