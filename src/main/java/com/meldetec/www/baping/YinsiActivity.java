/*
 * Builds the privacy settings screen. onCreate binds the views, puts the app's label in name and
 * fills tvPermission with the text from permissions(). permissions() reads the requested
 * permissions from the package manager and checks whether each one is granted. initViews lays the
 * immersive status bar over the toolbar, and onDestroy releases it.
 */
package com.meldetec.www.baping;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Privacy and permissions (隐私设置) of the settings screen: the app's name, and each permission the
 * app asks for with whether it is granted.
 */
public class YinsiActivity extends BaseActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tvPermission)
    TextView tvPermission;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yinsi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before the two setText calls below, or name and tvPermission would
        // still be null.
        ButterKnife.bind(this);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        tvPermission.setText(permissions());
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("隐私设置");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initViews for this activity.
        ImmersionBar.with(this).destroy();
    }

    /**
     * One line per permission of the manifest: its name, then 已允许 or 未允许.
     */
    private String permissions() {
        StringBuilder text = new StringBuilder();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Checks the grant state at run time, so the text matches the current grant
                    // state whenever the screen is built.
                    boolean granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
                    // Keeps the part after the last dot: "android.permission.CAMERA" gives
                    // "CAMERA". With no dot, lastIndexOf gives -1 and +1 makes 0, so the whole
                    // name is kept.
                    text.append(permission.substring(permission.lastIndexOf('.') + 1))
                            .append(granted ? "  已允许" : "  未允许").append('\n');
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // trim drops the final newline. No permissions, or a failed lookup, gives "".
        return text.toString().trim();
    }
}
