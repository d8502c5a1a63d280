/*
 * Activity with a two-tab bar that swaps two ZaixianWenzhenFragment instances in one frame
 * container. initData builds the tabs, selects tab 0 and shows that tab's fragment, and later taps
 * go through the tab listener to the matching show method. Each show method reuses the cached
 * field first, then looks up a fragment by tag, and creates a new one only if both fail, so a
 * fragment kept by the fragment manager is reused rather than added twice. showFragment hides the
 * current fragment and adds or shows the target in a single transaction.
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

public class ZaixianWenzhenListActivity extends BaseActivity {

    /**
     * The fragment currently visible in frameLayout. It stays null until the first showFragment
     * call, and that call then hides every other fragment in the container.
     */
    private Fragment mCurrentFragment;
    private ZaixianWenzhenFragment detailCommentFragment;
    CommonTabLayout tabLayout;
    private ZaixianWenzhenFragment detailFragment;
    /**
     * Filled from mTitles in setViewPager, and it must be filled before setTabData is called.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"专家问诊", "免费问诊"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zaixianwenzhenlist;
    }

    @Override
    protected void initData() {
        setViewPager();
        // Selects tab 0 and then shows its fragment directly, so the first screen does not depend
        // on the tab listener firing.
        tabLayout.setCurrentTab(0);
        showdetailCommentFragmentFragment();

    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("在线问诊");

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    private void setViewPager() {


        // Looked up here rather than in initViews, so setViewPager must run before anything else
        // touches tabLayout.
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        for (int i = 0; i < mTitles.length; i++) {
            // Both states use the same drawable, so selected and unselected tabs show the same
            // icon.
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.icon_a, R.drawable.icon_a));
        }


        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions follow the order of mTitles, with 0 for the first title and 1 for the
                // second. Any other position does nothing.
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

        // Tab data is set only after the listener is attached and mTabEntities is filled.
        tabLayout.setTabData(mTabEntities);
        tabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * 显示fragment
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment, String tag) {
        // Showing the fragment that is already visible would change nothing, so the method returns
        // early.
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        } else {
            // With no fragment tracked yet, for example after recreation, any fragment already
            // placed in frameLayout is hidden so that only the target stays visible.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != fragment && f.getId() == R.id.frameLayout) transaction.hide(f);
            }
        }
        // A fragment that is already added is only shown, because adding it a second time throws
        // an IllegalStateException.
        if (!fragment.isAdded()) {
            transaction.add(R.id.frameLayout, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // Recorded before commit, which runs later, so a quick second call compares against the
        // new fragment.
        mCurrentFragment = fragment;
        transaction.commit();
    }

    private void showDetailFragment() {
        if (detailFragment == null) {
            // The tag lookup finds a fragment the fragment manager kept, such as one restored
            // after a configuration change.
            detailFragment = (ZaixianWenzhenFragment) getSupportFragmentManager().findFragmentByTag("MyWorksFragment");
        }
        if (detailFragment == null) {
            detailFragment = new ZaixianWenzhenFragment();
        }
        showFragment(detailFragment, "MyWorksFragment");
    }

    private void showdetailCommentFragmentFragment() {
        if (detailCommentFragment == null) {
            detailCommentFragment = (ZaixianWenzhenFragment) getSupportFragmentManager().findFragmentByTag("PersonFragment");
        }
        if (detailCommentFragment == null) {
            detailCommentFragment = new ZaixianWenzhenFragment();
        }
        showFragment(detailCommentFragment, "PersonFragment");
    }
    /**
     * Plain holder that gives CommonTabLayout a title and two icon resource ids.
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
