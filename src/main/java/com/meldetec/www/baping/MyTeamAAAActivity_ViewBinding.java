/*
 * Binds MyTeamAAAActivity's views for ButterKnife. The one-argument constructor uses the window's
 * decor view as the root for the lookups. The two count fields are assigned from required views,
 * and the a and b views both forward debounced clicks to target.onClick. unbind clears those
 * fields and listeners; because target is set to null first, a second call throws
 * IllegalStateException.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class MyTeamAAAActivity_ViewBinding implements Unbinder {
  private MyTeamAAAActivity target;

  /**
   * The click views are kept so unbind can detach their listeners.
   */
  private View viewA;
  private View viewB;

  public MyTeamAAAActivity_ViewBinding(MyTeamAAAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamAAAActivity_ViewBinding(final MyTeamAAAActivity target, View source) {
    this.target = target;

    // The lookup requires the view to exist and to be a TextView; the text names the field in any
    // failure message.
    target.tvANum = Utils.findRequiredViewAsType(source, R.id.tv_a_num, "field 'tvANum'", TextView.class);
    target.tvBNum = Utils.findRequiredViewAsType(source, R.id.tv_b_num, "field 'tvBNum'", TextView.class);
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
  public void unbind() {
    MyTeamAAAActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvANum = null;
    target.tvBNum = null;

    viewA.setOnClickListener(null);
    viewA = null;
    viewB.setOnClickListener(null);
    viewB = null;
  }
}
