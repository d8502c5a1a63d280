package com.meldetec.www.module.scan;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * The barcode scanner that GoodUpActivity opens to put goods on sale. Only its title so far: it belongs to the goods job.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initViews() {
        setTitle("扫一扫");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
