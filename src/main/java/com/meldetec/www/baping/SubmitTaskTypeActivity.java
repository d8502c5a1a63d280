package com.meldetec.www.baping;

import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * The task hall's second entry ("t" 2 from TaskFragment), a picker like TaskTypeActivity and
 * TaskLogTypeActivity: publish a paid ad task (AddAdActivity) or book ad placement
 * (GuanggaotoufangActivity), the two publishing screens nothing else opens.
 */
public class SubmitTaskTypeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_type2;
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
        findViewById(R.id.a).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(AddAdActivity.class);
            }
        });
        findViewById(R.id.b).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(GuanggaotoufangActivity.class);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
