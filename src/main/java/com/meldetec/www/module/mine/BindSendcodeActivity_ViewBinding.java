/*
 * Connects the annotated views and click handler of BindSendcodeActivity. It looks up the phone
 * text, code field and get-code button in the given root view, and routes clicks on the get-code
 * and login views through debouncing listeners to the activity's onClick. unbind clears these and
 * may run only once.
 */
package com.meldetec.www.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class BindSendcodeActivity_ViewBinding implements Unbinder {
  private BindSendcodeActivity target;

  private View tvGetCodeRegView;
  private View loginView;

  public BindSendcodeActivity_ViewBinding(BindSendcodeActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindSendcodeActivity_ViewBinding(final BindSendcodeActivity target, View source) {
    this.target = target;

    View view;
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel, "field 'telTv'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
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
    BindSendcodeActivity target = this.target;
    // A second call throws because the first call set target to null.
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
