/*
 * Wires clicks on R.id.a and R.id.c to TaskLogTypeActivity.onClick and keeps both views so unbind
 * can detach them. The constructors look the views up under a root view, and unbind clears each
 * listener and reference once.
 */
package com.meldetec.www.baping;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class TaskLogTypeActivity_ViewBinding implements Unbinder {
  private TaskLogTypeActivity target;

  private View viewA;
  private View viewC;

  public TaskLogTypeActivity_ViewBinding(TaskLogTypeActivity target) {
    // The one-argument form uses the activity's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public TaskLogTypeActivity_ViewBinding(final TaskLogTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the text names the bound method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.a, "method 'onClick'");
    viewA = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.c, "method 'onClick'");
    viewC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewA.setOnClickListener(null);
    viewA = null;
    viewC.setOnClickListener(null);
    viewC = null;
  }
}
