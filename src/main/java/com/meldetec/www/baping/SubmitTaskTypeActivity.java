package com.meldetec.www.baping;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * The task hall's second entry ("t" 2 from TaskFragment): for now only its titled page, on the
 * hall picker's layout; the task hall's jobs fill it in.
 */
public class SubmitTaskTypeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_type;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("提交任务");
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
}
