/*
 * Binds the etSearch, tvName and tvTitle fields of XinxiPingguActivity to the layout views with
 * those ids, and sets them back to null on unbind. The one-argument constructor searches the
 * activity's decor view, and the two-argument one searches the view it is given.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

/**
 * Simplifies access to layout widgets.
 */
@SuppressWarnings("unchecked")
public class XinxiPingguActivity_ViewBinding implements Unbinder {
  private XinxiPingguActivity target;

  @UiThread
  public XinxiPingguActivity_ViewBinding(XinxiPingguActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XinxiPingguActivity_ViewBinding(XinxiPingguActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XinxiPingguActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.etSearch = null;
    target.tvName = null;
    target.tvTitle = null;
  }
}
