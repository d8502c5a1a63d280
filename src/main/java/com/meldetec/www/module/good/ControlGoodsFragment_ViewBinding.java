/*
 * Connects a ControlGoodsFragment to its layout. The constructor looks up two required
 * RecyclerViews and stores them in the fragment's fields. It then hooks three clickable views so
 * each click goes to the fragment's single onClick, which tells them apart by view id. It keeps
 * its own references to those three views so unbind can detach their listeners later. unbind must
 * be called at most once, and afterwards the fragment's list fields are null.
 */
package com.meldetec.www.module.good;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class ControlGoodsFragment_ViewBinding implements Unbinder {
    private ControlGoodsFragment target;

    private View view7f0902f9;
    private View view7f090108;
    private View view7f09016e;

    public ControlGoodsFragment_ViewBinding(final ControlGoodsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not a
        // RecyclerView; the quoted text only names the field in that error.
        target.mRecyclerMenu = Utils.findRequiredViewAsType(source, R.id.m_list_menu, "field 'mRecyclerMenu'", RecyclerView.class);
        target.mRecyclerContent = Utils.findRequiredViewAsType(source, R.id.m_list_content, "field 'mRecyclerContent'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.manage_g, "method 'onClick'");
        view7f0902f9 = view;
        // The debouncing listener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chang_g, "method 'onClick'");
        view7f090108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.down_g, "method 'onClick'");
        view7f09016e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ControlGoodsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above.
        this.target = null;

        target.mRecyclerMenu = null;
        target.mRecyclerContent = null;

        view7f0902f9.setOnClickListener(null);
        view7f0902f9 = null;
        view7f090108.setOnClickListener(null);
        view7f090108 = null;
        view7f09016e.setOnClickListener(null);
        view7f09016e = null;
    }
}
