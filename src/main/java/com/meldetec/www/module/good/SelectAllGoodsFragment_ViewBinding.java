/*
 * Generated ButterKnife binding: the constructor looks up both RecyclerViews by id in the
 * fragment's view and assigns them to its fields. Lookup fails if a view is missing or has another
 * type. unbind clears the fields.
 */
package com.meldetec.www.module.good;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class SelectAllGoodsFragment_ViewBinding implements Unbinder {
  private SelectAllGoodsFragment target;

  public SelectAllGoodsFragment_ViewBinding(SelectAllGoodsFragment target, View source) {
    this.target = target;

    target.mRecyclerMenu = Utils.findRequiredViewAsType(source, R.id.m_list_menu, "field 'mRecyclerMenu'", RecyclerView.class);
    target.mRecyclerContent = Utils.findRequiredViewAsType(source, R.id.m_list_content, "field 'mRecyclerContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectAllGoodsFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMenu = null;
    target.mRecyclerContent = null;
  }
}
