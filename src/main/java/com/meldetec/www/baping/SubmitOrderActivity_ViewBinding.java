/*
 * Connects SubmitOrderActivity's annotated fields and its onClick handler to views looked up under
 * a root view, and undoes that in unbind. The one-argument constructor uses the activity's window
 * decor view as that root. Each required lookup throws if the id is absent or the view has the
 * wrong type, so the layout must contain every id used here. The six clickable views are kept in
 * fields so that unbind can detach their listeners.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;
import com.shehuan.niv.NiceImageView;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private SubmitOrderActivity target;

  private View llNoHaveDefaultAddressView;

  private View rlQuanView;

  private View changeAddrView;

  private View linkView;

  private View telView;

  private View payView;

  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    // This view is both a bound field and a click source, so it is found once and then cast, and
    // the error message names both uses.
    view = Utils.findRequiredView(source, R.id.ll_no_have_default_address, "field 'llNoHaveDefaultAddress' and method 'onClick'");
    target.llNoHaveDefaultAddress = Utils.castView(view, R.id.ll_no_have_default_address, "field 'llNoHaveDefaultAddress'", LinearLayout.class);
    llNoHaveDefaultAddressView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them, so fast
    // repeated taps do not start the same request or activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners forward to the same target.onClick, which switches on the view id.
        target.onClick(p0);
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", NiceImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.jifen = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", TextView.class);
    target.quan = Utils.findRequiredViewAsType(source, R.id.quan, "field 'quan'", TextView.class);
    // rl_quan, changeaddr, link, tel and pay are click sources only and have no matching field in
    // the activity.
    view = Utils.findRequiredView(source, R.id.rl_quan, "method 'onClick'");
    rlQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeaddr, "method 'onClick'");
    changeAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link, "method 'onClick'");
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tel, "method 'onClick'");
    telView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "method 'onClick'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitOrderActivity target = this.target;
    // Rejects a second unbind instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; code that touches them
    // after unbind gets a NullPointerException.
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.llNoHaveDefaultAddress = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tvMoney = null;
    target.jifen = null;
    target.quan = null;

    // Removing each listener breaks the reference from the view back to the activity.
    llNoHaveDefaultAddressView.setOnClickListener(null);
    llNoHaveDefaultAddressView = null;
    rlQuanView.setOnClickListener(null);
    rlQuanView = null;
    changeAddrView.setOnClickListener(null);
    changeAddrView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    telView.setOnClickListener(null);
    telView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
