/*
 * Binds SanfangBindActivity's views for ButterKnife. It assigns the wx and qq text views, and it
 * attaches a debounced listener that forwards to onClick to each of the rltel, rlpw and rl3 rows.
 * Each row is kept so that unbind can later detach its listener.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class SanfangBindActivity_ViewBinding implements Unbinder {
  private SanfangBindActivity target;

  /**
   * These row fields are held only so that unbind can remove the listeners set on the rows.
   */
  private View rltelView;

  private View rlpwView;

  private View rl3View;

  public SanfangBindActivity_ViewBinding(SanfangBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SanfangBindActivity_ViewBinding(final SanfangBindActivity target, View source) {
    this.target = target;

    View view;
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", TextView.class);
    // Rows are looked up but not stored on the activity, which declares no fields for them. A
    // missing id still makes the lookup fail.
    view = Utils.findRequiredView(source, R.id.rltel, "method 'onClick'");
    rltelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlpw, "method 'onClick'");
    rlpwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl3, "method 'onClick'");
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SanfangBindActivity target = this.target;
    // Clearing target first makes any later unbind call throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wx = null;
    target.qq = null;

    // Each listener captures the activity, so removing it stops the rows from keeping the activity
    // reachable.
    rltelView.setOnClickListener(null);
    rltelView = null;
    rlpwView.setOnClickListener(null);
    rlpwView = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
  }
}
