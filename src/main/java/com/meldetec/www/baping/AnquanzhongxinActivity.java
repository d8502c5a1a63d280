package com.meldetec.www.baping;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Account security centre of the personal centre (anquan). Its caller hands it nothing, so it shows
 * its title only.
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
