/*
 * Connects GoodsGroupListActivity's mRecyclerMenu to the main_view RecyclerView. By default it
 * looks the view up in the activity's decor view, and it clears the field again on unbind.
 */
package com.meldetec.www.module.good;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class GoodsGroupListActivity_ViewBinding implements Unbinder {
  private GoodsGroupListActivity target;

  public GoodsGroupListActivity_ViewBinding(GoodsGroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsGroupListActivity_ViewBinding(GoodsGroupListActivity target, View source) {
    this.target = target;

    target.mRecyclerMenu = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mRecyclerMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsGroupListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMenu = null;
  }
}
