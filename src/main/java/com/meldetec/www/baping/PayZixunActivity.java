/*
 * Shows the payment-method screen. It sets the layout, status bar and title, and binds
 * ButterKnife, but loads no data and registers no listeners; the ImmersionBar set up in initViews
 * is released in onDestroy.
 */
package com.meldetec.www.baping;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class PayZixunActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxms_pay;
    }

    @Override
    protected void initViews() {
        // statusBarDarkFont(true)：状态栏使用黑色字体
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("支付方式");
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
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, which sets the content view from getLayoutId.
        ButterKnife.bind(this);
    }

}
