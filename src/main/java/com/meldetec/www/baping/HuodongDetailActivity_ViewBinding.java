/*
 * Binds three TextView fields of a HuodongDetailActivity to views looked up by id, and sets them
 * back to null on unbind. The one-argument constructor searches the activity window's decor view.
 * unbind works once: it clears the target, so a second call throws.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class HuodongDetailActivity_ViewBinding implements Unbinder {
  private HuodongDetailActivity target;

  @UiThread
  public HuodongDetailActivity_ViewBinding(HuodongDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuodongDetailActivity_ViewBinding(HuodongDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout without any of these ids fails during binding rather than on first use.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuodongDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.des = null;
    target.timeTv = null;
  }
}
