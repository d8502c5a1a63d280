/*
 * Hosts a single ControlGoodsFragment. When views are set up, it replaces whatever sits in the
 * id_content container of the activity_custom layout with a new instance.
 */
package com.meldetec.www.module.good;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class ControlGoodsActivity extends BaseActivity{
    private FragmentManager fragmentManager;

    @Override
    protected void initViews() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //前者是布局文件的id 后者是fragement的实例
        transaction.replace(R.id.id_content, new ControlGoodsFragment());
        // The transaction is not added to the back stack, so Back leaves the activity rather than
        // removing the fragment.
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
