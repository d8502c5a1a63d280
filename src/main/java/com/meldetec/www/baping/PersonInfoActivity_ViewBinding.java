/*
 * Connects PersonInfoActivity's annotated fields and click handler to views under a source view.
 * The four fields are looked up as required views of their declared types, and each of the three
 * clickable rows forwards taps to target.onClick through a debouncing listener. The row views are
 * kept so that unbind can detach their listeners, and unbind also nulls the fields.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  private View sexrlView;
  private View headrlView;
  private View fl_upView;

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.servicelist_header, "field 'circleImageView'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", EditText.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sexrl, "method 'onClick'");
    sexrlView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a double tap opens only one dialog or popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.headrl, "method 'onClick'");
    headrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_up, "method 'onClick'");
    fl_upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of dereferencing null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.name = null;
    target.tel = null;
    target.sex = null;

    sexrlView.setOnClickListener(null);
    sexrlView = null;
    headrlView.setOnClickListener(null);
    headrlView = null;
    fl_upView.setOnClickListener(null);
    fl_upView = null;
  }
}
