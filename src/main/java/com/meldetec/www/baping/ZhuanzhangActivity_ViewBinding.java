/*
 * Wires a ZhuanzhangActivity to its views. It fills the tv_get_code_reg, ayuan, byuan, tel and sms
 * fields, and it sends clicks on tv_get_code_reg, ayuan, byuan and fl_up to the activity's onClick
 * through debouncing listeners. The clickable views are kept in their own fields so unbind can
 * detach the listeners, and unbind also clears the activity's fields.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ZhuanzhangActivity_ViewBinding implements Unbinder {
  private ZhuanzhangActivity target;

  private View tvGetCodeRegView;
  private View ayuanView;
  private View byuanView;
  private View flUpView;

  public ZhuanzhangActivity_ViewBinding(ZhuanzhangActivity activity) {
    // The window's decor view is the search root, so the activity's content must already be set;
    // each required lookup throws if its id is missing.
    this(activity, activity.getWindow().getDecorView());
  }

  public ZhuanzhangActivity_ViewBinding(final ZhuanzhangActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    // castView checks that the found view is a TextView and throws with the quoted field name if
    // it is not.
    target.tv_get_code_reg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tv_get_code_reg'", TextView.class);
    tvGetCodeRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ayuan, "field 'ayuan' and method 'onClick'");
    target.ayuan = Utils.castView(view, R.id.ayuan, "field 'ayuan'", TextView.class);
    ayuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.byuan, "field 'byuan' and method 'onClick'");
    target.byuan = Utils.castView(view, R.id.byuan, "field 'byuan'", TextView.class);
    byuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tel and sms get no listener, so they are only assigned and not kept here.
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", EditText.class);
    target.sms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'sms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_up, "method 'onClick'");
    flUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be cleared first, so a repeated unbind throws
    // instead of detaching twice.
    ZhuanzhangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_get_code_reg = null;
    target.ayuan = null;
    target.byuan = null;
    target.tel = null;
    target.sms = null;

    tvGetCodeRegView.setOnClickListener(null);
    tvGetCodeRegView = null;
    ayuanView.setOnClickListener(null);
    ayuanView = null;
    byuanView.setOnClickListener(null);
    byuanView = null;
    flUpView.setOnClickListener(null);
    flUpView = null;
  }
}
