/*
 * Binds PayActivity's amount text and two check images and routes the Alipay, WeChat and confirm
 * views to its onClick. The constructor fails fast when an id is missing. The three clickable
 * views are kept so unbind can remove their listeners. unbind nulls all fields and listeners and
 * throws if called twice.
 */
package com.meldetec.www.module.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View alipayView;

  private View wechatView;

  private View btnSureView;

  /**
   * Uses the window's decor view, so the content view must already be set when binding.
   */
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.sumPrice = Utils.findRequiredViewAsType(source, R.id.sum_price, "field 'sumPrice'", TextView.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", ImageView.class);
    target.cbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cbWechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay, "method 'onClick'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    btnSureView = view;
    // The debouncing listener drops a repeat click before the main looper re-enables clicks, on
    // top of the isFastClick check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sumPrice = null;
    target.cbAlipay = null;
    target.cbWechat = null;

    // Detaching the listeners drops the captured activity, so these views no longer reference it.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
