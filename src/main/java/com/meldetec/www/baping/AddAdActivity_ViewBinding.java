/*
 * Links AddAdActivity's view fields to views under a root view and sends clicks on the send view
 * to target.onClick(). unbind() reverses both steps.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class AddAdActivity_ViewBinding implements Unbinder {
  private AddAdActivity target;

  private View view2131297336;

  public AddAdActivity_ViewBinding(AddAdActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddAdActivity_ViewBinding(final AddAdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type. Note that danbifeiyong reads
    // R.id.zhihang.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", EditText.class);
    target.danbifeiyong = Utils.findRequiredViewAsType(source, R.id.zhihang, "field 'danbifeiyong'", EditText.class);
    target.cardnum = Utils.findRequiredViewAsType(source, R.id.cardnum, "field 'cardnum'", EditText.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send, "method 'onClick'");
    view2131297336 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddAdActivity target = this.target;
    // unbind() works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.des = null;
    target.danbifeiyong = null;
    target.cardnum = null;
    target.total = null;

    // Removes the listener and drops the reference, so the view no longer holds the activity.
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
  }
}
