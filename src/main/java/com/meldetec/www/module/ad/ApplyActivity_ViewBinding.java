/*
 * Connects an ApplyActivity to its layout with ButterKnife. The constructor looks up twelve views
 * by id into the activity's fields. It wires six more views so that a click on any of them calls
 * the activity's onClick with the clicked view. Those six views are also kept in this object's own
 * fields, because unbind must reach them again to remove their listeners. Construction must come
 * before any use of the activity's bound fields, and unbind may run only once, after which those
 * fields are null.
 */
package com.meldetec.www.module.ad;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;
import com.meldetec.www.view.HighlightTextView;
import com.kyleduo.switchbutton.SwitchButton;

public class ApplyActivity_ViewBinding implements Unbinder {
  private ApplyActivity target;

  private View jianjieRl;
  private View locRl;
  private View xieyi;
  private View btnDpzp;
  private View btnYyzz;
  private View llCheck;

  /**
   * Binds against the activity window's decor view, so every id must be found somewhere in the
   * activity's view hierarchy.
   */
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyActivity_ViewBinding(final ApplyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once if the id is missing or the view is not of the requested class,
    // and the quoted text names the member in that error message.
    target.sb_persionaere = Utils.findRequiredViewAsType(source, R.id.sb_persionaere, "field 'sb_persionaere'", SwitchButton.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.iv_loc = Utils.findRequiredViewAsType(source, R.id.iv_loc, "field 'iv_loc'", TextView.class);
    target.etTuiguangId = Utils.findRequiredViewAsType(source, R.id.et_tuiguang_id, "field 'etTuiguangId'", EditText.class);
    target.etMerchantId = Utils.findRequiredViewAsType(source, R.id.et_merchant_id, "field 'etMerchantId'", EditText.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNum'", TextView.class);
    target.ivShagnjia = Utils.findRequiredViewAsType(source, R.id.iv_shagnjia, "field 'ivShagnjia'", ImageView.class);
    target.ivZhizhao = Utils.findRequiredViewAsType(source, R.id.iv_zhizhao, "field 'ivZhizhao'", ImageView.class);
    target.highlighttextView = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'highlighttextView'", HighlightTextView.class);
    // Click targets only need to exist, not to have a particular class, so the plain lookup is
    // used. The handler receives the clicked view, which lets one onClick serve all six targets.
    view = Utils.findRequiredView(source, R.id.jianjie_rl, "method 'onClick'");
    jianjieRl = view;
    // The debouncing listener drops clicks that land before it re-enables itself, so a quick
    // double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loc_rl, "method 'onClick'");
    locRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi, "method 'onClick'");
    xieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dpzp, "method 'onClick'");
    btnDpzp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yyzz, "method 'onClick'");
    btnYyzz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onClick'");
    llCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent before any view is touched.
    this.target = null;

    target.sb_persionaere = null;
    target.ivCheck = null;
    target.iv_loc = null;
    target.etTuiguangId = null;
    target.etMerchantId = null;
    target.etShopName = null;
    target.etName = null;
    target.tvArea = null;
    target.tvNum = null;
    target.ivShagnjia = null;
    target.ivZhizhao = null;
    target.highlighttextView = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity, so these views
    // no longer keep it reachable through this binding.
    jianjieRl.setOnClickListener(null);
    jianjieRl = null;
    locRl.setOnClickListener(null);
    locRl = null;
    xieyi.setOnClickListener(null);
    xieyi = null;
    btnDpzp.setOnClickListener(null);
    btnDpzp = null;
    btnYyzz.setOnClickListener(null);
    btnYyzz = null;
    llCheck.setOnClickListener(null);
    llCheck = null;
  }
}
