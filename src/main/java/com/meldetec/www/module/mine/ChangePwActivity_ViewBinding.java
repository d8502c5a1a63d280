/*
 * Connects ChangePwActivity to its views. The one-argument constructor uses the activity window's
 * decor view as the search root. The two-argument one fills the eye, eye2, oldpw, newpw and newpw2
 * fields and sends taps on eye_fl, eye_fl2, btn_save and forget_pw to target.onClick through
 * debounced listeners. unbind() reverses both steps.
 */
package com.meldetec.www.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ChangePwActivity_ViewBinding implements Unbinder {
  private ChangePwActivity target;

  /**
   * The four clickable views have no fields on the activity, so these references are what unbind()
   * uses to detach their listeners.
   */
  private View eyeFlView;

  private View eyeFl2View;

  private View btnSaveView;

  private View forgetPwView;

  public ChangePwActivity_ViewBinding(ChangePwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwActivity_ViewBinding(final ChangePwActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the given type, so the layout and the activity must agree.
    target.eye = Utils.findRequiredViewAsType(source, R.id.eye, "field 'eye'", ImageView.class);
    target.eye2 = Utils.findRequiredViewAsType(source, R.id.eye2, "field 'eye2'", ImageView.class);
    target.oldpw = Utils.findRequiredViewAsType(source, R.id.oldpw, "field 'oldpw'", EditText.class);
    target.newpw = Utils.findRequiredViewAsType(source, R.id.newpw, "field 'newpw'", EditText.class);
    target.newpw2 = Utils.findRequiredViewAsType(source, R.id.newpw2, "field 'newpw2'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
    eyeFlView = view;
    // All clickable views share target.onClick, which tells them apart by view id. The debouncing
    // listener drops a second tap that is delivered before the first one has been handled.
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
    view = Utils.findRequiredView(source, R.id.forget_pw, "method 'onClick'");
    forgetPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwActivity target = this.target;
    // Clearing target before anything else makes a second unbind() throw here rather than run on
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eye = null;
    target.eye2 = null;
    target.oldpw = null;
    target.newpw = null;
    target.newpw2 = null;

    eyeFlView.setOnClickListener(null);
    eyeFlView = null;
    eyeFl2View.setOnClickListener(null);
    eyeFl2View = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    forgetPwView.setOnClickListener(null);
    forgetPwView = null;
  }
}
