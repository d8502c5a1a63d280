/*
 * Attaches a debouncing click listener to the rlhead view that forwards taps to
 * CeshiGongjuActivity.onClick. It keeps the view so that unbind can remove the listener. Lookup
 * throws if the id is missing from the layout.
 */
package com.meldetec.www.baping;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class CeshiGongjuActivity_ViewBinding implements Unbinder {
  private CeshiGongjuActivity target;

  /**
   * Kept only so that unbind can reach the view and clear its listener.
   */
  private View rlheadView;

  @UiThread
  public CeshiGongjuActivity_ViewBinding(CeshiGongjuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CeshiGongjuActivity_ViewBinding(final CeshiGongjuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlhead, "method 'onClick'");
    rlheadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The first call clears target, so a repeated unbind throws rather than touching the already
    // nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    rlheadView.setOnClickListener(null);
    rlheadView = null;
  }
}
