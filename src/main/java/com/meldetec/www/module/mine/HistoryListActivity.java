/*
 * Shell screen that shows the revenue history list. Once views are set up, it places a new
 * HistoryListFragment into the id_content container with a replace transaction, which swaps out
 * any fragment already there.
 */
package com.meldetec.www.module.mine;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class HistoryListActivity extends BaseActivity {
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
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
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        HistoryListFragment readFragment = new HistoryListFragment();
        transaction.replace(R.id.id_content, readFragment);
        transaction.commit();
    }
}
