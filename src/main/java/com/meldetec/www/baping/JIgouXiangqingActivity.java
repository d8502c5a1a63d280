/*
 * Shows a fixed screen from activity_jgxq with a padded toolbar and a constant title; it loads no
 * data and handles no input.
 */
package com.meldetec.www.baping;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/*
* 机构详情
* */
public class JIgouXiangqingActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_jgxq;
    }

    @Override
    protected void initViews() {
        // Pads the toolbar for the status bar and uses dark icons; this is undone in onDestroy.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("机构");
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
        // Releases the ImmersionBar set up in initViews.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
