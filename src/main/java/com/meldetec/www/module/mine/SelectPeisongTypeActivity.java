package com.meldetec.www.module.mine;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * The delivery-mode choice, opened from SetPeisongActivity. Only its title so far: it belongs to the shop-settings job.
 */
public class SelectPeisongTypeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initViews() {
        setTitle("配送方式");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
