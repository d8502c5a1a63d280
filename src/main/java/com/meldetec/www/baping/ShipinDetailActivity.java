package com.meldetec.www.baping;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Video detail screen opened from the health-education video rows. Its callers hand it nothing, so
 * it shows its title only.
 */
public class ShipinDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shipin_detail;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("视频详情");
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
