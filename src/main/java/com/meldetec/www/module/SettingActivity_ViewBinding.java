/*
 * Finds SettingActivity's views under a root view and stores them in the activity's fields. It
 * routes taps on thirteen rows to the activity's onClick through debounced listeners. Every lookup
 * is required, so the layout must already be in place when a constructor runs, and a missing id or
 * a wrong view class throws with the field's name in the message. unbind clears the fields and the
 * listeners, and it may run only once.
 */
package com.meldetec.www.module;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.meldetec.www.R;

/**
 * ButterKnife's binding of SettingActivity (its @BindView fields and its onClick rows), in the
 * form ButterKnife generates; the first commit had none for this screen.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that is how a second unbind is detected.
   */
  private SettingActivity target;
  /**
   * These thirteen members hold the tappable rows only so unbind can take their listeners off.
   * Four of them (open_time_rl, zhuangtai, qssh_rl, xiaoqu_rl) have no field in the activity.
   */
  private View openTimeRlView;
  private View timeRlView;
  private View qsjeRlView;
  private View psfRlView;
  private View jianjieRlView;
  private View nameRlView;
  private View flShangjiaView;
  private View flZhizhaoView;
  private View zhuangtaiView;
  private View peisongAreaView;
  private View qsshRlView;
  private View telRlView;
  private View xiaoquRlView;

  /**
   * Binds against the activity's whole window through its decor view, so setContentView must have
   * run before this.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view found is cast to the type of its field; castView throws if the view in the layout is
   * of another class.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // view is reused for each tappable row: it is found once, cast into the activity field, kept
    // in the matching member and given the listener.
    View view;
    target.jianjie = Utils.findRequiredViewAsType(source, R.id.jianjie, "field 'jianjie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jianjie_rl, "field 'jianjieRl' and method 'onClick'");
    target.jianjieRl = Utils.castView(view, R.id.jianjie_rl, "field 'jianjieRl'", RelativeLayout.class);
    jianjieRlView = view;
    // DebouncingOnClickListener drops further clicks until the reset it posts to the main thread
    // has run, so a fast double tap reaches onClick once. Every row passes the tapped view, so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name_rl, "field 'nameRl' and method 'onClick'");
    target.nameRl = Utils.castView(view, R.id.name_rl, "field 'nameRl'", RelativeLayout.class);
    nameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tel_rl, "field 'telRl' and method 'onClick'");
    target.telRl = Utils.castView(view, R.id.tel_rl, "field 'telRl'", RelativeLayout.class);
    telRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // openTime is bound as text only; its row open_time_rl is bound further down as a tap target
    // without a field.
    target.openTime = Utils.findRequiredViewAsType(source, R.id.open_time, "field 'openTime'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_rl, "field 'timeRl' and method 'onClick'");
    target.timeRl = Utils.castView(view, R.id.time_rl, "field 'timeRl'", RelativeLayout.class);
    timeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.qsje = Utils.findRequiredViewAsType(source, R.id.qsje, "field 'qsje'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qsje_rl, "field 'qsjeRl' and method 'onClick'");
    target.qsjeRl = Utils.castView(view, R.id.qsje_rl, "field 'qsjeRl'", RelativeLayout.class);
    qsjeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.psf = Utils.findRequiredViewAsType(source, R.id.psf, "field 'psf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.psf_rl, "field 'psfRl' and method 'onClick'");
    target.psfRl = Utils.castView(view, R.id.psf_rl, "field 'psfRl'", RelativeLayout.class);
    psfRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The shop-picture frame takes taps, but its image ivShagnjia is a separate field with no
    // listener; the licence frame and ivZhizhao below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.fl_shangjia, "field 'flShangjia' and method 'onClick'");
    target.flShangjia = Utils.castView(view, R.id.fl_shangjia, "field 'flShangjia'", FrameLayout.class);
    flShangjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivShagnjia = Utils.findRequiredViewAsType(source, R.id.iv_shagnjia, "field 'ivShagnjia'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_zhizhao, "field 'flZhizhao' and method 'onClick'");
    target.flZhizhao = Utils.castView(view, R.id.fl_zhizhao, "field 'flZhizhao'", FrameLayout.class);
    flZhizhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivZhizhao = Utils.findRequiredViewAsType(source, R.id.iv_zhizhao, "field 'ivZhizhao'", ImageView.class);
    target.stateDianpu = Utils.findRequiredViewAsType(source, R.id.state_dianpu, "field 'stateDianpu'", TextView.class);
    // Both switch buttons are bound here without any listener; nothing in this class reacts to
    // them being toggled.
    target.sbPersionaere = Utils.findRequiredViewAsType(source, R.id.sb_persionaere, "field 'sbPersionaere'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.peisong_area, "field 'peisongArea' and method 'onClick'");
    target.peisongArea = Utils.castView(view, R.id.peisong_area, "field 'peisongArea'", RelativeLayout.class);
    peisongAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    target.stateKuaidi = Utils.findRequiredViewAsType(source, R.id.state_kuaidi, "field 'stateKuaidi'", SwitchButton.class);
    target.qssh = Utils.findRequiredViewAsType(source, R.id.qssh, "field 'qssh'", TextView.class);
    target.kuaidi = Utils.findRequiredViewAsType(source, R.id.kuaidi, "field 'kuaidi'", RelativeLayout.class);
    // The next four rows exist here only to deliver taps; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.open_time_rl, "method 'onClick'");
    openTimeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuangtai, "method 'onClick'");
    zhuangtaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qssh_rl, "method 'onClick'");
    qsshRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaoqu_rl, "method 'onClick'");
    xiaoquRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Reading target into a local and nulling the member makes any later call fail here with
    // "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds its views after unbinding; reading one
    // afterwards gives null.
    target.jianjie = null;
    target.jianjieRl = null;
    target.name = null;
    target.nameRl = null;
    target.tel = null;
    target.telRl = null;
    target.openTime = null;
    target.time = null;
    target.timeRl = null;
    target.qsje = null;
    target.qsjeRl = null;
    target.psf = null;
    target.psfRl = null;
    target.flShangjia = null;
    target.ivShagnjia = null;
    target.flZhizhao = null;
    target.ivZhizhao = null;
    target.stateDianpu = null;
    target.sbPersionaere = null;
    target.peisongArea = null;
    target.tvNums = null;
    target.stateKuaidi = null;
    target.qssh = null;
    target.kuaidi = null;

    // Taking each listener off breaks the path from the view back to target through the anonymous
    // listener, and then the member is dropped too.
    openTimeRlView.setOnClickListener(null);
    openTimeRlView = null;
    timeRlView.setOnClickListener(null);
    timeRlView = null;
    qsjeRlView.setOnClickListener(null);
    qsjeRlView = null;
    psfRlView.setOnClickListener(null);
    psfRlView = null;
    jianjieRlView.setOnClickListener(null);
    jianjieRlView = null;
    nameRlView.setOnClickListener(null);
    nameRlView = null;
    flShangjiaView.setOnClickListener(null);
    flShangjiaView = null;
    flZhizhaoView.setOnClickListener(null);
    flZhizhaoView = null;
    zhuangtaiView.setOnClickListener(null);
    zhuangtaiView = null;
    peisongAreaView.setOnClickListener(null);
    peisongAreaView = null;
    qsshRlView.setOnClickListener(null);
    qsshRlView = null;
    telRlView.setOnClickListener(null);
    telRlView = null;
    xiaoquRlView.setOnClickListener(null);
    xiaoquRlView = null;
  }
}
