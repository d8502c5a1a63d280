/*
 * Result screen with no data or listeners: it sets its title, styles the status bar when created,
 * releases the bar in onDestroy, and inflates its layout from getLayoutId.
 */
package com.meldetec.www.baping;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class CeshiJieguoActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("ASD测试结果");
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
    protected void onCreate(Bundle savedInstanceState) {
        // Binding has no annotated fields or handlers here, so the call only creates the binder.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_csjg;
    }
}
