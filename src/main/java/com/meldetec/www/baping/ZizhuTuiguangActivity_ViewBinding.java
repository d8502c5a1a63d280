/*
 * Assigns ZizhuTuiguangActivity's image, code and longc fields from views looked up by id under a
 * root view. unbind clears them so the activity no longer holds them.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

/**
 * Wires ZizhuTuiguangActivity's fields to views in the layout (the long presses are set in its
 * initViews). unbind releases them.
 */
public class ZizhuTuiguangActivity_ViewBinding implements Unbinder {
  private ZizhuTuiguangActivity target;

  public ZizhuTuiguangActivity_ViewBinding(ZizhuTuiguangActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ZizhuTuiguangActivity_ViewBinding(ZizhuTuiguangActivity target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.longc = Utils.findRequiredView(source, R.id.longc, "field 'longc'");
  }

  @Override
  public void unbind() {
    ZizhuTuiguangActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target first, so any later unbind sees null.
    this.target = null;

    target.image = null;
    target.code = null;
    target.longc = null;
  }
}
