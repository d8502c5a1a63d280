/*
 * Fills nine view fields of SearchBluetoothActivity from its layout when constructed and clears
 * them again in unbind, which may run only once.
 */
package com.meldetec.www.module.printer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class SearchBluetoothActivity_ViewBinding implements Unbinder {
  private SearchBluetoothActivity target;

  public SearchBluetoothActivity_ViewBinding(SearchBluetoothActivity target) {
    // Looks the views up under the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchBluetoothActivity_ViewBinding(SearchBluetoothActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from source; the quoted text names the field
    // in that error.
    target.breakupLL = Utils.findRequiredView(source, R.id.breakupLL, "field 'breakupLL'");
    target.closeBlueLL = Utils.findRequiredView(source, R.id.closeBlueLL, "field 'closeBlueLL'");
    target.successLL = Utils.findRequiredView(source, R.id.successLL, "field 'successLL'");
    target.searchLL = Utils.findRequiredView(source, R.id.searchLL, "field 'searchLL'");
    target.searchingLL = Utils.findRequiredView(source, R.id.searchingLL, "field 'searchingLL'");
    target.linkingDayinjiLL = Utils.findRequiredView(source, R.id.linkingDayinjiLL, "field 'linkingDayinjiLL'");
    target.searchResultll = Utils.findRequiredView(source, R.id.searchResultll, "field 'searchResultll'");
    // These last two are also cast to TextView.
    target.tv_searchingdayinji = Utils.findRequiredViewAsType(source, R.id.tv_searchingdayinji, "field 'tv_searchingdayinji'", TextView.class);
    target.bluename = Utils.findRequiredViewAsType(source, R.id.bluename, "field 'bluename'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchBluetoothActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.breakupLL = null;
    target.closeBlueLL = null;
    target.successLL = null;
    target.searchLL = null;
    target.searchingLL = null;
    target.linkingDayinjiLL = null;
    target.searchResultll = null;
    target.tv_searchingdayinji = null;
    target.bluename = null;
  }
}
