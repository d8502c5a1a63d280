/*
 * Binds ChangePwActivity's two password inputs and attaches a debouncing click listener on fl_up
 * that forwards to onClick. It keeps the button view so that unbind can remove its listener. Any
 * missing id, or an input that is not an EditText, makes the constructor throw.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ChangePwActivity_ViewBinding implements Unbinder {
  private ChangePwActivity target;

  private View flUpView;

  @UiThread
  public ChangePwActivity_ViewBinding(ChangePwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwActivity_ViewBinding(final ChangePwActivity target, View source) {
    this.target = target;

    View view;
    // Fields are filled before the click listener is attached, so onClick never runs with the
    // inputs still null.
    target.password = Utils.findRequiredViewAsType(source, R.id.pw, "field 'password'", EditText.class);
    target.pw2 = Utils.findRequiredViewAsType(source, R.id.pw2, "field 'pw2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_up, "method 'onClick'");
    flUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so its fields can be nulled after the binding is cleared.
    // The listener is removed too, so a later tap reaches no handler; a second call throws.
    ChangePwActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.pw2 = null;

    flUpView.setOnClickListener(null);
    flUpView = null;
  }
}
