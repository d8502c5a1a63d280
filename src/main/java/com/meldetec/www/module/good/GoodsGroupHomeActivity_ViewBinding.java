/*
 * Connects GoodsGroupHomeActivity to its layout: it looks up the RecyclerView field and sends
 * clicks on chang_g and add_g to the activity's onClick through DebouncingOnClickListener. It
 * keeps both clicked views so unbind can remove their listeners.
 */
package com.meldetec.www.module.good;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class GoodsGroupHomeActivity_ViewBinding implements Unbinder {
  private GoodsGroupHomeActivity target;

  private View view2131296373;

  private View view2131296520;

  public GoodsGroupHomeActivity_ViewBinding(GoodsGroupHomeActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsGroupHomeActivity_ViewBinding(final GoodsGroupHomeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is not found in source, so a layout without these views
    // fails here.
    target.mRecyclerMenu = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mRecyclerMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.chang_g, "method 'onClick'");
    view2131296520 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_g, "method 'onClick'");
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsGroupHomeActivity target = this.target;
    // target is cleared below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMenu = null;

    // Listeners and view references are released so nothing here holds on to the activity.
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
  }
}
