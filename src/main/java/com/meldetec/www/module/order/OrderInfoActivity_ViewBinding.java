/*
 * Connects OrderInfoActivity's fields to the views of its layout and routes four clickable views
 * to its onClick. The constructor finds twenty-three fields' views by id and fails fast when one
 * is missing. It keeps the four clickable views in its own fields so unbind can detach their
 * listeners. unbind drops every field reference and every listener, and may run only once.
 */
package com.meldetec.www.module.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.gaom.baselib.view.MyListView;
import com.meldetec.www.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  private OrderInfoActivity target;

  /**
   * Held only so unbind can remove the listener; flTelView, flLocView and headBackView serve the
   * same purpose.
   */
  private View psCallView;

  private View flTelView;

  private View flLocView;

  private View headBackView;

  /**
   * Convenience form that searches the whole window, which needs the activity's content view
   * already set.
   */
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it to call onClick.
   */
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view before it is stored in its own field.
    View view;
    target.btn_reback = Utils.findRequiredViewAsType(source, R.id.btn_reback, "field 'btn_reback'", TextView.class);
    // Bound as a plain View with no type check, since only View methods are needed; rl_lijian,
    // ll_ps and des are bound the same way.
    target.ll_loading = Utils.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
    target.btn_receive = Utils.findRequiredViewAsType(source, R.id.btn_receive, "field 'btn_receive'", TextView.class);
    target.btn_print = Utils.findRequiredViewAsType(source, R.id.btn_print, "field 'btn_print'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.rename = Utils.findRequiredViewAsType(source, R.id.rename, "field 'rename'", TextView.class);
    target.rl_lijian = Utils.findRequiredView(source, R.id.rl_lijian, "field 'rl_lijian'");
    target.lijian = Utils.findRequiredViewAsType(source, R.id.lijian, "field 'lijian'", TextView.class);
    target.buchujia = Utils.findRequiredViewAsType(source, R.id.buchujia, "field 'buchujia'", TextView.class);
    target.retel = Utils.findRequiredViewAsType(source, R.id.retel, "field 'retel'", TextView.class);
    target.ps_id = Utils.findRequiredViewAsType(source, R.id.ps_id, "field 'ps_id'", TextView.class);
    target.ps_name = Utils.findRequiredViewAsType(source, R.id.ps_name, "field 'ps_name'", TextView.class);
    target.ll_ps = Utils.findRequiredView(source, R.id.ll_ps, "field 'll_ps'");
    target.ps_tel = Utils.findRequiredViewAsType(source, R.id.ps_tel, "field 'ps_tel'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.kuaidiInfo = Utils.findRequiredViewAsType(source, R.id.kuaidi_info, "field 'kuaidiInfo'", TextView.class);
    target.des = Utils.findRequiredView(source, R.id.des, "field 'des'");
    target.des_tv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'des_tv'", TextView.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    // The description string only names the method in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.ps_call, "method 'onClick'");
    psCallView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main looper
    // runs its re-enabling post, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share onClick, which must tell them apart by the id of the view passed
        // in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_tel, "method 'onClick'");
    flTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_loc, "method 'onClick'");
    flLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_back, "method 'onClick'");
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderInfoActivity target = this.target;
    // target becomes null on the first call, so a second unbind fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_reback = null;
    target.ll_loading = null;
    target.btn_receive = null;
    target.btn_print = null;
    target.state = null;
    target.orderId = null;
    target.address = null;
    target.rename = null;
    target.rl_lijian = null;
    target.lijian = null;
    target.buchujia = null;
    target.retel = null;
    target.ps_id = null;
    target.ps_name = null;
    target.ll_ps = null;
    target.ps_tel = null;
    target.listview = null;
    target.price = null;
    target.tvTotalMoney = null;
    target.kuaidiInfo = null;
    target.des = null;
    target.des_tv = null;
    target.shop_name = null;

    // Removing the listeners ends the anonymous classes' hold on the activity, so a retained view
    // no longer keeps it reachable.
    psCallView.setOnClickListener(null);
    psCallView = null;
    flTelView.setOnClickListener(null);
    flTelView = null;
    flLocView.setOnClickListener(null);
    flLocView = null;
    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
