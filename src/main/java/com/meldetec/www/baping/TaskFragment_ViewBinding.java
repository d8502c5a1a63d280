/*
 * Connects the buttons b1, b2 and b3 in the bound view to TaskFragment.onClick through debouncing
 * click listeners. It keeps each button so that unbind can detach the listeners. The constructor
 * does the binding, and unbind clears target and the views; unbind can run only once.
 */
package com.meldetec.www.baping;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldetec.www.R;

public class TaskFragment_ViewBinding implements Unbinder {
	private TaskFragment target;

	private View b1View;
	private View b2View;
	private View b3View;

	public TaskFragment_ViewBinding(final TaskFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the id is absent from source, so the layout must contain
		// b1, b2 and b3.
		view = Utils.findRequiredView(source, R.id.b1, "method 'onClick'");
		b1View = view;
		// The debouncing listener ignores repeated clicks that arrive in quick succession, so one
		// tap runs onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.b2, "method 'onClick'");
		b2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.b3, "method 'onClick'");
		b3View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		// A second call throws, because target is null after the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		// Detaching the listeners stops the buttons from reaching the fragment after unbind.
		b1View.setOnClickListener(null);
		b1View = null;
		b2View.setOnClickListener(null);
		b2View = null;
		b3View.setOnClickListener(null);
		b3View = null;
	}
}
