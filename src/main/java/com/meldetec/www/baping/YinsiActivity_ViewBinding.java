/*
 * Binds the name and tvPermission fields of YinsiActivity to the TextViews with those ids, and
 * sets them back to null on unbind. Without a source view, the activity's decor view is searched.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

/**
 * Simplifies access to layout widgets.
 */
@SuppressWarnings("unchecked")
public class YinsiActivity_ViewBinding implements Unbinder {
  private YinsiActivity target;

  @UiThread
  public YinsiActivity_ViewBinding(YinsiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YinsiActivity_ViewBinding(YinsiActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes this throw with the field name in the
    // message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tvPermission, "field 'tvPermission'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YinsiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.name = null;
    target.tvPermission = null;
  }
}
