/*
 * Binds two views, found by id under the activity's decor view or a given root, so that taps on
 * either go to the activity's onClick through debouncing listeners. It keeps both views so that
 * unbind can detach their listeners. A missing id makes the lookup throw, so the layout must
 * already be in place.
 */
package com.meldetec.www.baping;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class CWGLActivity_ViewBinding implements Unbinder {
  private CWGLActivity target;

  private View viewA;

  private View viewB;

  @UiThread
  public CWGLActivity_ViewBinding(CWGLActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CWGLActivity_ViewBinding(final CWGLActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.a, "method 'onClick'");
    viewA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b, "method 'onClick'");
    viewB = view;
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
    // Target is cleared on the first call, so a second unbind throws instead of detaching the
    // listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    viewA.setOnClickListener(null);
    viewA = null;
    viewB.setOnClickListener(null);
    viewB = null;
  }
}
