/*
 * Screen for the one-kilometre delivery setting. It shows the caller's "switch" value on a toggle
 * and has a button that opens the phone dialer with the TEL number. The dialer opens only after
 * the call-phone permission request reports success.
 */
package com.meldetec.www.module.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.gaom.baselib.permission.PermissionRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.kyleduo.switchbutton.SwitchButton;

public class SendAreaActivity extends BaseActivity {
  @BindView(R.id.sb_persionaere)
  SwitchButton sb_persionaere;

  private final String TEL = "400-000-0000";

  @Override protected void initViews() {
    //沉浸式状态栏
    ImmersionBar.with(this)
        .titleBar(R.id.toolbar)
        .statusBarDarkFont(true, 0.2f)
        .init();
    setTitle("1公里配送");
    // The caller is expected to pass the "switch" extra as a string. Only the exact text "true"
    // checks the toggle, and any other value leaves it off.
    if (getIntent().getStringExtra("switch").equals("true")) {
      sb_persionaere.setChecked(true);
    } else {
      sb_persionaere.setChecked(false);
    }
  }

  @Override protected void initData() {

  }

  @Override protected void initListener() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ImmersionBar.with(this).destroy();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_send_area;
  }

  @OnClick({R.id.login})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.login:
        // The dialer starts only from onSuccessful. When the permission is refused, onFailure does
        // nothing, so the tap has no visible effect.
        PermissionRequest.requestPermissionCALL_PHONE(this, new PermissionRequest.PermissionCallback() {
          @Override public void onSuccessful() {
            //手动拨打
            Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TEL));
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
          }

          @Override public void onFailure() {

          }
        });
        break;
    }
  }
}
