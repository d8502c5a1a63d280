package com.meldetec.www.baping;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Tell-the-doctor screen, opened from the older home's shortcuts (HomeFragment). Its caller hands
 * it nothing, so it shows its title only.
 */
public class GaosuYishengActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gsys;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("告诉医生");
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
