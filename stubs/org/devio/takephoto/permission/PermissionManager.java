// Stand-in for org.devio.takephoto.permission.PermissionManager (TakePhoto library, not served by
// any registry).
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The permissions that TakePhoto's pick calls need: the camera for a capture, and storage for any
 * pick. Storage is checked below Android 13 only: from there on the storage permissions are no
 * longer granted to apps, and picking through the system's picker does not need them.
 */
public class PermissionManager {

    /** Request code of TakePhoto's permission request. */
    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        /** All permissions the call needs are granted. */
        GRANTED,
        /** At least one needed permission was refused. */
        DENIED,
        /** The call needs no permission. */
        NOT_NEED,
        /** Permissions have been asked for; the call waits for the answer. */
        WAIT
    }

    /**
     * Returns NOT_NEED for calls that need no permission, GRANTED when all needed ones are held;
     * else asks for the missing ones (through the Fragment when there is one) and returns WAIT.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        if (!name.startsWith("onPick")) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        ArrayList<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (name.startsWith("onPickFromCapture") && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.CAMERA);
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        String[] permissions = missing.toArray(new String[0]);
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(permissions, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
        return TPermissionType.WAIT;
    }

    /**
     * Maps the answer to TakePhoto's request to GRANTED or DENIED; any other request gives WAIT.
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.WAIT;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * GRANTED makes the held call; DENIED reports it through takeFail and a toast. WAIT and
     * NOT_NEED do nothing.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        String tip = null;
        switch (type) {
            case DENIED:
                tip = "相机或存储权限被拒绝，无法获取照片";
                listener.takeFail(null, tip);
                break;
            case GRANTED:
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (Exception e) {
                    e.printStackTrace();
                    tip = "相机或存储权限被拒绝，无法获取照片";
                    listener.takeFail(null, tip);
                }
                break;
            default:
                break;
        }
        if (tip != null) {
            Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
        }
    }
}
