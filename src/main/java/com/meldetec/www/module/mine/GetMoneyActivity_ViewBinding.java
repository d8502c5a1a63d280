/*
 * Connects GetMoneyActivity's annotated fields and click handler to the views of a layout. The
 * constructor looks up each required view and casts it to the field's type. For clickable views it
 * installs a DebouncingOnClickListener that forwards to target.onClick, and it keeps those views
 * so unbind can detach the listeners and drop every reference.
 */
package com.meldetec.www.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

/**
 * Used by the ButterKnife.bind(this) call in the activity's onCreate.
 */
public class GetMoneyActivity_ViewBinding implements Unbinder {
  private GetMoneyActivity target;

  /**
   * Held only so unbind can remove the listeners installed in the constructor.
   */
  private View gobindalClickView;
  private View gobindwxClickView;
  private View deleteClickView;
  private View chongzhiClickView;
  private View llWxClickView;
  private View llAlipayClickView;

  /**
   * Uses the window's decor view as the root, so the lookup covers the whole activity layout.
   */
  public GetMoneyActivity_ViewBinding(GetMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetMoneyActivity_ViewBinding(final GetMoneyActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when an id is missing from the layout, and the string argument
    // is the description used in that error.
    target.tvali = Utils.findRequiredViewAsType(source, R.id.tvali, "field 'tvali'", TextView.class);
    target.tvwx = Utils.findRequiredViewAsType(source, R.id.tvwx, "field 'tvwx'", TextView.class);
    // gobindal and gobindwx are both fields and click targets, so a single lookup feeds both the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.gobindal, "field 'gobindal' and method 'onClick'");
    target.gobindal = Utils.castView(view, R.id.gobindal, "field 'gobindal'", TextView.class);
    gobindalClickView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap doesn't reach onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gobindwx, "field 'gobindwx' and method 'onClick'");
    target.gobindwx = Utils.castView(view, R.id.gobindwx, "field 'gobindwx'", TextView.class);
    gobindwxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_aly = Utils.findRequiredView(source, R.id.iv_aly, "field 'iv_aly'");
    target.iv_wx = Utils.findRequiredView(source, R.id.iv_wx, "field 'iv_wx'");
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'moneyEt'", EditText.class);
    target.balanceTV = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balanceTV'", TextView.class);
    // delete, chongzhi, ll_wx and ll_alipay have no fields and are looked up here only as click
    // sources.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chongzhi, "method 'onClick'");
    chongzhiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'onClick'");
    llWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'onClick'");
    llAlipayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call to unbind throws, since the first call clears target. The fields are nulled
   * before the listeners are removed.
   */
  @Override
  public void unbind() {
    GetMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvali = null;
    target.tvwx = null;
    target.gobindal = null;
    target.gobindwx = null;
    target.iv_aly = null;
    target.iv_wx = null;
    target.moneyEt = null;
    target.balanceTV = null;

    gobindalClickView.setOnClickListener(null);
    gobindalClickView = null;
    gobindwxClickView.setOnClickListener(null);
    gobindwxClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    chongzhiClickView.setOnClickListener(null);
    chongzhiClickView = null;
    llWxClickView.setOnClickListener(null);
    llWxClickView = null;
    llAlipayClickView.setOnClickListener(null);
    llAlipayClickView = null;
  }
}
