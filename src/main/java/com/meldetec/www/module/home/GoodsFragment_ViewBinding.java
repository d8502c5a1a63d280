/*
 * Binds GoodsFragment's views from an inflated layout: two RecyclerViews are assigned straight
 * into the fragment's fields, and four buttons are wired so that every click goes to the
 * fragment's one onClick method. References to those buttons are kept here so that unbind can
 * later detach their listeners and drop both the fragment and view references. unbind may run only
 * once.
 */
package com.meldetec.www.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class GoodsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and unbind uses that to reject a second call.
   */
  private GoodsFragment target;

  private View manageGView;
  private View changGView;
  private View downGView;
  private View addGView;

  public GoodsFragment_ViewBinding(final GoodsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView; the
    // quoted text names the field in that error.
    target.mRecyclerMenu = Utils.findRequiredViewAsType(source, R.id.m_list_menu, "field 'mRecyclerMenu'", RecyclerView.class);
    target.mRecyclerContent = Utils.findRequiredViewAsType(source, R.id.m_list_content, "field 'mRecyclerContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.manage_g, "method 'onClick'");
    manageGView = view;
    // The debouncing listener filters rapid repeat taps before it forwards the click, and it
    // passes on the clicked view so that onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chang_g, "method 'onClick'");
    changGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_g, "method 'onClick'");
    downGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_g, "method 'onClick'");
    addGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMenu = null;
    target.mRecyclerContent = null;

    manageGView.setOnClickListener(null);
    manageGView = null;
    changGView.setOnClickListener(null);
    changGView = null;
    downGView.setOnClickListener(null);
    downGView = null;
    addGView.setOnClickListener(null);
    addGView = null;
  }
}
