/*
 * Binds the annotated fields and click handler of HuanzheXinxiActivity. The constructor looks up
 * each required view in the source view, which by default is the window's decor view, assigns it
 * to the matching target field, and routes clicks on R.id.add to target.onClick. unbind clears
 * those fields and the click listener, and a second call throws IllegalStateException.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class HuanzheXinxiActivity_ViewBinding implements Unbinder {
    private HuanzheXinxiActivity target;

    /**
     * Keeps the add button so that unbind can remove the click listener it set.
     */
    private View view7f090074;

    @UiThread
    public HuanzheXinxiActivity_ViewBinding(HuanzheXinxiActivity target) {
        // Uses the decor view, so the lookups cover the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HuanzheXinxiActivity_ViewBinding(final HuanzheXinxiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the description string names the field in that error.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextView.class);
        target.tvJianhu = Utils.findRequiredViewAsType(source, R.id.tvJianhu, "field 'tvJianhu'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add, "method 'onClick'");
        view7f090074 = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HuanzheXinxiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call hit the check above.
        this.target = null;

        target.name = null;
        target.sex = null;
        target.tvAge = null;
        target.tvNo = null;
        target.tvJianhu = null;
        target.tvPhone = null;
        target.tvDetail = null;
        target.rvList = null;

        view7f090074.setOnClickListener(null);
        view7f090074 = null;
    }
}
