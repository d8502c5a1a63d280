// Stand-in for com.yanzhenjie.permission.PermissionListener (AndPermission 1.x, whose served AAR
// is built on the old support library).
package com.yanzhenjie.permission;

import java.util.List;

/**
 * Outcome of a permission request, with the request's code.
 */
public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
