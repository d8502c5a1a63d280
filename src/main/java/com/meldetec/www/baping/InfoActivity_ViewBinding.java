/*
 * Binds InfoActivity's name text and avatar image by id and routes clicks on the name and head
 * rows to InfoActivity.onClick. The two row views are kept in fields only so unbind can detach
 * their listeners. unbind clears everything once; a second call throws because the target is
 * already null.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  private View rlnameView;

  private View rlheadView;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.header, "field 'circleImageView'", CircleImageView.class);
    // The description string names the method that needs this view and is used in the error if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rlname, "method 'onClick'");
    rlnameView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap opens a single dialog or picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlhead, "method 'onClick'");
    rlheadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.circleImageView = null;

    // Detaching the listeners removes their captured reference to the target before the fields are
    // cleared.
    rlnameView.setOnClickListener(null);
    rlnameView = null;
    rlheadView.setOnClickListener(null);
    rlheadView = null;
  }
}
