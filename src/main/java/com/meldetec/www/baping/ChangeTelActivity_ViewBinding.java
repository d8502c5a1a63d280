/*
 * Connects ChangeTelActivity's three fields to views found under a root view and routes clicks on
 * the get-code view and the submit view to its single onClick. unbind reverses both steps. The two
 * clickable views are kept in fields only so that unbind can detach their listeners.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ChangeTelActivity_ViewBinding implements Unbinder {
  private ChangeTelActivity target;

  private View viewFlUp;

  private View viewTvGetCode;

  public ChangeTelActivity_ViewBinding(ChangeTelActivity target) {
    // When only the activity is given, its window decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeTelActivity_ViewBinding(final ChangeTelActivity target, View source) {
    this.target = target;

    target.password = Utils.findRequiredViewAsType(source, R.id.pw, "field 'password'", EditText.class);
    target.pw2 = Utils.findRequiredViewAsType(source, R.id.pw2, "field 'pw2'", EditText.class);
    View view;
    // tvGetCode is both a bound field and a click source, so it is looked up once and then cast,
    // and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    // Both listeners forward to the same onClick, which tells the two views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_up, "method 'onClick'");
    viewFlUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeTelActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails with IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.pw2 = null;
    target.tvGetCode = null;

    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewFlUp.setOnClickListener(null);
    viewFlUp = null;
  }
}
