/*
 * Butter Knife binding for RankShopActivity. The constructors find R.id.main_view under the
 * window's decor view, or under a given root, and assign it as a RecyclerView to mRecyclerContent.
 * unbind clears that field and the stored target.
 */
package com.meldetec.www.module.good;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class RankShopActivity_ViewBinding implements Unbinder {
  private RankShopActivity target;

  @UiThread
  public RankShopActivity_ViewBinding(RankShopActivity target) {
    // Uses the activity's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankShopActivity_ViewBinding(RankShopActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a RecyclerView; the field name is
    // included in the error text.
    target.mRecyclerContent = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mRecyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankShopActivity target = this.target;
    // A second call to unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerContent = null;
  }
}
