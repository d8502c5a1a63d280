// Part of the stand-in for AndPermission 1.x (whose served AAR is built on the old support
// library): the library asks through an invisible activity of its own; this asks through a
// view-less fragment, so no manifest entry is needed.
package com.yanzhenjie.permission;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * View-less fragment that asks the system for a request's permissions once it is created, and
 * hands the answer back to the request. The activity routes the answer here as long as its own
 * onRequestPermissionsResult calls super.
 */
public class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1;

    private Request mRequest;

    static void request(FragmentActivity activity, Request request) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mRequest = request;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRequest == null) {
            // Re-created with its activity: the request that added it is gone.
            remove();
            return;
        }
        requestPermissions(mRequest.getPermissions(), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        remove();
        mRequest.report();
    }

    private void remove() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
