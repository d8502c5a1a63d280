package com.meldetec.www.baping;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Report screen opened from the home tab (bgxx). Its callers hand it nothing, so it shows its title
 * only.
 */
public class BaogaoXxActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baogao_xx;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("报告信息");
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
