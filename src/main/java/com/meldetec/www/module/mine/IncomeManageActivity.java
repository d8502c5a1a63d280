package com.meldetec.www.module.mine;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * The shop's income page, opened from the dashboard (ShopManageFragment). Only its title so far: its rows (withdrawal, bound accounts, transfers) belong to the money job.
 */
public class IncomeManageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initViews() {
        setTitle("收入管理");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
