package com.meldetec.www.module.mine;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * The shop keeper's account security page, opened from the me page (PersonFragment). Only its title so far: its rows (password, account phone) belong to the account-security job.
 */
public class AccountSafeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initViews() {
        setTitle("账号安全");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
