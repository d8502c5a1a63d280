/*
 * Connects a ModifyAccountActivity to its layout. The constructor looks up the phone text view,
 * the code input and the get-code button by resource id and stores them in the activity's fields.
 * It also sends clicks on the get-code and login views to the activity's onClick. unbind undoes
 * all of this and can succeed only once per binding.
 */
package com.meldetec.www.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ModifyAccountActivity_ViewBinding implements Unbinder {
  private ModifyAccountActivity target;

  private View tvGetCodeRegView;
  private View loginView;

  public ModifyAccountActivity_ViewBinding(ModifyAccountActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyAccountActivity_ViewBinding(final ModifyAccountActivity target, View source) {
    this.target = target;

    View view;
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel, "field 'telTv'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tv_get_code_reg'", TextView.class);
    // The view is also kept here, so unbind can still remove its listener after the activity's
    // field is cleared.
    tvGetCodeRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyAccountActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing views twice.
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
