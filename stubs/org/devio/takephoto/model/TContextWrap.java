// Stand-in for org.devio.takephoto.model.TContextWrap (TakePhoto library, not served by any
// registry).
package org.devio.takephoto.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * The screen that TakePhoto works for: an Activity, or a Fragment and its Activity. Intents and
 * permission requests go through the Fragment when there is one, so that its own
 * onActivityResult / onRequestPermissionsResult get the answers.
 */
public class TContextWrap {
    private final Activity activity;
    private final Fragment fragment;

    private TContextWrap(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity, null);
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(null, fragment);
    }

    /** For a Fragment, its current Activity (read on each call, as the Fragment may be re-attached). */
    public Activity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    /** Null when made for an Activity. */
    public Fragment getFragment() {
        return fragment;
    }
}
