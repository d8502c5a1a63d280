/*
 * Static screen: the base activity inflates the layout from getLayoutId, initViews places the
 * toolbar under a dark-font status bar and sets the title, and onDestroy releases that
 * ImmersionBar state.
 */
package com.meldetec.www.baping;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class YuyueXinxiActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yyxx;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("预约信息");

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
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs only after super.onCreate has returned, and this class declares no
        // annotated fields of its own.
        ButterKnife.bind(this);
    }
}
