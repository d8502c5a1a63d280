package com.meldetec.www.baping;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Service guide screen, opened from the older home's shortcuts (HomeFragment). Its caller hands it
 * nothing, so it shows its title only.
 */
public class FuwuZhinanActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fwzn;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("服务指南");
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
