/*
 * Binds SmsLoginFragment's views and click handlers. The constructor finds each required view by
 * id, casts it to its field type and writes it into the fragment. It gives account,
 * tv_get_code_reg, del_fl and login a debouncing listener that forwards to target.onClick. Those
 * four views are also kept in fields so unbind can detach their listeners after clearing the
 * fragment's fields. unbind may run once; a second call throws.
 */
package com.meldetec.www.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;
import com.meldetec.www.view.HighlightTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SmsLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SmsLoginFragment target;

  /**
   * This and the next three fields keep the views that got listeners, so unbind can remove those
   * listeners without searching the layout again.
   */
  private View view2131296334;

  private View view2131297578;

  private View view2131296590;

  private View view2131297000;

  public SmsLoginFragment_ViewBinding(final SmsLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.account, "field 'account' and method 'onClick'");
    target.account = Utils.castView(view, R.id.account, "field 'account'", MaterialEditText.class);
    view2131296334 = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been
    // re-enabled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = Utils.castView(view, R.id.tv_get_code_reg, "field 'tv_get_code_reg'", TextView.class);
    view2131297578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", HighlightTextView.class);
    target.highlighttextView = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'highlighttextView'", HighlightTextView.class);
    view = Utils.findRequiredView(source, R.id.del_fl, "field 'del_fl' and method 'onClick'");
    target.del_fl = view;
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login has no field in the fragment and is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    view2131297000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmsLoginFragment target = this.target;
    // The null target from an earlier unbind makes a second call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.code = null;
    target.tv_get_code_reg = null;
    target.tv_time = null;
    target.highlighttextView = null;
    target.del_fl = null;

    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131297578.setOnClickListener(null);
    view2131297578 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131297000.setOnClickListener(null);
    view2131297000 = null;
  }
}
