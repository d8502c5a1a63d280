/*
 * Fragment with a five-tab bar that switches between two ZaixianxxFragment children inside its own
 * frameLayout through the child fragment manager. findView locates the tab bar, builds the tabs,
 * selects tab 0 and shows the first child. Tab 0 maps to one child and every other tab maps to the
 * second, so tabs 1 to 4 share one fragment. Children are cached in fields, recovered by tag or
 * created on demand, and showFragment hides the current child and adds or shows the target in one
 * transaction.
 */
package com.meldetec.www.baping;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.base.gaom.baselib.view.BaseLoadingPage;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;

import java.util.ArrayList;

/**
 * 在线学习
 */

public class ZaixianXuexiFragment extends BaseFragment {
    CommonTabLayout tabLayout;
    private ZaixianxxFragment detailCommentFragment;
    private ZaixianxxFragment detailFragment;
    private Fragment mCurrentFragment;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Five titles, the last three identical. They only label the tabs, and which child appears
     * depends on position alone.
     */
    private String[] mTitles = {"推荐", "医药知识", "健康常识", "健康常识", "健康常识"};

    @Override
    protected void immersionInit() {
        // Pads the view with id top_person3 for the status bar and uses dark status-bar icons.
        ImmersionBar.with(this).titleBar(R.id.top_person3).statusBarDarkFont(true).init();

    }

    @Override
    protected void findView(View view) {
        tabLayout = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        // tabLayout must be assigned before setViewPager runs, and the tabs must exist before tab
        // 0 is selected.
        setViewPager();
        tabLayout.setCurrentTab(0);
        // The child for tab 0 is shown directly rather than through the tab listener.
        showdetailCommentFragmentFragment();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        View customView = inflater.inflate(R.layout.fragment_zxxxi, null);
        return customView;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // No request is made here; the loading page goes straight to its success state.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

    }

    private void setViewPager() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.icon_a, R.drawable.icon_a));
        }


        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 shows the first child, and positions 1, 2, 3 and 4 all show the
                // second. Moving from tab 2 to tab 3, for example, hits the early return in
                // showFragment and changes nothing on screen.
                switch (position) {
                    case 0:
                        showdetailCommentFragmentFragment();
                        break;
                    case 1:
                        showDetailFragment();
                        break;
                    case 2:
                        showDetailFragment();
                        break;

                    default:
                        showDetailFragment();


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
     * 显示fragment
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment, String tag) {
        if (fragment == mCurrentFragment) {
            return;
        }
        // The child manager keeps these fragments inside this fragment and ties them to its
        // lifecycle.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        } else {
            // When nothing is tracked yet, for example after this fragment is recreated with its
            // children restored, any child already in frameLayout is hidden before the target is
            // shown.
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f != fragment && f.getId() == R.id.frameLayout) transaction.hide(f);
            }
        }
        // A fragment that is already added is only shown, because adding it again throws an
        // IllegalStateException.
        if (!fragment.isAdded()) {
            transaction.add(R.id.frameLayout, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // Recorded before commit, which runs later, so a quick second call compares against the
        // new child.
        mCurrentFragment = fragment;
        transaction.commit();
    }

    private void showDetailFragment() {
        if (detailFragment == null) {
            // Tags are looked up in the child manager, so these tag strings are separate from
            // those in the activity's manager.
            detailFragment = (ZaixianxxFragment) getChildFragmentManager().findFragmentByTag("MyWorksFragment");
        }
        if (detailFragment == null) {
            detailFragment = new ZaixianxxFragment();
        }
        showFragment(detailFragment, "MyWorksFragment");
    }

    private void showdetailCommentFragmentFragment() {
        if (detailCommentFragment == null) {
            detailCommentFragment = (ZaixianxxFragment) getChildFragmentManager().findFragmentByTag("PersonFragment");
        }
        if (detailCommentFragment == null) {
            detailCommentFragment = new ZaixianxxFragment();
        }
        showFragment(detailCommentFragment, "PersonFragment");
    }

    /**
     * Holder that gives CommonTabLayout a title plus selected and unselected icon resource ids.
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
