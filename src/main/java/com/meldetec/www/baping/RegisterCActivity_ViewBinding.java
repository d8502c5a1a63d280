/*
 * Connects RegisterCActivity to its layout. The constructor finds the three text fields and three
 * card images by id and stores them in the activity's fields. It also attaches a debounced click
 * listener that forwards to onViewClicked on seven views. It keeps its own reference to each
 * clickable view so that unbind can detach those listeners. unbind clears everything and works
 * only once; a second call throws.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class RegisterCActivity_ViewBinding implements Unbinder {
  private RegisterCActivity target;

  private View ivCard1View;
  private View ivCard2View;
  private View ivCard3View;
  private View loginxView;
  private View ivDeleteDhView;
  private View ivDeleteIdView;
  private View registerView;

  public RegisterCActivity_ViewBinding(RegisterCActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterCActivity_ViewBinding(final RegisterCActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // description string is used in that error message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.etId, "field 'etId'", EditText.class);
    // Each card image is both a bound field and a click target, so it is found once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.ivCard1, "field 'ivCard1' and method 'onViewClicked'");
    target.ivCard1 = Utils.castView(view, R.id.ivCard1, "field 'ivCard1'", ImageView.class);
    ivCard1View = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCard2, "field 'ivCard2' and method 'onViewClicked'");
    target.ivCard2 = Utils.castView(view, R.id.ivCard2, "field 'ivCard2'", ImageView.class);
    ivCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCard3, "field 'ivCard3' and method 'onViewClicked'");
    target.ivCard3 = Utils.castView(view, R.id.ivCard3, "field 'ivCard3'", ImageView.class);
    ivCard3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These four views only receive clicks and have no field in the activity. Only the binder
    // keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.loginx, "method 'onViewClicked'");
    loginxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeleteDh, "method 'onViewClicked'");
    ivDeleteDhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeleteId, "method 'onViewClicked'");
    ivDeleteIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterCActivity target = this.target;
    // A null target means unbind already ran, so a second call fails with IllegalStateException
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields keeps them from holding views after unbinding.
    target.etName = null;
    target.etPhone = null;
    target.etId = null;
    target.ivCard1 = null;
    target.ivCard2 = null;
    target.ivCard3 = null;

    // Each listener is detached before its reference is dropped, so the views stop calling into
    // the activity.
    ivCard1View.setOnClickListener(null);
    ivCard1View = null;
    ivCard2View.setOnClickListener(null);
    ivCard2View = null;
    ivCard3View.setOnClickListener(null);
    ivCard3View = null;
    loginxView.setOnClickListener(null);
    loginxView = null;
    ivDeleteDhView.setOnClickListener(null);
    ivDeleteDhView = null;
    ivDeleteIdView.setOnClickListener(null);
    ivDeleteIdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
