/*
 * Connects ForgetPwActivity to its views. The one-argument constructor uses the activity window's
 * decor view as the search root. The two-argument one fills eye, eye2, code, newpw, newpw2, telTv
 * and tv_get_code_reg, and sends taps on tv_get_code_reg, eye_fl, eye_fl2 and btn_save to
 * target.onClick through debounced listeners. unbind() clears the fields and detaches the
 * listeners.
 */
package com.meldetec.www.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ForgetPwActivity_ViewBinding implements Unbinder {
  private ForgetPwActivity target;

  /**
   * Held so unbind() can remove each click listener; eye_fl, eye_fl2 and btn_save have no activity
   * field, so these are their only references here.
   */
  private View tvGetCodeRegView;

  private View eyeFlView;

  private View eyeFl2View;

  private View btnSaveView;

  public ForgetPwActivity_ViewBinding(ForgetPwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwActivity_ViewBinding(final ForgetPwActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the quoted description,
    // so the layout must contain every one of these ids.
    target.eye = Utils.findRequiredViewAsType(source, R.id.eye, "field 'eye'", ImageView.class);
    target.eye2 = Utils.findRequiredViewAsType(source, R.id.eye2, "field 'eye2'", ImageView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.newpw = Utils.findRequiredViewAsType(source, R.id.newpw, "field 'newpw'", EditText.class);
    target.newpw2 = Utils.findRequiredViewAsType(source, R.id.newpw2, "field 'newpw2'", EditText.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel, "field 'telTv'", TextView.class);
    View view;
    // tv_get_code_reg is looked up once and used for both the field and the click listener, so the
    // view passed to SendTime and the one that takes re-send taps are the same.
    view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tv_get_code_reg'", TextView.class);
    tvGetCodeRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
    eyeFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_fl2, "method 'onClick'");
    eyeFl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwActivity target = this.target;
    // Nulling target first turns a repeated unbind() into this exception instead of a failure on
    // cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eye = null;
    target.eye2 = null;
    target.code = null;
    target.newpw = null;
    target.newpw2 = null;
    target.telTv = null;
    target.tv_get_code_reg = null;

    tvGetCodeRegView.setOnClickListener(null);
    tvGetCodeRegView = null;
    eyeFlView.setOnClickListener(null);
    eyeFlView = null;
    eyeFl2View.setOnClickListener(null);
    eyeFl2View = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
