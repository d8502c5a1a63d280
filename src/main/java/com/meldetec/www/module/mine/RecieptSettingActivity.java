package com.meldetec.www.module.mine;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * The order-taking settings, opened from the me page (PersonFragment). Only its title so far: they belong to the shop-settings job.
 */
public class RecieptSettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initViews() {
        setTitle("接单设置");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
