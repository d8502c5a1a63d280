/*
 * Fills CeshiKaishiActivity's four image fields iva, ivb, ivc and ivd from ids under a root view,
 * with each lookup checked as an ImageView. unbind nulls them again. No listeners are set, so the
 * binding holds only references.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class CeshiKaishiActivity_ViewBinding implements Unbinder {
  private CeshiKaishiActivity target;

  @UiThread
  public CeshiKaishiActivity_ViewBinding(CeshiKaishiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CeshiKaishiActivity_ViewBinding(CeshiKaishiActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not an ImageView, so a layout without all four
    // cannot be bound.
    target.iva = Utils.findRequiredViewAsType(source, R.id.iva, "field 'iva'", ImageView.class);
    target.ivb = Utils.findRequiredViewAsType(source, R.id.ivb, "field 'ivb'", ImageView.class);
    target.ivc = Utils.findRequiredViewAsType(source, R.id.ivc, "field 'ivc'", ImageView.class);
    target.ivd = Utils.findRequiredViewAsType(source, R.id.ivd, "field 'ivd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the four image fields can
    // still be nulled; a second call throws.
    CeshiKaishiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iva = null;
    target.ivb = null;
    target.ivc = null;
    target.ivd = null;
  }
}
