/*
 * ButterKnife binding for AreaMarkerActivity: finds its list view and three clickable views in the
 * activity's view tree and routes their clicks to target.onClick. unbind reverses each step and
 * may run only once.
 */
package com.meldetec.www.module.map;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class AreaMarkerActivity_ViewBinding implements Unbinder {
  private AreaMarkerActivity target;

  private View view7f090333;

  private View view7f0902e8;

  private View view7f0901fe;

  public AreaMarkerActivity_ViewBinding(AreaMarkerActivity target) {
    // Uses the window's decor view as the root for every ID lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AreaMarkerActivity_ViewBinding(final AreaMarkerActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the ID is missing from the layout, with a message naming the field
    // or method.
    target.listview_select = Utils.findRequiredViewAsType(source, R.id.listview_select, "field 'listview_select'", ListView.class);
    view = Utils.findRequiredView(source, R.id.myLocation, "method 'onClick'");
    view7f090333 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before handing the view to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    view7f0902e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_back, "method 'onClick'");
    view7f0901fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AreaMarkerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview_select = null;

    // Listeners are removed so the views stop referencing the activity.
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
  }
}
