/*
 * Binds six views of JInriQingkuangActivity into its fields by id and sets them back to null on
 * unbind. The one-argument constructor searches the activity window's decor view. A missing id or
 * a view of the wrong type fails during binding. After the first unbind the target is cleared, so
 * a second call throws IllegalStateException.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class JInriQingkuangActivity_ViewBinding implements Unbinder {
  private JInriQingkuangActivity target;

  @UiThread
  public JInriQingkuangActivity_ViewBinding(JInriQingkuangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JInriQingkuangActivity_ViewBinding(JInriQingkuangActivity target, View source) {
    this.target = target;

    // The field time is bound to image_sure_tv, not to an id called time.
    target.time = Utils.findRequiredViewAsType(source, R.id.image_sure_tv, "field 'time'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextView.class);
    target.tvDoctorAdvice = Utils.findRequiredViewAsType(source, R.id.tvDoctorAdvice, "field 'tvDoctorAdvice'", TextView.class);
    target.remakes = Utils.findRequiredViewAsType(source, R.id.remakes, "field 'remakes'", TextView.class);
    target.huiFu = Utils.findRequiredViewAsType(source, R.id.huiFu, "field 'huiFu'", EditText.class);
    target.fl_up = Utils.findRequiredViewAsType(source, R.id.fl_up, "field 'fl_up'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JInriQingkuangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what lets the check above catch a repeated unbind.
    this.target = null;

    target.time = null;
    target.tvNo = null;
    target.tvDoctorAdvice = null;
    target.remakes = null;
    target.huiFu = null;
    target.fl_up = null;
  }
}
