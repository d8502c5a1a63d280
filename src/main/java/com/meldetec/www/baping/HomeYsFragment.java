/*
 * Builds a home screen whose content comes from one index request carrying the user's token. The
 * response's article tabs become a ViewPager of JiankangKepuFragment pages linked to a
 * SlidingTabLayout, and its banner entries fill an auto-turning ConvenientBanner. findView wires
 * the views and shortcut buttons, initData sends the request, and the success callback builds the
 * tabs before the banner. An EventBus subscription, registered after the activity is created and
 * removed in onDestroy, keeps the name label in step with InfoMessageEvent posts. A notice adapter
 * and its request append announcements numbered from 1.
 */
package com.meldetec.www.baping;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.IndexBean;
import com.meldetec.www.data.NoticeAnnouncementBean;
import com.meldetec.www.event.InfoMessageEvent;
import com.meldetec.www.net.HttpService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeYsFragment extends BaseFragment implements OnTabSelectListener {

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(R.id.top_home)
                .statusBarDarkFont(true)
                .init();
    }

    SlidingTabLayout tabLayout_2;
    ViewPager viewpager;
    TextView tvName;
    private LinearLayout llMessage;
    private List<String> titles = new ArrayList<>();
    /**
     * titles and fragments are parallel lists: index i of each describes tab i, and the pager
     * adapter reads both by position.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private ConvenientBanner convenientBanner;
    public List<IndexBean.BannerSetListDTO> loopList = new ArrayList<>();
    /**
     * Handed to the notice adapter as its data list.
     */
    private List<NoticeAnnouncementBean> list = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check prevents a second registration when onActivityCreated runs again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // 接收消息，更新显示的名字
    public void onEventMainThread(InfoMessageEvent event) {
        // EventBus's onEventMainThread naming delivers this on the main thread, so the TextView is
        // updated directly; an empty or null name keeps the current text.
        if (!TextUtils.isEmpty(event.getName())) {
            tvName.setText(event.getName());
        }
    }

    @Override
    protected void findView(View view) {
        convenientBanner = view.findViewById(R.id.convenientBanner);
        tabLayout_2 = view.findViewById(R.id.tl_2);
        viewpager = view.findViewById(R.id.viewpager);
        tvName = view.findViewById(R.id.tvName);
        llMessage = view.findViewById(R.id.llMessage);
        llMessage.setOnClickListener(v -> readyGo(TongzhiGonggaoActivity.class));
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their views.
        viewpager.setOffscreenPageLimit(3);
        // Tab taps move the pager through onTabSelect; the page change listener below reacts to
        // nothing.
        tabLayout_2.setOnTabSelectListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        view.findViewById(R.id.zbxx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(ZhibanXinxiActivity.class);
            }
        });
        view.findViewById(R.id.cs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(ChatListActivity.class);
            }
        });
        view.findViewById(R.id.bgxx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(BaogaoXxActivity.class);
            }
        });
        view.findViewById(R.id.yylb).setOnClickListener(v -> readyGo(ZaixianYuyueActivity.class));
    }

    private void initTabs(List<IndexBean.ArticleTabListDTO> list) {
        // Both lists are cleared first, so a repeated response replaces the tabs instead of
        // appending to them.
        titles.clear();
        fragments.clear();
        for (IndexBean.ArticleTabListDTO bean : list) {
            // One JiankangKepuFragment per tab, created from the tab id, with the tab name as its
            // title.
            fragments.add(JiankangKepuFragment.getInstance(bean.getId()));
            titles.add(bean.getName());
        }

        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            // Left empty, so pages that scroll out of range are never detached and stay in the
            // child fragment manager.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });
        // Must follow setAdapter, because the tab layout builds its tabs from the adapter's count
        // and page titles.
        tabLayout_2.setViewPager(viewpager);
    }

    @Override
    public void onTabSelect(int position) {
        // false switches the page without the smooth-scroll animation.
        viewpager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void initListener() {
        // Shows the content page as soon as the listeners are set up, before the index data
        // arrives.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater mInflater) {
        View rootView = mInflater.inflate(R.layout.fragment_home_ys, null);
        return rootView;
    }

    @Override
    protected void initData() {
        getTabsList();
    }

    private void getTabsList() {
        HashMap<String, String> paramsFliter = new HashMap<>();
        paramsFliter.put("token", getToken());
        post(HttpService.index, paramsFliter, true, new BaseSingleObserver<IndexBean>() {
            @Override
            protected void onStart() {
            }

            @Override
            protected void onSucceed(IndexBean indexBean) {
                try {
                    dismissDialog();
                    // Tabs and banner are built only when at least one tab is returned. An empty
                    // tab list leaves both untouched, and a null list throws and is caught below.
                    if (indexBean.getArticle_tab_list().size() > 0) {
                        initTabs(indexBean.getArticle_tab_list());
                        // The tabs are built first; loopList is then replaced by the response's
                        // banner list before initBanner binds it.
                        loopList = indexBean.getBannerSetList();
                        initBanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onErrorFailure(String e) {
                dismissDialog();
            }
        });
    }

    private void initBanner() {
        // Banner taps are ignored because the item click listener is empty; pages change over 1000
        // ms and turn every 3000 ms.
        convenientBanner.setPages(() -> new NetworkImageHolderView(), loopList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e})
                .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
        convenientBanner.setScrollDuration(1000);
        //开始滚动
        convenientBanner.startTurning(3000);
    }

    public class NetworkImageHolderView implements Holder<IndexBean.BannerSetListDTO> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.place_img);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, IndexBean.BannerSetListDTO data) {
            // The entry's image value is passed to Glide as it stands, with no base address
            // prepended.
            GlideUtil.getInstance().loadImage(imageView, data.getImage());
        }
    }

    private BaseQuickAdapter pullToRefreshAdapter;

    private RecyclerView rvGs;

    private void noticeAnnouncement(View view) {
        rvGs = view.findViewById(R.id.rvGs);
        pullToRefreshAdapter = new BaseQuickAdapter<NoticeAnnouncementBean, BaseViewHolder>(R.layout.item_notice, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, NoticeAnnouncementBean bean) {
                // Numbers each title from 1 using the layout position; for example, position 0
                // with title T shows "1、T".
                baseViewHolder.setText(R.id.tvTitle, baseViewHolder.getLayoutPosition() + 1 + "、" + bean.getTitle());
            }
        };
        rvGs.setAdapter(pullToRefreshAdapter);

        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any notice opens TongzhiGonggaoActivity, the same screen that llMessage opens.
                readyGo(TongzhiGonggaoActivity.class);
            }
        });
    }

    private void getNoticeAnnouncement() {
        HashMap<String, String> paramsFliter = new HashMap<>();
        paramsFliter.put("token", getToken());
        // Needs the pullToRefreshAdapter created by noticeAnnouncement; without it addData throws
        // and the catch swallows the exception. Results are appended, so repeated calls accumulate
        // entries.
        post(HttpService.noticeAnnouncement, paramsFliter, false, new BaseSingleObserver<List<NoticeAnnouncementBean>>() {
            @Override
            protected void onStart() {
            }

            @Override
            protected void onSucceed(List<NoticeAnnouncementBean> list) {
                try {
                    dismissDialog();
                    pullToRefreshAdapter.addData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onErrorFailure(String e) {
                dismissDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state for this fragment and drops the EventBus subscription
        // made in onActivityCreated.
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
    }
}
