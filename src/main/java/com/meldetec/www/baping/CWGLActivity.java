package com.meldetec.www.baping;

import android.view.View;

import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Finance management screen (财务管理) of the personal centre (caiwu). CWGLActivity_ViewBinding
 * binds its two entries, a and b, to onClick.
 */
public class CWGLActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cwgl;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("财务管理");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * The code does not say where the two entries lead, so a tap does nothing yet.
     */
    @OnClick({R.id.a, R.id.b})
    public void onClick(View view) {
    }
}
