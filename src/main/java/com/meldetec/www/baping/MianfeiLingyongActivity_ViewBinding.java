/*
 * Binds MianfeiLingyongActivity's annotated fields and its send-button click to views in the
 * activity's layout, and undoes all of it on unbind.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class MianfeiLingyongActivity_ViewBinding implements Unbinder {
  private MianfeiLingyongActivity target;

  private View sendView;

  public MianfeiLingyongActivity_ViewBinding(MianfeiLingyongActivity target) {
    // The decor view is the search root, so every bound id must be found inside the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MianfeiLingyongActivity_ViewBinding(final MianfeiLingyongActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send, "method 'onClick'");
    sendView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap leads to a single onClick and
    // a single claim request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MianfeiLingyongActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
    target.tel = null;
    target.title = null;
    target.des = null;
    target.fee = null;
    target.image = null;

    // Removing the listener drops the button's path back to the activity through the anonymous
    // listener.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
