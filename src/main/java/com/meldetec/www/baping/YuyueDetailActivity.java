/*
 * Static screen: the base activity inflates the layout id returned by getLayoutId, and initViews
 * places the toolbar under a dark-font status bar and sets the title.
 */
package com.meldetec.www.baping;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class YuyueDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yyxq;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("预约详情");

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up by the init call in initViews.
        ImmersionBar.with(this).destroy();
    }
}
