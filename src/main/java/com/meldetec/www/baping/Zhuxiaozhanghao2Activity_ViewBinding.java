/*
 * Looks up the five views of Zhuxiaozhanghao2Activity by id from a root view, stores them in its
 * fields, and nulls them again in unbind.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class Zhuxiaozhanghao2Activity_ViewBinding implements Unbinder {
  private Zhuxiaozhanghao2Activity target;

  @UiThread
  public Zhuxiaozhanghao2Activity_ViewBinding(Zhuxiaozhanghao2Activity target) {
    // With no explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Zhuxiaozhanghao2Activity_ViewBinding(Zhuxiaozhanghao2Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.sendCode, "field 'sendCode'", TextView.class);
    target.logoutCode = Utils.findRequiredViewAsType(source, R.id.logoutCode, "field 'logoutCode'", LinearLayout.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", FrameLayout.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Zhuxiaozhanghao2Activity target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.phone = null;
    target.sendCode = null;
    target.logoutCode = null;
    target.logout = null;
    target.editCode = null;
  }
}
