/*
 * Screen with a five-tab bar over a frame that holds one of two ZhibanChaxunFragment instances at
 * a time. initData builds the tabs, selects the first one and shows the first fragment directly.
 * Tabs 0 and 1 switch between the fragments; the other three tabs have no case, so selecting them
 * leaves the frame unchanged. showFragment tracks the one visible fragment in mCurrentFragment and
 * uses hide and show instead of replace, so each fragment keeps its views between switches.
 */
package com.meldetec.www.baping;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

import java.util.ArrayList;

public class ZhibanChaxunActivity extends BaseActivity {
    CommonTabLayout tabLayout;

    @Override
    protected void initViews() {


        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("值班查询");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wdjf;

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The tabs must be set up before setCurrentTab; the first fragment is then shown
        // explicitly rather than left to the tab listener.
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

        //设置TabLayout
        tabLayout = findViewById(R.id.tab_layout);
        // Adds one entry per title, each using the same icon for both states; mTitles has five
        // entries, so there are five tabs.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.icon_a, R.drawable.icon_a));
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Positions 2 to 4 match no case, so the fragment already shown stays.
                switch (position) {

                    case 0:

                        showdetailCommentFragmentFragment();
                        break;
                    case 1:

                        showDetailFragment();
                        break;

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //为TabLayout添加tab名称和图标
        tabLayout.setTabData(mTabEntities);
        tabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));


    }


    /**
     * The fragment currently shown in frameLayout, or null before the first call; showFragment is
     * the only place it is set.
     */
    private Fragment mCurrentFragment;

    private void showFragment(Fragment fragment, String tag) {
        // Showing the fragment that is already visible returns early, so no empty transaction is
        // committed.
        if (fragment == mCurrentFragment) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        } else {
            // With no tracked fragment, as after the activity is recreated and the manager holds
            // earlier fragments, every fragment in frameLayout except the target is hidden so only
            // one stays visible.
            for (Fragment f : fm.getFragments()) {
                if (f != fragment && f.getId() == R.id.frameLayout) ft.hide(f);
            }
        }
        // A fragment not yet added is added under its tag, which lets the find-by-tag lookups in
        // the two show methods return it later; an added one is just shown.
        if (!fragment.isAdded()) {
            ft.add(R.id.frameLayout, fragment, tag);
        } else {
            ft.show(fragment);
        }
        mCurrentFragment = fragment;
        ft.commit();
    }

    private ZhibanChaxunFragment detailFragment;


    private void showDetailFragment() {
        if (detailFragment == null) {
            // Looks up an instance the manager already holds under this tag before creating one,
            // so an existing fragment is reused rather than duplicated.
            detailFragment = (ZhibanChaxunFragment) getSupportFragmentManager().findFragmentByTag("MyWorksFragment");
        }
        if (detailFragment == null) {
            detailFragment = new ZhibanChaxunFragment();
        }
        showFragment(detailFragment, "MyWorksFragment");

    }

    private ZhibanChaxunFragment detailCommentFragment;

    private void showdetailCommentFragmentFragment() {

        if (detailCommentFragment == null) {
            detailCommentFragment = (ZhibanChaxunFragment) getSupportFragmentManager().findFragmentByTag("PersonFragment");
        }
        if (detailCommentFragment == null) {
            detailCommentFragment = new ZhibanChaxunFragment();
        }
        showFragment(detailCommentFragment, "PersonFragment");

    }

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Both lists are field-initialized, so they are filled before initData runs setViewPager;
     * setViewPager appends to mTabEntities, so a second call would double the tabs.
     */
    private String[] mTitles = {"甲诊所", "乙诊所", "丙诊所", "湖州", "湖州"};

    /**
     * Tab model for CommonTabLayout: a title plus selected and unselected icon resources, returned
     * unchanged by the three getters.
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
