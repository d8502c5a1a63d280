/*
 * Settings menu whose four rows each open their own screen with no extras; it loads no data.
 */
package com.meldetec.www.baping;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Settings screen of the personal centre (shezhi): rows to the push switches, the FAQ, privacy and
 * permissions, and the joining form.
 */
public class SetActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("设置");
    }

    @Override
    protected void initListener() {
        // Rows map one to one to TuisongActivity, ChangjianwentiActivity, YinsiActivity and
        // RuzhuActivity. Adding a row means a view id in activity_set and a line here.
        findViewById(R.id.tuisong).setOnClickListener(v -> readyGo(TuisongActivity.class));
        findViewById(R.id.changjianwenti).setOnClickListener(v -> readyGo(ChangjianwentiActivity.class));
        findViewById(R.id.yinsi).setOnClickListener(v -> readyGo(YinsiActivity.class));
        findViewById(R.id.ruzhu).setOnClickListener(v -> readyGo(RuzhuActivity.class));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The immersion bar set up in initViews is released when the screen is destroyed.
        ImmersionBar.with(this).destroy();
    }
}
