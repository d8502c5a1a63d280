package com.meldetec.www.baping;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

/**
 * Connects ChongzhiZhongxinActivity's five ButterKnife fields to their views, and clears them
 * again on unbind. Each lookup by resource id throws an exception naming the field if the view is
 * missing or is of another type.
 */
public class ChongzhiZhongxinActivity_ViewBinding implements Unbinder {
  private ChongzhiZhongxinActivity target;

  public ChongzhiZhongxinActivity_ViewBinding(ChongzhiZhongxinActivity target) {
    // This form of the constructor searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChongzhiZhongxinActivity_ViewBinding(ChongzhiZhongxinActivity target, View source) {
    this.target = target;

    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    target.shuoming = Utils.findRequiredViewAsType(source, R.id.shuoming, "field 'shuoming'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.flUp = Utils.findRequiredViewAsType(source, R.id.fl_up, "field 'flUp'", FrameLayout.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", TextView.class);
  }

  @Override
  public void unbind() {
    ChongzhiZhongxinActivity target = this.target;
    // A second unbind finds the target already null and throws, so the bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yue = null;
    target.shuoming = null;
    target.tel = null;
    target.flUp = null;
    target.wx = null;
  }
}
