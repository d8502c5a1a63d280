/*
 * Connects the seven view fields of WuliuActivity to their layout views and clears them again on
 * unbind. The constructor looks up each id under a source view and assigns the view with the
 * expected type. unbind drops the target and sets the same seven fields back to null.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;
import com.shehuan.niv.NiceImageView;

/**
 * Simplifies access to layout widgets.
 */
@SuppressWarnings("unchecked")
public class WuliuActivity_ViewBinding implements Unbinder {
  private WuliuActivity target;

  @UiThread
  public WuliuActivity_ViewBinding(WuliuActivity target) {
    // Without an explicit source, the activity's whole decor view is searched, so the views must
    // already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WuliuActivity_ViewBinding(WuliuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and it names
    // the field in the message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", NiceImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WuliuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes a second unbind call hit the check above
    // and throw.
    this.target = null;

    target.img = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.num = null;
    target.tvPrice = null;
    target.tvTitle3 = null;
    target.tvTitle4 = null;
  }
}
