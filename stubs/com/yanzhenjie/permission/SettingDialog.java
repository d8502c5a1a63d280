// Stand-in for com.yanzhenjie.permission.SettingDialog (AndPermission 1.x, whose served AAR is
// built on the old support library): only the member the app calls.
package com.yanzhenjie.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog telling the user that permissions were refused, with a button to the app's page in
 * the system settings.
 */
public class SettingDialog {

    private final AlertDialog.Builder mBuilder;

    SettingDialog(final Context context) {
        mBuilder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限申请失败")
                .setMessage("部分权限被拒绝，相关功能将无法使用。请到设置页面手动授予权限。")
                .setPositiveButton("设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                })
                .setNegativeButton("取消", null);
    }

    public void show() {
        mBuilder.show();
    }
}
