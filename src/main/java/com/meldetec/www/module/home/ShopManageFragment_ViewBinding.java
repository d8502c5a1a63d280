/*
 * Connects the fragment's three shortcut views, ll_bag, ll_shop and ll_goods, to its onClick
 * method, and unbind later detaches them. Each listener is a DebouncingOnClickListener, which
 * drops repeated clicks arriving in quick succession.
 */
package com.meldetec.www.module.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ShopManageFragment_ViewBinding implements Unbinder {
  private ShopManageFragment target;

  private View llBagView;
  private View llShopView;
  private View llGoodsView;

  public ShopManageFragment_ViewBinding(final ShopManageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the onClick method in
    // its message.
    view = Utils.findRequiredView(source, R.id.ll_bag, "method 'onClick'");
    llBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onClick'");
    llShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods, "method 'onClick'");
    llGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is cleared on the first; removing the listeners and
    // nulling the views lets the fragment and its views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llBagView.setOnClickListener(null);
    llBagView = null;
    llShopView.setOnClickListener(null);
    llShopView = null;
    llGoodsView.setOnClickListener(null);
    llGoodsView = null;
  }
}
