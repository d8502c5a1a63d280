/*
 * Offers two choices that each open ZhidingRenwu2Activity, passing on the "id" extra this screen
 * was started with, plus a "type" of "1" for the jinri button or "2" for the yizhou button.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class ZhidingRenwuActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate because the binding looks both buttons up in the
        // window's decor view and throws if either one is missing.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zdrw;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true)
                .init();
        setTitle("制定任务");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initListener() {

    }


    /**
     * Both buttons reach this method through the debounced listeners set by the binding, so the
     * view id picks the branch.
     */
    @OnClick({R.id.jinri, R.id.yizhou})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jinri:
                startActivity(new Intent(this, ZhidingRenwu2Activity.class).putExtra("id", getIntent().getStringExtra("id")).putExtra("type", "1"));

                break;
            case R.id.yizhou:

                startActivity(new Intent(this, ZhidingRenwu2Activity.class).putExtra("id", getIntent().getStringExtra("id")).putExtra("type", "2"));

                break;

        }
    }
}
