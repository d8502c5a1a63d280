/*
 * Wires Me2Fragment to its layout. The constructor finds each required view in the inflated
 * source, stores head, nickname, pos, hos and loginview in the fragment's fields, and gives each
 * clickable view a listener that forwards to Me2Fragment.onClick. It keeps its own reference to
 * each clicked view so unbind can detach those listeners later. unbind also nulls the fragment's
 * fields, so the fragment stops referencing the old view hierarchy.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class Me2Fragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a null value marks the bindings as already cleared.
   */
  private Me2Fragment target;

  /**
   * Each click field is held only so unbind can remove the listener set on that view.
   */
  private View loginviewClick;
  private View shezhiClick;
  private View wdscClick;
  private View wdzbClick;
  private View lianxiClick;
  private View grxxClick;
  private View wdjfClick;
  private View anquanClick;
  private View flUpClick;

  public Me2Fragment_ViewBinding(final Me2Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.pos = Utils.findRequiredViewAsType(source, R.id.pos, "field 'pos'", TextView.class);
    target.hos = Utils.findRequiredViewAsType(source, R.id.hos, "field 'hos'", TextView.class);
    // loginview is both a fragment field and a click source, so it is stored in both places.
    view = Utils.findRequiredView(source, R.id.loginview, "field 'loginview' and method 'onClick'");
    target.loginview = view;
    loginviewClick = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before its reset runs, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining click sources are not fields of the fragment, so only this class keeps
    // references to them.
    view = Utils.findRequiredView(source, R.id.shezhi, "method 'onClick'");
    shezhiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wdsc, "method 'onClick'");
    wdscClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wdzb, "method 'onClick'");
    wdzbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lianxi, "method 'onClick'");
    lianxiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.grxx, "method 'onClick'");
    grxxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wdjf, "method 'onClick'");
    wdjfClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.anquan, "method 'onClick'");
    anquanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_up, "method 'onClick'");
    flUpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Me2Fragment target = this.target;
    // A second unbind call throws instead of silently clearing already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.head = null;
    target.nickname = null;
    target.pos = null;
    target.hos = null;
    target.loginview = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // fragment.
    loginviewClick.setOnClickListener(null);
    loginviewClick = null;
    shezhiClick.setOnClickListener(null);
    shezhiClick = null;
    wdscClick.setOnClickListener(null);
    wdscClick = null;
    wdzbClick.setOnClickListener(null);
    wdzbClick = null;
    lianxiClick.setOnClickListener(null);
    lianxiClick = null;
    grxxClick.setOnClickListener(null);
    grxxClick = null;
    wdjfClick.setOnClickListener(null);
    wdjfClick = null;
    anquanClick.setOnClickListener(null);
    anquanClick = null;
    flUpClick.setOnClickListener(null);
    flUpClick = null;
  }
}
