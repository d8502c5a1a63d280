/*
 * Shows the points history as two tabs, earned and spent, each backed by its own JifenFragment in
 * R.id.frameLayout. setViewPager builds the tabs and their listener, and initData then selects tab
 * 0 and shows the earned fragment. A tab change first stores the index in the public position
 * field, then shows the matching fragment, which is created on first use. JifenFragment reads
 * position once when it sets up, and that is how each instance learns whether to request earned or
 * spent records.
 */
package com.meldetec.www.baping;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

import java.util.ArrayList;

public class JifenActivity extends BaseActivity{

    CommonTabLayout tabLayout;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles in display order. Index 0 maps to detailCommentFragment and index 1 to
     * detailFragment in onTabSelect.
     */
    private String[] mTitles = {"获取积分", "消耗积分"};
    private JifenFragment detailFragment; //明细
    private JifenFragment detailCommentFragment; //明细
    private Fragment mCurrentFragment;//当前Fragment
    /**
     * Tab index read by JifenFragment. It stays 0 until a tab is chosen, so the first fragment
     * loads the earned list.
     */
    public int position;

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("积分明细");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wdjf;
    }

    @Override
    protected void initData() {
        setViewPager();
        // The fragment for tab 0 is shown explicitly by the next line.
        tabLayout.setCurrentTab(0);
        showdetailCommentFragmentFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void setViewPager() {
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        for (int i = 0; i < mTitles.length; i++) {
            // Both tab states use the same icon.
            mTabEntities.add(new TabEntity(mTitles[i],
                    R.drawable.icon_a, R.drawable.icon_a));
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stored before the fragment is shown, because a fragment created by that call
                // reads this value during its setup.
                JifenActivity.this.position = position;
                switch (position) {
                    case 0: //获取积分
                        showdetailCommentFragmentFragment();
                        break;
                    case 1: //明细
                        showDetailFragment();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabLayout.setTabData(mTabEntities);
        tabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * show & add fragment
     */
    private void showFragment(Fragment fragment, String tag) {
        // Re-selecting the visible fragment returns early, so no transaction is committed.
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        // Each fragment is added once and afterwards only hidden and shown, so its list and page
        // counter survive tab switches.
        if (!fragment.isAdded()) {
            ft.add(R.id.frameLayout, fragment, tag);
        } else {
            ft.show(fragment);
        }
        mCurrentFragment = fragment;
        ft.commit();
    }

    /**
     * 明细
     */
    private void showDetailFragment() {
        if (detailFragment == null) {
            detailFragment = new JifenFragment();
        }
        showFragment(detailFragment, "MyWorksFragment");
    }

    /**
     * 获取积分
     */
    private void showdetailCommentFragmentFragment() {
        if (detailCommentFragment == null) {
            detailCommentFragment = new JifenFragment();
        }
        showFragment(detailCommentFragment, "PersonFragment");
    }

    /**
     * Tab model for CommonTabLayout, holding a title and the icons for the selected and unselected
     * states.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }
}
