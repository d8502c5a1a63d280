/*
 * Binds RegisterBBctivity's two password fields and two eye icons under one root view. Taps on the
 * icons and the login view go to onViewClicked through debouncing listeners. unbind clears the
 * fields and detaches all three listeners, and a second call throws.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class RegisterBBctivity_ViewBinding implements Unbinder {
  private RegisterBBctivity target;

  private View view7f0905ad;

  private View view7f0905ae;

  private View view7f0902e8;

  public RegisterBBctivity_ViewBinding(RegisterBBctivity target) {
    // Searches the activity's decor view when no root is passed.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterBBctivity_ViewBinding(final RegisterBBctivity target, View source) {
    this.target = target;

    View view;
    target.pw1 = Utils.findRequiredViewAsType(source, R.id.pw1, "field 'pw1'", EditText.class);
    target.pw2 = Utils.findRequiredViewAsType(source, R.id.pw2, "field 'pw2'", EditText.class);
    // Each eye icon is fetched untyped because it also gets a listener; castView then enforces
    // ImageView.
    view = Utils.findRequiredView(source, R.id.yan1, "field 'yan1' and method 'onViewClicked'");
    target.yan1 = Utils.castView(view, R.id.yan1, "field 'yan1'", ImageView.class);
    view7f0905ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yan2, "field 'yan2' and method 'onViewClicked'");
    target.yan2 = Utils.castView(view, R.id.yan2, "field 'yan2'", ImageView.class);
    view7f0905ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login is a click target only; its view is kept just so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    view7f0902e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterBBctivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pw1 = null;
    target.pw2 = null;
    target.yan1 = null;
    target.yan2 = null;

    // Detaching the listeners stops the views from holding the activity after unbinding.
    view7f0905ad.setOnClickListener(null);
    view7f0905ad = null;
    view7f0905ae.setOnClickListener(null);
    view7f0905ae = null;
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
  }
}
