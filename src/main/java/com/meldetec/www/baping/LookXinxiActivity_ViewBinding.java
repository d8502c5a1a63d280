/*
 * Binds the six TextViews of LookXinxiActivity by id and clears them in unbind.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class LookXinxiActivity_ViewBinding implements Unbinder {
    private LookXinxiActivity target;

    public LookXinxiActivity_ViewBinding(LookXinxiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LookXinxiActivity_ViewBinding(LookXinxiActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
        // layout change fails here rather than later.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tvIdCard, "field 'tvIdCard'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tvDoctor, "field 'tvDoctor'", TextView.class);
        target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tvOffice, "field 'tvOffice'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the activity reachable so its fields can be cleared after this.target
        // is nulled; calling unbind again throws.
        LookXinxiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvAge = null;
        target.tvIdCard = null;
        target.tvMoney = null;
        target.tvDoctor = null;
        target.tvOffice = null;
    }
}
