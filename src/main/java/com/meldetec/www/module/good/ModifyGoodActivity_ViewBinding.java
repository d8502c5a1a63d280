/*
 * Connects ModifyGoodActivity's annotated fields and its onClick handler to views in the
 * activity's layout. The constructor looks up each required view by id and assigns it, then
 * attaches debouncing click listeners to the category row and the photo button, both of which
 * forward to target.onClick. unbind reverses this by clearing the fields and detaching the
 * listeners, and can succeed only once.
 */
package com.meldetec.www.module.good;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ModifyGoodActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks the binding as cleared.
   */
  private ModifyGoodActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View rlTypeView;
  private View btnDpzpView;

  public ModifyGoodActivity_ViewBinding(ModifyGoodActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyGoodActivity_ViewBinding(final ModifyGoodActivity target, View source) {
    this.target = target;

    // A missing view makes findRequiredView throw, and the quoted description names the field in
    // the error.
    target.etGoodsname = Utils.findRequiredViewAsType(source, R.id.et_goodsname, "field 'etGoodsname'", EditText.class);
    target.rl_code = Utils.findRequiredView(source, R.id.rl_code, "field 'rl_code'");
    target.etGuige = Utils.findRequiredViewAsType(source, R.id.et_guige, "field 'etGuige'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.ivShagnjia = Utils.findRequiredViewAsType(source, R.id.iv_shagnjia, "field 'ivShagnjia'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'onClick'");
    rlTypeView = view;
    // The debouncing listener ignores clicks that come right after another one, so one tap opens
    // one dialog or menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dpzp, "method 'onClick'");
    btnDpzpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyGoodActivity target = this.target;
    // A second unbind call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGoodsname = null;
    target.rl_code = null;
    target.etGuige = null;
    target.etPrice = null;
    target.et_code = null;
    target.tv_type = null;
    target.ivShagnjia = null;

    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    btnDpzpView.setOnClickListener(null);
    btnDpzpView = null;
  }
}
