/*
 * Connects PersonFragment's view fields and click handler to the inflated layout. The constructor
 * looks up each required view by id, assigns six fields on the fragment and attaches a debouncing
 * listener to seven clickable views, each forwarding to target.onClick. It keeps those views so
 * unbind can detach the listeners, clear the fields and mark itself cleared; unbind may run only
 * once.
 */
package com.meldetec.www.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and then used as the "already cleared" marker.
   */
  private PersonFragment target;

  /**
   * Kept only so unbind can remove the listener from each view.
   */
  private View jiedanView;
  private View dayinjiView;
  private View rlUpdateView;
  private View anquanView;
  private View rlWxView;
  private View guanyuView;
  private View lianxiView;

  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException, and the quoted string
    // names the field in that message.
    target.open_time = Utils.findRequiredViewAsType(source, R.id.open_time, "field 'open_time'", TextView.class);
    target.shopstate = Utils.findRequiredViewAsType(source, R.id.shopstate, "field 'shopstate'", TextView.class);
    target.wx_state = Utils.findRequiredViewAsType(source, R.id.wx_state, "field 'wx_state'", TextView.class);
    target.servicelistHeader = Utils.findRequiredViewAsType(source, R.id.servicelist_header, "field 'servicelistHeader'", ImageView.class);
    target.servicelistThrName = Utils.findRequiredViewAsType(source, R.id.servicelist_thr_name, "field 'servicelistThrName'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.jiedan, "method 'onClick'");
    jiedanView = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset posted after the
    // previous handled click, so a double tap opens a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dayinji, "method 'onClick'");
    dayinjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onClick'");
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anquan, "method 'onClick'");
    anquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx, "method 'onClick'");
    rlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guanyu, "method 'onClick'");
    guanyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lianxi, "method 'onClick'");
    lianxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonFragment target = this.target;
    // A second call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.open_time = null;
    target.shopstate = null;
    target.wx_state = null;
    target.servicelistHeader = null;
    target.servicelistThrName = null;
    target.version = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer hold it.
    jiedanView.setOnClickListener(null);
    jiedanView = null;
    dayinjiView.setOnClickListener(null);
    dayinjiView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    anquanView.setOnClickListener(null);
    anquanView = null;
    rlWxView.setOnClickListener(null);
    rlWxView = null;
    guanyuView.setOnClickListener(null);
    guanyuView = null;
    lianxiView.setOnClickListener(null);
    lianxiView = null;
  }
}
