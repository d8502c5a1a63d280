/*
 * Hosts ZaixianXuexiFragment in the fragment_host container of a shared layout.
 */
package com.meldetec.www.baping;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Shows ZaixianXuexiFragment (在线学习), which no screen of the code hosts.
 */
public class ZaixianXuexiHostActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initViews() {
        // When the activity is recreated, the fragment manager already holds the fragment, so this
        // check stops a second copy from being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_host) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host, new ZaixianXuexiFragment()).commit();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
