/*
 * Builds a screen with an auto-scrolling image banner, a one-line notice and a tab strip over a
 * pager of category pages. initData starts three independent POST requests. Their callbacks fill
 * loopList and build the banner, set the notice from the first returned entry, and create one
 * pager page per returned category. The callbacks write into the views that findView looks up, so
 * those lookups must already have run. Banner taps are routed by each entry's type, and two of the
 * targets send a user without a login token to the login screen instead.
 */
package com.meldetec.www.baping;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.BannerDataBean;
import com.meldetec.www.data.GetClassBean;
import com.meldetec.www.data.GundongBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the tab strip's select listener so that a tapped tab moves the pager;
 * tabLayout_2.setViewPager ties the strip to the pager's pages and titles.
 */
public class ChoujiangFragment extends BaseFragment implements OnTabSelectListener {
    private ConvenientBanner convenientBanner;
    /**
     * Replaced as a whole by the banner response in getOrderAdvert. The click handler in
     * initBanner reads from this field by banner position, so it must be the same list the banner
     * was given.
     */
    public List<BannerDataBean.DataBean> loopList=new ArrayList<>();
    private TextView tv_gun;


    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(R.id.top_person3)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onTabSelect(int position) {
        // Passing false makes the pager jump straight to the page without the slide animation.
        // Reselecting the current tab does nothing.
        viewpager.setCurrentItem(position, false);

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Both are assigned in findView and used by setViewpager and onTabSelect, so they are null
     * until findView has run.
     */
    SlidingTabLayout tabLayout_2;
    ViewPager viewpager;

    @Override
    protected void findView(View view) {
        tv_gun = view.findViewById(R.id.tv_gun);
        view.findViewById(R.id.ll_jifen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(JiFenLingquActivity.class);
            }
        });
        tabLayout_2 = (SlidingTabLayout) view.findViewById(R.id.tl_2);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_order2, null);
    }


    /**
     * Builds one page per category in response order. Titles and fragments share index i, so the
     * tab at position p shows the name of the category at p and the page built from its id. An
     * empty list gives a pager with no pages.
     */
    protected void setViewpager(List<GetClassBean.DataBean> getClassBeanList) {
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> strings = new ArrayList<>();
        for (int i = 0; i < getClassBeanList.size(); i++) {
            strings.add(getClassBeanList.get(i).getClass_name());
            fragments.add(Choujiang222Fragment.newInstance(getClassBeanList.get(i)
                    .getId()));
        }
        // The adapter returns fragments that were created up front rather than in getItem, so each
        // position always maps to the same instance.
        viewpager.setAdapter(new FragmentPagerAdapter(
                getChildFragmentManager()) {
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
                return strings.get(position);
            }

            // The empty body means pages that leave the offscreen window are never removed. Every
            // category page, with the content it has loaded, therefore stays alive once it has
            // been created.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        // Keeps up to three pages built on each side of the current one, so moving between nearby
        // tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(3);
        // Must follow setAdapter, because the strip builds its tabs from the adapter's count and
        // page titles.
        tabLayout_2.setViewPager(viewpager);
        tabLayout_2.setOnTabSelectListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {
        // Shows the content state at once instead of waiting. The three requests below do not
        // depend on each other, and each one updates its own part of the screen in whatever order
        // the responses arrive.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        getOrderAdvert();
        getScroll();
        getClassList();
    }

    @Override
    protected void initListener() {
    }

    //初始化轮播图
    private void initBanner() {
        // Gives the banner loopList as it is at this moment, with one NetworkImageHolderView
        // created for each page.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, loopList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // Type 1 opens the event detail with the entry's id. For types 2 and
                            // 3, a token that is null or empty opens login and returns early. Any
                            // other type does nothing. The try also absorbs an out-of-range
                            // position.
                            int type = loopList.get(position).getType();
                            switch (type) {
                                case 1://活动详情
                                    readyGoWithValue(HuodongDetailActivity.class, "id", loopList.get(position).getId());
                                    break;
                                case 2://产品详情
                                    if (TextUtils.isEmpty(getToken())) {
                                        readyGo(LoginActivity.class);
                                    return;
                                    }
                                    readyGoWithValue(CanyuDetailActivity.class, "id", loopList.get(position).getId());
                                    break;
                                case 3://抽优惠券大厅
                                    if (TextUtils.isEmpty(getToken())) {
                                        readyGo(LoginActivity.class);
                                        return;
                                    }
                                    readyGo(YHQuanDaTingActivity.class);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Each slide animates over 1000 ms, and the banner advances automatically every 3000 ms.
        convenientBanner.setScrollDuration(1000);
        convenientBanner.startTurning(3000);
    }

    /**
     * Declared as an inner class so it can call getActivity. createView builds the view of a
     * holder, and UpdateUI binds a banner entry to that view.
     */
    public class NetworkImageHolderView implements Holder<BannerDataBean.DataBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setBackgroundColor(ContextCompat.getColor(getActivity(),
                    R.color.white));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder stays until the Glide load in UpdateUI replaces it. FIT_XY stretches
            // the image to fill the banner.
            imageView.setImageResource(R.drawable.place_img);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerDataBean.DataBean beans) {
            // The entry's img value is appended to the HttpService.IMG prefix to form the address
            // that is loaded.
            GlideUtil.getInstance().loadBannerImage(imageView, HttpService.IMG + beans.getImg());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds any ButterKnife-annotated members to the view the base class returned. The views
        // this class uses are looked up by hand in findView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //广告列表
    private void getOrderAdvert() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        post(HttpService.getHomeBanner, params, BannerDataBean.class, false, new INetCallBack<BannerDataBean>() {
            @Override
            public void onSuccess(BannerDataBean object) {
                try {
                    dismissDialog();
                    if (object != null) {
                        if (object.getData() != null) {
                            // A null body or null data leaves the banner unbuilt. Otherwise the
                            // list is replaced and the banner is rebuilt from it, and an empty
                            // list reaches initBanner with no pages.
                            loopList = object.getData();
                            initBanner();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorId, Exception e) {
                // On failure only the dialog is dismissed. The banner stays as it was and no retry
                // is made.
                dismissDialog();
            }
        });

    }
    private void getClassList() {
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map and builds the tabs from whatever categories come back.
        post(HttpService.getClass, params, GetClassBean.class, false, new INetCallBack<GetClassBean>() {
            @Override
            public void onSuccess(GetClassBean object) {
                try {
                    dismissDialog();
                    if (object != null) {
                        if (object.getData() != null) {
                            setViewpager(object.getData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorId, Exception e) {
                dismissDialog();
            }
        });
    }

    private void getScroll() {
        HashMap<String, String> params = new HashMap<>();
        post(HttpService.getScroll, params, GundongBean.class, false, new INetCallBack<GundongBean>() {
            @Override
            public void onSuccess(GundongBean object) {
                try {
                    dismissDialog();
                    if (object != null) {
                        if (object.getData() != null) {
                            // Only the first entry's explain text is shown. An empty data list
                            // throws here, and the catch leaves the notice text unchanged.
                            tv_gun.setText(object.getData().get(0).getExplain());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorId, Exception e) {
                dismissDialog();
            }
        });
    }

}
