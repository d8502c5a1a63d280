/*
 * ButterKnife binding for TuisongActivity. It finds the four SwitchButton views under a root view,
 * the decor view by default, and stores them in the activity's fields. unbind nulls them and may
 * run only once.
 */
package com.meldetec.www.baping;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;
import com.kyleduo.switchbutton.SwitchButton;

public class TuisongActivity_ViewBinding implements Unbinder {
  private TuisongActivity target;

  public TuisongActivity_ViewBinding(TuisongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TuisongActivity_ViewBinding(TuisongActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a SwitchButton; the quoted text is used in the error
    // message.
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", SwitchButton.class);
    target.switch2 = Utils.findRequiredViewAsType(source, R.id.switch2, "field 'switch2'", SwitchButton.class);
    target.switch3 = Utils.findRequiredViewAsType(source, R.id.switch3, "field 'switch3'", SwitchButton.class);
    target.switch4 = Utils.findRequiredViewAsType(source, R.id.switch4, "field 'switch4'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    TuisongActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch1 = null;
    target.switch2 = null;
    target.switch3 = null;
    target.switch4 = null;
  }
}
