/*
 * Shows the task-hall entry screen with three buttons. Through the bindings that ButterKnife.bind
 * sets up in onCreate, R.id.a, R.id.b and R.id.c open TaskListActivity with the extra "t" set to
 * "1", "2" and "3". TaskListActivity uses that value for its title and its request type.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class TaskTypeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_type;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true).init();
        setTitle("任务大厅");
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
        // Runs after super.onCreate; the views are found in the window's decor view, and binding
        // throws if any of the three ids is missing.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.a, R.id.b, R.id.c})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a:
                // The "t" value passed here becomes TaskListActivity's title choice and the "type"
                // it sends.
                readyGoWithValue(TaskListActivity.class, "t", "1");
                break;
            case R.id.b:
                readyGoWithValue(TaskListActivity.class, "t", "2");
                break;
            case R.id.c:
                readyGoWithValue(TaskListActivity.class, "t", "3");
                break;

        }
    }
}
