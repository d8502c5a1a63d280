/*
 * Shows the add-member screen from activity_add_cy with an immersive title bar, dark status-bar
 * text and a set title. It loads no data and adds no listeners.
 */
package com.meldetec.www.baping;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class AddChengyuanActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_cy;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that initViews set up for this activity.
        ImmersionBar.with(this).destroy();
    }
    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("添加成员");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
