package com.meldetec.www.module.map;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * An order's delivery place on the map, opened from the order list and the order page. Only its title so far: it belongs to the orders job.
 */
public class LocMarkerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initViews() {
        setTitle("订单位置");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
