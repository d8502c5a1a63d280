/*
 * Wires RuzhuActivity's views for ButterKnife. The constructor looks up the five EditText fields
 * and the fl_up frame in the given root view, assigns them onto the activity and routes fl_up taps
 * to its onClick. unbind reverses this by clearing the fields and the click listener, and it can
 * succeed only once.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class RuzhuActivity_ViewBinding implements Unbinder {
  private RuzhuActivity target;

  private View view7f0901cd;

  public RuzhuActivity_ViewBinding(RuzhuActivity target) {
    // The one-argument form uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public RuzhuActivity_ViewBinding(final RuzhuActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail when an id is absent from the inflated layout, so the layout must
    // contain every bound id.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.etAge, "field 'etAge'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etZhuanye = Utils.findRequiredViewAsType(source, R.id.etZhuanye, "field 'etZhuanye'", EditText.class);
    target.etDuty = Utils.findRequiredViewAsType(source, R.id.etDuty, "field 'etDuty'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_up, "field 'fl_up' and method 'onClick'");
    target.fl_up = Utils.castView(view, R.id.fl_up, "field 'fl_up'", FrameLayout.class);
    // The view is kept so that unbind can detach its listener.
    view7f0901cd = view;
    // The debouncing listener drops rapid repeat clicks, which limits duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RuzhuActivity target = this.target;
    // A second call throws here, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etAge = null;
    target.etPhone = null;
    target.etZhuanye = null;
    target.etDuty = null;
    target.fl_up = null;

    view7f0901cd.setOnClickListener(null);
    view7f0901cd = null;
  }
}
