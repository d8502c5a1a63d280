/*
 * Connects the jinri and yizhou views of a ZhidingRenwuActivity to its onClick through debouncing
 * click listeners. It keeps both views so that unbind can detach them.
 */
package com.meldetec.www.baping;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ZhidingRenwuActivity_ViewBinding implements Unbinder {
  private ZhidingRenwuActivity target;

  private View yizhouView;
  private View jinriView;

  public ZhidingRenwuActivity_ViewBinding(ZhidingRenwuActivity activity) {
    // The one-argument form searches the whole window, so the activity's layout must already be
    // set.
    this(activity, activity.getWindow().getDecorView());
  }

  public ZhidingRenwuActivity_ViewBinding(final ZhidingRenwuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.yizhou, "method 'onClick'");
    yizhouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jinri, "method 'onClick'");
    jinriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because the first call cleared target; removing the listeners stops
    // the views from calling into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    yizhouView.setOnClickListener(null);
    yizhouView = null;
    jinriView.setOnClickListener(null);
    jinriView = null;
  }
}
