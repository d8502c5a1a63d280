package com.meldetec.www.baping;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Account security centre of the personal centre (anquan): rows to change the password and the
 * mobile, to the third-party bindings and to the account deletion.
 */
public class AnquanzhongxinActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anquanzhongxin;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("安全中心");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.xgmm).setOnClickListener(v -> readyGo(ChangePwActivity.class));
        findViewById(R.id.xgtel).setOnClickListener(v -> readyGo(ChangeTelActivity.class));
        findViewById(R.id.sanfang).setOnClickListener(v -> readyGo(SanfangBindActivity.class));
        findViewById(R.id.zxzh).setOnClickListener(v -> readyGo(ZhuxiaozhanghaoActivity.class));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
