/*
 * Connects GoodsListChangeActivity's mRecyclerMenu to the main_view RecyclerView. By default it
 * looks the view up in the activity's decor view, and it sets the field back to null on unbind.
 */
package com.meldetec.www.module.good;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class GoodsListChangeActivity_ViewBinding implements Unbinder {
  private GoodsListChangeActivity target;

  public GoodsListChangeActivity_ViewBinding(GoodsListChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListChangeActivity_ViewBinding(GoodsListChangeActivity target, View source) {
    this.target = target;

    target.mRecyclerMenu = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mRecyclerMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsListChangeActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMenu = null;
  }
}
