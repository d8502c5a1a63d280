/*
 * Wires ForgetBBctivity to its layout: pw1 and the eye icon are looked up in the given root and
 * stored in the activity. Clicks on the eye icon and on the login view both go to onViewClicked.
 * unbind clears both fields and removes the two listeners, using the views saved in
 * eyeIconClickView and loginClickView.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ForgetBBctivity_ViewBinding implements Unbinder {
  private ForgetBBctivity target;

  private View eyeIconClickView;

  private View loginClickView;

  public ForgetBBctivity_ViewBinding(ForgetBBctivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetBBctivity_ViewBinding(final ForgetBBctivity target, View source) {
    this.target = target;

    View view;
    target.pw1 = Utils.findRequiredViewAsType(source, R.id.pw1, "field 'pw1'", EditText.class);
    // The eye icon is found once as a View, cast to ImageView for eyeIcon, and reused as the click
    // target.
    view = Utils.findRequiredView(source, R.id.yan1, "field 'yan1' and method 'onViewClicked'");
    target.eyeIcon = Utils.castView(view, R.id.yan1, "field 'yan1'", ImageView.class);
    eyeIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login has no field, so its view is held only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetBBctivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pw1 = null;
    target.eyeIcon = null;

    eyeIconClickView.setOnClickListener(null);
    eyeIconClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
  }
}
