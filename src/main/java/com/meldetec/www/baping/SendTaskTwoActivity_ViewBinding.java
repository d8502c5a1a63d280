/*
 * Binds SendTaskTwoActivity's three price text views for ButterKnife and forwards debounced taps
 * on send to its no-argument onClick. unbind clears the fields and the listener, and it throws if
 * called twice.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class SendTaskTwoActivity_ViewBinding implements Unbinder {
  private SendTaskTwoActivity target;

  private View sendView;

  public SendTaskTwoActivity_ViewBinding(SendTaskTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendTaskTwoActivity_ViewBinding(final SendTaskTwoActivity target, View source) {
    this.target = target;

    View view;
    // The zhihang id fills the danbifeiyong field. The field name is what the error message
    // reports if the view is missing.
    target.danbifeiyong = Utils.findRequiredViewAsType(source, R.id.zhihang, "field 'danbifeiyong'", TextView.class);
    target.cardnum = Utils.findRequiredViewAsType(source, R.id.cardnum, "field 'cardnum'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, matching onClick's empty parameter list.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SendTaskTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.danbifeiyong = null;
    target.cardnum = null;
    target.total = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
