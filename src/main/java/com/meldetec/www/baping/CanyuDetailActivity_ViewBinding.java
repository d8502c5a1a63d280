/*
 * Fills the twelve view fields of CanyuDetailActivity by looking up each id under a root view,
 * checked against the expected widget type. unbind nulls the same fields again. No click listeners
 * are set here, so unbind only has references to drop. Any missing id or wrong widget type makes
 * the constructor throw.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;
import com.shehuan.niv.NiceImageView;

public class CanyuDetailActivity_ViewBinding implements Unbinder {
  private CanyuDetailActivity target;

  @UiThread
  public CanyuDetailActivity_ViewBinding(CanyuDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CanyuDetailActivity_ViewBinding(CanyuDetailActivity target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", NiceImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.need = Utils.findRequiredViewAsType(source, R.id.need, "field 'need'", TextView.class);
    target.canyu = Utils.findRequiredViewAsType(source, R.id.canyu, "field 'canyu'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.jige = Utils.findRequiredViewAsType(source, R.id.jige, "field 'jige'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its views can still be
    // nulled after this.target is null; a second call throws.
    CanyuDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.orderId = null;
    target.time = null;
    target.progressBar = null;
    target.need = null;
    target.canyu = null;
    target.state = null;
    target.jige = null;
  }
}
