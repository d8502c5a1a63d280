package com.meldetec.www.baping;

import android.content.Intent;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Report screen opened from the home tab and the older home (bgxx): offers the three report
 * lists, each opening XinxiPingguActivity with its int extra "type" (0 信息评估表, 1 评估报告,
 * 2 体检报告).
 */
public class BaogaoXxActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baogao_xx;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("报告信息");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.xxpgb).setOnClickListener(v -> openReports(0));
        findViewById(R.id.pgbg).setOnClickListener(v -> openReports(1));
        findViewById(R.id.tjbg).setOnClickListener(v -> openReports(2));
    }

    private void openReports(int type) {
        startActivity(new Intent(this, XinxiPingguActivity.class).putExtra("type", type));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
