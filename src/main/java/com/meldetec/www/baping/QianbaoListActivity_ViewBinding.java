/*
 * Binds QianbaoListActivity's all and today fields to required TextViews under a source view,
 * which by default is the window's decor view. unbind sets both fields to null and throws on a
 * second call, because target is cleared on the first one.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class QianbaoListActivity_ViewBinding implements Unbinder {
  private QianbaoListActivity target;

  public QianbaoListActivity_ViewBinding(QianbaoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QianbaoListActivity_ViewBinding(QianbaoListActivity target, View source) {
    this.target = target;

    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
  }

  @Override
  public void unbind() {
    QianbaoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.all = null;
    target.today = null;
  }
}
