// Stand-in for com.yanzhenjie.permission.Request (AndPermission 1.x, whose served AAR is built on
// the old support library): only the members the app calls.
package com.yanzhenjie.permission;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One permission request. {@link #start()} reports at once when all permissions are already
 * granted; otherwise it asks the system through a hidden fragment of the FragmentActivity and
 * reports once the user has answered: onSucceed when all are granted then, else onFailed with
 * the ones still denied. A context that is no FragmentActivity cannot ask, so onFailed comes at
 * once.
 */
public class Request {

    private final Context mContext;
    private int mRequestCode;
    private String[] mPermissions;
    private PermissionListener mListener;

    Request(Context context) {
        mContext = context;
    }

    public Request requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /** The listener: a {@link PermissionListener}. */
    public Request callback(Object callback) {
        mListener = (PermissionListener) callback;
        return this;
    }

    public void start() {
        if (AndPermission.hasPermission(mContext, mPermissions)) {
            mListener.onSucceed(mRequestCode, Arrays.asList(mPermissions));
        } else if (mContext instanceof FragmentActivity) {
            PermissionFragment.request((FragmentActivity) mContext, this);
        } else {
            report();
        }
    }

    String[] getPermissions() {
        return mPermissions;
    }

    /** Tells the listener what is granted now. */
    void report() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (AndPermission.hasPermission(mContext, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            mListener.onSucceed(mRequestCode, granted);
        } else {
            mListener.onFailed(mRequestCode, denied);
        }
    }
}
