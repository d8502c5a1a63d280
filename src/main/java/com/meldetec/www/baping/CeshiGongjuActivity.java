/*
 * Screen with one tappable row that opens CeshiKaishiActivity through readyGo. The status bar is
 * styled on creation and released on destroy. ButterKnife attaches the click handler once onCreate
 * binds the activity.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class CeshiGongjuActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("测试工具");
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
        ButterKnife.bind(this);
    }

    /**
     * Only rlhead is wired to this handler, so the switch has one case; other ids do nothing.
     */
    @OnClick(R.id.rlhead)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlhead:
                readyGo(CeshiKaishiActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_csgj;
    }
}
