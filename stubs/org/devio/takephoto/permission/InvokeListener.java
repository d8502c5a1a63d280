// Stand-in for org.devio.takephoto.permission.InvokeListener (TakePhoto library, not served by any
// registry).
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

/**
 * Asked before each TakePhoto call whether the call may run now; the screen implements it with
 * {@link PermissionManager#checkPermission}.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
