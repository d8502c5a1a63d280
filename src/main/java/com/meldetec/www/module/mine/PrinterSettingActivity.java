package com.meldetec.www.module.mine;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * The receipt printer's settings, opened from the me page and from an order. Only its title so far: the printer belongs to the printing job.
 */
public class PrinterSettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initViews() {
        setTitle("打印机设置");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
