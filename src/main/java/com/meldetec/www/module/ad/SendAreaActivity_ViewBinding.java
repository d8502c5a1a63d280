/*
 * Attaches SendAreaActivity to its layout with ButterKnife. It binds the sb_persionaere toggle
 * into the activity and routes debounced clicks on the login view to the activity's onClick.
 * Unbind later undoes both, and a second unbind throws IllegalStateException.
 */
package com.meldetec.www.module.ad;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SendAreaActivity_ViewBinding implements Unbinder {
  private SendAreaActivity target;

  /**
   * Kept so unbind can detach the click listener, since the activity itself holds no reference to
   * this view.
   */
  private View login;

  public SendAreaActivity_ViewBinding(SendAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendAreaActivity_ViewBinding(final SendAreaActivity target, View source) {
    this.target = target;

    View view;
    target.sb_persionaere = Utils.findRequiredViewAsType(source, R.id.sb_persionaere, "field 'sb_persionaere'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sb_persionaere = null;

    login.setOnClickListener(null);
    login = null;
  }
}
