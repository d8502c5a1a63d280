/*
 * Wires HandUpGoodActivity's views to its fields and routes taps on the category row and the photo
 * button to its onClick, then undoes all of it on unbind. The constructor that takes only the
 * activity searches from the window's decor view.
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

public class HandUpGoodActivity_ViewBinding implements Unbinder {
  private HandUpGoodActivity target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View rlTypeView;
  private View btnDpzpView;

  public HandUpGoodActivity_ViewBinding(HandUpGoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing view or a wrong type throws, naming the field or method in
   * the message.
   */
  public HandUpGoodActivity_ViewBinding(final HandUpGoodActivity target, View source) {
    this.target = target;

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
    // Clicks pass through DebouncingOnClickListener, which drops repeat taps that arrive too close
    // together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dpzp, "method 'onClick'");
    btnDpzpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HandUpGoodActivity target = this.target;
    // Unbinding twice throws; the target reference is cleared first, then every field and both
    // click listeners.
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
