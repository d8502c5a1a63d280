/*
 * Connects a LoginActivity to its layout. Eight views are looked up into the activity's fields,
 * and debounced taps on the two tab header containers go to the activity's onClick, which picks
 * the pager page by view id. The two containers are kept only so unbind can remove their
 * listeners, and unbind nulls every field it set and refuses a second call.
 */
package com.meldetec.www.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewServiceLl;

  private View viewTaskLl;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Lookups run against the activity window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // fl_head and fl are bound as plain View, so any view type under those ids is accepted; the
    // other fields must match their declared type or binding throws.
    target.fl_head = Utils.findRequiredView(source, R.id.fl_head, "field 'fl_head'");
    target.fl = Utils.findRequiredView(source, R.id.fl, "field 'fl'");
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", TextView.class);
    target.task = Utils.findRequiredViewAsType(source, R.id.task, "field 'task'", TextView.class);
    target.head_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
    target.serviceLine = Utils.findRequiredViewAsType(source, R.id.service_line, "field 'serviceLine'", TextView.class);
    target.taskLine = Utils.findRequiredViewAsType(source, R.id.task_line, "field 'taskLine'", TextView.class);
    // The header containers get click handlers but no field in the activity.
    view = Utils.findRequiredView(source, R.id.service_ll, "method 'onClick'");
    viewServiceLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_ll, "method 'onClick'");
    viewTaskLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Because target is cleared first, a repeated call finds it null and throws before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_head = null;
    target.fl = null;
    target.head = null;
    target.service = null;
    target.task = null;
    target.head_title = null;
    target.serviceLine = null;
    target.taskLine = null;

    viewServiceLl.setOnClickListener(null);
    viewServiceLl = null;
    viewTaskLl.setOnClickListener(null);
    viewTaskLl = null;
  }
}
