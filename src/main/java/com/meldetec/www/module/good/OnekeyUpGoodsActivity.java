/*
 * Hosts a OneKeyUpFragment in R.id.id_content and passes it the "type" string from the launching
 * intent.
 */
package com.meldetec.www.module.good;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class OnekeyUpGoodsActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private String type;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        // The type must be read before init, because init passes it to
        // OneKeyUpFragment.newInstance, and a missing extra arrives as null.
        type = getIntent().getStringExtra("type");
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 替换 id_content 里面的内容
        transaction.replace(R.id.id_content, OneKeyUpFragment.newInstance(type));
        // 提交事务
        transaction.commit();



    }
}
