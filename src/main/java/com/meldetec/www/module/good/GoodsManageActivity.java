/*
 * Shows GoodsFragment as the whole content of this screen. initViews puts a new instance into the
 * id_content container with one replace transaction. initData and initListener do nothing.
 */
package com.meldetec.www.module.good;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.module.home.GoodsFragment;

public class GoodsManageActivity extends BaseActivity {

    private FragmentManager fragmentManager;


    @Override
    protected void initViews() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in id_content before adding the new one.
        transaction.replace(R.id.id_content, new GoodsFragment());
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }
}
