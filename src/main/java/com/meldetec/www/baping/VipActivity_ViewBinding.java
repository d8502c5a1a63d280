/*
 * ButterKnife binding for VipActivity. It finds the pthy, gjhy and me views under a root view, the
 * decor view by default. Each view is stored in its activity field and also gets a debouncing
 * click listener that forwards to the activity's onClick. unbind nulls the fields, detaches all
 * three listeners and may run only once.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  private View pthyView;

  private View gjhyView;

  private View meView;

  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // Each view is both a field and a click target, so it is looked up once and then cast, and the
    // cast fails if the type does not match.
    view = Utils.findRequiredView(source, R.id.pthy, "field 'pthy' and method 'onClick'");
    target.pthy = Utils.castView(view, R.id.pthy, "field 'pthy'", ImageView.class);
    pthyView = view;
    // Debouncing drops a click that arrives while an earlier one is still pending before it
    // reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gjhy, "field 'gjhy' and method 'onClick'");
    target.gjhy = Utils.castView(view, R.id.gjhy, "field 'gjhy'", ImageView.class);
    gjhyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me, "field 'me' and method 'onClick'");
    target.me = Utils.castView(view, R.id.me, "field 'me'", TextView.class);
    meView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pthy = null;
    target.gjhy = null;
    target.me = null;

    // The views are kept in fields only so their listeners can be detached here.
    pthyView.setOnClickListener(null);
    pthyView = null;
    gjhyView.setOnClickListener(null);
    gjhyView = null;
    meView.setOnClickListener(null);
    meView = null;
  }
}
