/*
 * Hosts the same two-tab points history as JifenActivity, with earned and spent records. Each tab
 * is backed by a JifenFragment that is created on first use and placed in R.id.frameLayout.
 * initData builds the tab bar, selects tab 0 and shows the earned fragment. Switching tabs writes
 * the index into the public position field before showing the fragment; JifenFragment accepts this
 * activity as a host and reads that field once to choose its record type. Fragments are hidden
 * rather than removed, so each keeps its loaded rows between switches.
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

public class JifenHomeActivity extends BaseActivity{

    CommonTabLayout tabLayout;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Order matters: index 0 is the earned tab and index 1 the spent tab, matching the switch in
     * onTabSelect and the index check in JifenFragment.
     */
    private String[] mTitles = {"获取积分", "消耗积分"};
    private JifenFragment detailFragment; //明细
    /**
     * Created on first use of tab 0; detailFragment above serves tab 1.
     */
    private JifenFragment detailCommentFragment; //明细
    private Fragment mCurrentFragment;//当前Fragment
    /**
     * Read by JifenFragment. Its default of 0 makes the first fragment request earned records.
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
        // setViewPager assigns tabLayout, so it must run before the setCurrentTab call.
        setViewPager();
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
            mTabEntities.add(new TabEntity(mTitles[i],
                    R.drawable.icon_a, R.drawable.icon_a));
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Set first so the fragment shown next sees the index of its own tab.
                JifenHomeActivity.this.position = position;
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
        // Showing the fragment already on screen returns early, without a transaction.
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        // The first show adds the fragment under its tag; later shows only unhide it.
        if (!fragment.isAdded()) {
            ft.add(R.id.frameLayout, fragment, tag);
        } else {
            ft.show(fragment);
        }
        // Recorded before the commit so that the next call hides this fragment.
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
     * Tab model for CommonTabLayout: a title plus the selected and unselected icon resources.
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
