/*
 * Hosts the shipping-center screen: a three-tab CommonTabLayout over a single frame, where each
 * tab shows its own FahuoFragment with a different type filter. Tab positions 0, 1 and 2 map to
 * types "0", "1" and "2". Fragments are switched by hiding the current one and then adding or
 * showing the target, so each fragment keeps its view and list once it has been created. Fragments
 * are looked up by tag first, so instances the FragmentManager recreated are reused instead of
 * duplicated. initData builds the tabs and shows the first tab.
 */
package com.meldetec.www.baping;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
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

public class FahuoZhongxinActivity extends BaseActivity {

    /**
     * Found by id in setViewPager rather than bound through ButterKnife.
     */
    CommonTabLayout tabLayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles. Their order fixes the position-to-fragment mapping in onTabSelect.
     */
    private String[] mTitles = {"全部订单", "待发货", "待收货"};
    private FahuoFragment fahuoFragment1;
    private FahuoFragment fahuoFragment2;
    private FahuoFragment fahuoFragment3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fahuo;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("发货中心");
    }

    @Override
    protected void initData() {
        setViewPager();
        // Opens on the first tab's fragment directly, without going through onTabSelect.
        showDetailFragment1();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        ButterKnife.bind(this);
    }

    private void setViewPager() {
        tabLayout = findViewById(R.id.tab_layout);
        for (int i = 0; i < mTitles.length; i++) {
            // The same drawable is used for the selected and unselected states, so tabs are told
            // apart only by their title and the indicator.
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.icon_a, R.drawable.icon_a));
        }
        // Positions 0 to 2 each map to one fragment, and any other position does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        showDetailFragment1();
                        break;
                    case 1:
                        showDetailFragment2();
                        break;
                    case 2:
                        showDetailFragment3();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayout.setTabData(mTabEntities);
        tabLayout.setIndicatorColor(ContextCompat.getColor(this, R.color.com_c));
    }

    /**
     * The fragment currently visible in R.id.frameLayout. It is null until the first showFragment
     * call in this activity instance.
     */
    private Fragment mCurrentFragment;

    private void showFragment(Fragment fragment, String tag) {
        // Returns early when the requested fragment is already the visible one, so no transaction
        // is built.
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        } else {
            // With no current fragment yet (the first call, possibly after the activity was
            // recreated), every fragment the manager already holds in the frame except the target
            // is hidden, so restored tabs do not stack on top of each other.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != fragment && restored.getId() == R.id.frameLayout) {
                    transaction.hide(restored);
                }
            }
        }
        // The first show adds the fragment with its tag, so later tag lookups find it. After that
        // it is only shown again.
        if (!fragment.isAdded()) {
            transaction.add(R.id.frameLayout, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        mCurrentFragment = fragment;
        // commit schedules the transaction instead of running it at once. mCurrentFragment is
        // already updated, so a quick second tap compares against the new fragment.
        transaction.commit();
    }

    private void showDetailFragment1() {
        if (fahuoFragment1 == null) {
            // The tag lookup reuses a fragment the FragmentManager kept across recreation. A new
            // one is created only if none is found.
            fahuoFragment1 = (FahuoFragment) getSupportFragmentManager().findFragmentByTag("MyWorksFragment1");
            if (fahuoFragment1 == null) {
                fahuoFragment1 = new FahuoFragment();
            }
        }
        // The type is set on every show, before the transaction. A newly added fragment reads it
        // in its first load, while one that has already loaded keeps its list until a refresh.
        fahuoFragment1.setType("0");
        showFragment(fahuoFragment1, "MyWorksFragment1");
    }

    private void showDetailFragment2() {
        if (fahuoFragment2 == null) {
            fahuoFragment2 = (FahuoFragment) getSupportFragmentManager().findFragmentByTag("MyWorksFragment2");
            if (fahuoFragment2 == null) {
                fahuoFragment2 = new FahuoFragment();
            }
        }
        fahuoFragment2.setType("1");
        showFragment(fahuoFragment2, "MyWorksFragment2");
    }

    private void showDetailFragment3() {
        if (fahuoFragment3 == null) {
            fahuoFragment3 = (FahuoFragment) getSupportFragmentManager().findFragmentByTag("MyWorksFragment3");
            if (fahuoFragment3 == null) {
                fahuoFragment3 = new FahuoFragment();
            }
        }
        fahuoFragment3.setType("2");
        showFragment(fahuoFragment3, "MyWorksFragment3");
    }

    /**
     * Minimal CustomTabEntity that returns the values given to its constructor.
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
