/*
 * Attaches a debounced click listener from ZixunMiaosuActivity's fl_up view to its onClick method,
 * and removes it in unbind.
 */
package com.meldetec.www.baping;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ZixunMiaosuActivity_ViewBinding implements Unbinder {
  private ZixunMiaosuActivity target;

  /**
   * Kept so that unbind can remove the listener from this view.
   */
  private View flUp;

  @UiThread
  public ZixunMiaosuActivity_ViewBinding(ZixunMiaosuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZixunMiaosuActivity_ViewBinding(final ZixunMiaosuActivity target, View source) {
    this.target = target;

    flUp = Utils.findRequiredView(source, R.id.fl_up, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // processed, so one tap cannot start two screens.
    flUp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    flUp.setOnClickListener(null);
    flUp = null;
  }
}
