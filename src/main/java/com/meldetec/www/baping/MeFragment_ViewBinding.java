/*
 * Connects MeFragment's views to its fields and its click handler. The constructor looks up each
 * required view by id, fills the six view fields and gives eight clickable views a debounced
 * listener that calls target.onClick. unbind undoes this once by nulling the fields and removing
 * the listeners; a second call throws IllegalStateException.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here means the bindings are already cleared.
   */
  private MeFragment target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View headerView;
  private View ziliaoView;
  private View tuanduiView;
  private View yinhangkaView;
  private View qianbaoView;
  private View caiwuView;
  private View gengxinView;
  private View qiehuanView;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks the id, with a message naming the field and method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.servicelist_header, "field 'circleImageView' and method 'onClick'");
    target.circleImageView = Utils.castView(view, R.id.servicelist_header, "field 'circleImageView'", CircleImageView.class);
    headerView = view;
    // The debouncing listener ignores taps that come right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.servicelist_thr_name, "field 'phoneTv'", TextView.class);
    target.vipTv = Utils.findRequiredViewAsType(source, R.id.shopstate, "field 'vipTv'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
    target.last = Utils.findRequiredViewAsType(source, R.id.last, "field 'last'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ziliao, "method 'onClick'");
    ziliaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuandui, "method 'onClick'");
    tuanduiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinhangka, "method 'onClick'");
    yinhangkaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qianbao, "method 'onClick'");
    qianbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.caiwu, "method 'onClick'");
    caiwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gengxin, "method 'onClick'");
    gengxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qiehuan, "method 'onClick'");
    qiehuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so any later unbind call fails at the check above.
    this.target = null;

    target.circleImageView = null;
    target.phoneTv = null;
    target.vipTv = null;
    // MeFragment's getUserInfo checks this field for null to tell that the bindings are gone.
    target.all = null;
    target.today = null;
    target.last = null;

    // Removing the listeners drops their references to the fragment, which could otherwise keep it
    // alive.
    headerView.setOnClickListener(null);
    headerView = null;
    ziliaoView.setOnClickListener(null);
    ziliaoView = null;
    tuanduiView.setOnClickListener(null);
    tuanduiView = null;
    yinhangkaView.setOnClickListener(null);
    yinhangkaView = null;
    qianbaoView.setOnClickListener(null);
    qianbaoView = null;
    caiwuView.setOnClickListener(null);
    caiwuView = null;
    gengxinView.setOnClickListener(null);
    gengxinView = null;
    qiehuanView.setOnClickListener(null);
    qiehuanView = null;
  }
}
