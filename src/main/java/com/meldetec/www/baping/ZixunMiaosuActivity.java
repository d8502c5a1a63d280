/*
 * Screen for a consultation description whose only action, the fl_up button wired through
 * ButterKnife, opens PayZixunActivity.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class ZixunMiaosuActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here attaches the click listener on fl_up that calls onClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("咨询描述");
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

    /**
     * Only fl_up is routed to this method, so the switch has a single case.
     */
    @OnClick(R.id.fl_up)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_up:
                readyGo(PayZixunActivity.class);
                break;

        }
    }
}
