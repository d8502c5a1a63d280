// Stand-in for com.yanzhenjie.permission.AndPermission (AndPermission 1.x, whose served AAR is
// built on the old support library): only the members the app calls.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Entry point: permission requests, the permission check and the settings dialog.
 */
public class AndPermission {

    private AndPermission() {
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static SettingDialog defaultSettingDialog(Context context) {
        return new SettingDialog(context);
    }
}
