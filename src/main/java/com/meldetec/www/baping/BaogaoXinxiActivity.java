package com.meldetec.www.baping;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Report information screen with its title only. Nothing opens it: both homes' 报告信息 open
 * BaogaoXxActivity, which offers the report lists.
 */
public class BaogaoXinxiActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bgxx;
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
