/*
 * Shows the listed goods by placing a SelectAllGoodsFragment in the id_content container when the
 * views are set up; the activity holds no other logic.
 */
package com.meldetec.www.module.good;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

//已上架商品
public class LookGoodsActivity extends BaseActivity {
    private FragmentManager supportFragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        init();
    }

    @Override
    protected void initListener() {
    }


    private void init() {
        supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container instead of stacking a second
        // one.
        ft.replace(R.id.id_content, new SelectAllGoodsFragment());
        ft.commit();
    }
}
