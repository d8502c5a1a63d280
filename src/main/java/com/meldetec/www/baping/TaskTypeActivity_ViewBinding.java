/*
 * Wires clicks on R.id.a, R.id.b and R.id.c to TaskTypeActivity.onClick, where view.getId picks
 * the task type. Each view is stored so unbind can remove its listener and drop the reference, and
 * unbind may run only once.
 */
package com.meldetec.www.baping;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class TaskTypeActivity_ViewBinding implements Unbinder {
  private TaskTypeActivity target;

  private View viewA;
  private View viewB;
  private View viewC;

  public TaskTypeActivity_ViewBinding(TaskTypeActivity target) {
    // The one-argument form searches the activity's decor view for the three ids.
    this(target, target.getWindow().getDecorView());
  }

  public TaskTypeActivity_ViewBinding(final TaskTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.a is absent; the text names the bound method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.a, "method 'onClick'");
    viewA = view;
    // The debouncing listener drops repeated taps until the first one is handled, so one tap
    // starts one TaskListActivity.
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
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the inner classes from holding the activity through target.
    viewA.setOnClickListener(null);
    viewA = null;
    viewB.setOnClickListener(null);
    viewB = null;
    viewC.setOnClickListener(null);
    viewC = null;
  }
}
