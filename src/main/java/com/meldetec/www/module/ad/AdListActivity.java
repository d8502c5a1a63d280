/*
 * Hosts the advert list screen: initViews places a new AdListFragment into the id_content
 * container of the activity_custom layout, and initData and initListener do nothing.
 */
package com.meldetec.www.module.ad;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * 广告列表页面
 */
public class AdListActivity extends BaseActivity {
    private FragmentManager fragmentManager;

    @Override
    protected void initViews() {
        // Using replace rather than add means a second call to initViews would swap out the
        // fragment instead of stacking another one on top.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AdListFragment member_fragment = new AdListFragment();
        transaction.replace(R.id.id_content, member_fragment);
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
