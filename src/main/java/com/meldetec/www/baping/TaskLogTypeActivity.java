/*
 * Shows the task-record entry screen, where the buttons a and c both open TaskLogListActivity with
 * no extras, so either one leads to the same list. The clicks reach onClick through the bindings
 * that ButterKnife.bind sets up in onCreate.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class TaskLogTypeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_type3;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true).init();
        setTitle("任务记录");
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
        // Runs after super.onCreate; the binding looks up R.id.a and R.id.c in the window's decor
        // view and throws if either is missing.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.a, R.id.c})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both cases start the same screen with no values.
            case R.id.a:
                readyGo(TaskLogListActivity.class);
                break;
            case R.id.c:
                readyGo(TaskLogListActivity.class);
                break;

        }
    }
}
