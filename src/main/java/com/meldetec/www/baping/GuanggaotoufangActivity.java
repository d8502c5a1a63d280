/*
 * Shows the advertising contact screen, whose one action opens a chat deep link in an external app
 * when that app is installed.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class GuanggaotoufangActivity extends BaseActivity{

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("广告投放");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // checkApkExist lets the launch go ahead only when the package is present; otherwise a
        // short toast says the app is missing, instead of firing an intent that nothing may
        // handle.
        findViewById(R.id.rl_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkApkExist(GuanggaotoufangActivity.this,"com.tencent.mobileqq")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                }else {Toast.makeText(GuanggaotoufangActivity.this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();}
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in initViews.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guanggao;
    }

}
