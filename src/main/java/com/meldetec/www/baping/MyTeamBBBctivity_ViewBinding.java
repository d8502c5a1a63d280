/*
 * Binds a MyTeamBBBctivity's three count TextViews and three clickable views, looking each one up
 * by id in a source view that defaults to the activity's window decor view. Clicks on the a, b and
 * c views all go through debouncing listeners to the single target.onClick, which must tell them
 * apart by the clicked view. unbind undoes all of this by nulling the fields and detaching the
 * listeners, and it may run only once per binding.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class MyTeamBBBctivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards is what marks the bindings as
   * cleared.
   */
  private MyTeamBBBctivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View aView;

  private View bView;

  private View cView;

  public MyTeamBBBctivity_ViewBinding(MyTeamBBBctivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamBBBctivity_ViewBinding(final MyTeamBBBctivity target, View source) {
    this.target = target;

    View view;
    target.tvANum = Utils.findRequiredViewAsType(source, R.id.tv_a_num, "field 'tvANum'", TextView.class);
    target.tvBNum = Utils.findRequiredViewAsType(source, R.id.tv_b_num, "field 'tvBNum'", TextView.class);
    target.tvCNum = Utils.findRequiredViewAsType(source, R.id.tv_c_num, "field 'tvCNum'", TextView.class);
    // A missing id makes this lookup throw instead of returning null.
    view = Utils.findRequiredView(source, R.id.a, "method 'onClick'");
    aView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.b, "method 'onClick'");
    bView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.c, "method 'onClick'");
    cView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyTeamBBBctivity target = this.target;
    // A second unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvANum = null;
    target.tvBNum = null;
    target.tvCNum = null;

    // Detaching the listeners drops the anonymous classes' hold on the old target.
    aView.setOnClickListener(null);
    aView = null;
    bView.setOnClickListener(null);
    bView = null;
    cView.setOnClickListener(null);
    cView = null;
  }
}
