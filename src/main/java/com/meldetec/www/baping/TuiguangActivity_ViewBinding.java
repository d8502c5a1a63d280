/*
 * ButterKnife view binding for TuiguangActivity. The constructor finds the six code text views and
 * the QR image under a root view, which is the window's decor view by default, and stores them in
 * the activity's fields. It also routes clicks on copy and copy2 to the activity's onClick. unbind
 * nulls those fields, detaches both listeners and may run only once.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class TuiguangActivity_ViewBinding implements Unbinder {
  private TuiguangActivity target;

  private View copyView;

  private View copy2View;

  public TuiguangActivity_ViewBinding(TuiguangActivity target) {
    // Uses the whole window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TuiguangActivity_ViewBinding(final TuiguangActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or is not a TextView; the quoted text names the
    // field in the error message.
    target.x1 = Utils.findRequiredViewAsType(source, R.id.x1, "field 'x1'", TextView.class);
    target.x2 = Utils.findRequiredViewAsType(source, R.id.x2, "field 'x2'", TextView.class);
    target.x3 = Utils.findRequiredViewAsType(source, R.id.x3, "field 'x3'", TextView.class);
    target.x4 = Utils.findRequiredViewAsType(source, R.id.x4, "field 'x4'", TextView.class);
    target.x5 = Utils.findRequiredViewAsType(source, R.id.x5, "field 'x5'", TextView.class);
    target.x6 = Utils.findRequiredViewAsType(source, R.id.x6, "field 'x6'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.copy, "method 'onClick'");
    // The copy button is kept only so that unbind can remove its listener.
    copyView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // which keeps a double tap from copying twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy2, "method 'onClick'");
    copy2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TuiguangActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.x1 = null;
    target.x2 = null;
    target.x3 = null;
    target.x4 = null;
    target.x5 = null;
    target.x6 = null;
    target.image = null;

    // Removing the listeners means the buttons no longer hold a reference back to the activity.
    copyView.setOnClickListener(null);
    copyView = null;
    copy2View.setOnClickListener(null);
    copy2View = null;
  }
}
