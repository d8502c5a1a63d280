/*
 * Binds the fragment's two RecyclerView fields to the m_list_menu and m_list_content views,
 * failing when either is missing or of another type, and sets both to null on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.meldetec.www.module.good;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class OneKeyUpFragment_ViewBinding implements Unbinder {
	private OneKeyUpFragment target;

	public OneKeyUpFragment_ViewBinding(OneKeyUpFragment target, View source) {
		this.target = target;

		target.mRecyclerMenu = Utils.findRequiredViewAsType(source, R.id.m_list_menu, "field 'mRecyclerMenu'", RecyclerView.class);
		target.mRecyclerContent = Utils.findRequiredViewAsType(source, R.id.m_list_content, "field 'mRecyclerContent'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		OneKeyUpFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerMenu = null;
		target.mRecyclerContent = null;
	}
}
