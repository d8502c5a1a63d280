/*
 * Looks up every view the picker screen needs by id and stores it in the activity's fields. It
 * also wires six clickable views to the activity's single onClick, which tells them apart by the
 * view passed in. The constructor must run after the activity's layout is set, since all lookups
 * go through the given root view. unbind reverses all of this and may run only once.
 */
package com.meldetec.www.module.map;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

/**
 * Binds the views and click handlers of SelectAreaActivity (its @BindView fields and its
 * @OnClick ids), as ButterKnife's generated bindings of the other screens do.
 */
public class SelectAreaActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already gone.
   */
  private SelectAreaActivity target;
  /**
   * Kept only so that unbind can remove the click listeners set in the constructor.
   */
  private View viewHeadBack;
  private View viewLlPoi;
  private View viewLlSelect;
  private View viewMyLocation;
  private View viewBack;
  private View viewCancel;

  public SelectAreaActivity_ViewBinding(SelectAreaActivity target) {
    // With only the activity given, the lookups search its whole window, starting from the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectAreaActivity_ViewBinding(final SelectAreaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // field, so a layout lacking any of these views fails right here.
    target.fl_select = Utils.findRequiredView(source, R.id.fl_select, "field 'fl_select'");
    target.fl_poi_list = Utils.findRequiredView(source, R.id.fl_poi_list, "field 'fl_poi_list'");
    target.ll_pi = Utils.findRequiredView(source, R.id.ll_pi, "field 'll_pi'");
    target.task_line = Utils.findRequiredView(source, R.id.task_line, "field 'task_line'");
    target.task = Utils.findRequiredViewAsType(source, R.id.task, "field 'task'", TextView.class);
    target.service_line = Utils.findRequiredView(source, R.id.service_line, "field 'service_line'");
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", TextView.class);
    target.searchLL = Utils.findRequiredView(source, R.id.searchLL, "field 'searchLL'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The back view is both stored in a field and given a click handler, which is why its
    // description names both.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = view;
    viewBack = view;
    // The debouncing listener ignores clicks that follow too closely on a handled one, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.listview_select = Utils.findRequiredViewAsType(source, R.id.listview_select, "field 'listview_select'", ListView.class);
    target.ll_nodata = Utils.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    target.address_search2 = Utils.findRequiredViewAsType(source, R.id.address_search2, "field 'address_search2'", ListView.class);
    target.empty2 = Utils.findRequiredViewAsType(source, R.id.empty2, "field 'empty2'", LinearLayout.class);
    target.loadview2 = Utils.findRequiredViewAsType(source, R.id.loadview2, "field 'loadview2'", LinearLayout.class);
    target.empty3 = Utils.findRequiredViewAsType(source, R.id.empty3, "field 'empty3'", LinearLayout.class);
    // head_back, ll_poi, ll_select, myLocation and cancel have no field in the activity; only
    // their views are kept here, for unbinding.
    view = Utils.findRequiredView(source, R.id.head_back, "method 'onClick'");
    viewHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_poi, "method 'onClick'");
    viewLlPoi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select, "method 'onClick'");
    viewLlSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myLocation, "method 'onClick'");
    viewMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAreaActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is nulled, so any later use in the activity sees null rather
    // than a view from a torn-down layout.
    target.fl_select = null;
    target.fl_poi_list = null;
    target.ll_pi = null;
    target.task_line = null;
    target.task = null;
    target.service_line = null;
    target.service = null;
    target.searchLL = null;
    target.et_search = null;
    target.back = null;
    target.listview_select = null;
    target.ll_nodata = null;
    target.address_search2 = null;
    target.empty2 = null;
    target.loadview2 = null;
    target.empty3 = null;

    // Listeners are removed as well, since each one holds the activity as its target.
    viewHeadBack.setOnClickListener(null);
    viewHeadBack = null;
    viewLlPoi.setOnClickListener(null);
    viewLlPoi = null;
    viewLlSelect.setOnClickListener(null);
    viewLlSelect = null;
    viewMyLocation.setOnClickListener(null);
    viewMyLocation = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
