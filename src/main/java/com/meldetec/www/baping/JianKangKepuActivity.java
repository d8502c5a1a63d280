/*
 * Hosts two tabs, each backed by a fragment placed in R.id.frameLayout. setViewPager builds the
 * tab entries from mTitles and routes tab 0 to JiankangKepuFragment and tab 1 to
 * JiankangKepu2Fragment. Each fragment is created on its first selection and kept afterwards.
 * showFragment hides the visible fragment and adds or reveals the target, so switching tabs keeps
 * both fragments and their state instead of recreating them.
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

/**
 * 健康科普
 */
public class JianKangKepuActivity extends BaseActivity {
    CommonTabLayout tabLayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {
            "知识科普",
            "线上课程",
    };

    /**
     * The fragment currently visible and the only one not hidden. It is null until the first
     * showFragment call.
     */
    private Fragment mCurrentFragment;
    private JiankangKepuFragment detailCommentFragment;
    private JiankangKepu2Fragment detailFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wdjf;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();
        setTitle("健康科普");
    }

    @Override
    protected void initData() {
        setViewPager();
        tabLayout.setCurrentTab(0);
        // Shows tab 0's fragment directly. If the tab selection also triggers it, showFragment's
        // identity check turns the second call into a no-op.
        showdetailCommentFragmentFragment();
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
        tabLayout = findViewById(R.id.tab_layout);
        for (int i = 0; i < mTitles.length; i++) {
            // One entry per title, so the tab count follows mTitles. Both icons use the same
            // drawable.
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.icon_a, R.drawable.icon_a));
        }
        //监听
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions follow the order of mTitles. Any other position does nothing.
                switch (position) {
                    case 0:
                        showdetailCommentFragmentFragment();
                        break;
                    case 1:
                        showDetailFragment();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //设置,在监听下边
        tabLayout.setTabData(mTabEntities);
        tabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
    }

    private void showFragment(Fragment fragment, String tag) {
        // Selecting the fragment that is already visible returns early, so no empty transaction is
        // committed.
        if (fragment == mCurrentFragment) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }

        // Adding a fragment that is already added would throw, so a fragment added on an earlier
        // switch is only shown.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.frameLayout, fragment, tag);
        } else {
            fragmentTransaction.show(fragment);
        }
        // Set before commit, so the next call hides this fragment even though the commit runs
        // asynchronously.
        mCurrentFragment = fragment;

        fragmentTransaction.commit();
    }


    private void showDetailFragment() {
        if (detailFragment == null) {
            detailFragment= new JiankangKepu2Fragment();
        }
        showFragment(detailFragment, "MyWorksFragment");

    }

    private void showdetailCommentFragmentFragment() {
        if (detailCommentFragment == null) {
            detailCommentFragment=new JiankangKepuFragment();
        }
        showFragment(detailCommentFragment, "PersonFragment");
    }


    /**
     * Holds one tab's title and icons. CommonTabLayout reads them through the CustomTabEntity
     * interface after setTabData.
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
