/*
 * Static information screen: it shows activity_ruhezuanyong, puts the status bar over the head
 * view with dark text, sets its title, and releases ImmersionBar in onDestroy.
 */
package com.meldetec.www.baping;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class RuheZuanyongActivity extends BaseActivity {
    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.head)
                .statusBarDarkFont(true)
                .init();
        setTitle("如何赚佣");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ruhezuanyong;
    }
}
