/*
 * Wires DetailActivity to its layout: finds the login and ten views, assigns login to the
 * activity's field and routes both views' clicks to onClick through ButterKnife's debouncing
 * listener. unbind reverses this, clears every reference and may run only once.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View viewLogin;

  private View viewTen;

  public DetailActivity_ViewBinding(DetailActivity target) {
    // The single-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ten, "method 'onClick'");
    viewTen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewTen.setOnClickListener(null);
    viewTen = null;
  }
}
