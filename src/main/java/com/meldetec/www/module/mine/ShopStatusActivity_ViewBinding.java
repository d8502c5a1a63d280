/*
 * Binds the five views of ShopStatusActivity into its fields and clears them again. The
 * one-argument constructor searches the activity's decor view, and each lookup throws if its id is
 * missing or has the wrong type. unbind nulls the fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.meldetec.www.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ShopStatusActivity_ViewBinding implements Unbinder {
  private ShopStatusActivity target;

  public ShopStatusActivity_ViewBinding(ShopStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopStatusActivity_ViewBinding(ShopStatusActivity target, View source) {
    this.target = target;

    target.status_iv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'status_iv'", ImageView.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.btn_savetv = Utils.findRequiredViewAsType(source, R.id.btn_savetv, "field 'btn_savetv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopStatusActivity target = this.target;
    // Clearing target first is what makes a repeated unbind detectable here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_iv = null;
    target.status_tv = null;
    target.time_tv = null;
    target.des = null;
    target.btn_savetv = null;
  }
}
