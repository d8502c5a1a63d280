/*
 * Builds a home screen from one RecyclerView whose inflated header carries shortcut buttons, an
 * auto-turning image banner and a horizontal second list, with a vertical list of placeholder rows
 * below it. initData first calls initAdapter, which creates the header and so assigns
 * convenientBanner. It then sends two POST requests: the banner request fills loopList and calls
 * initBanner, and the home request replaces homeBeans and hotBeans and rebuilds the whole adapter.
 * findView must already have assigned mRecyclerView and swipeRefreshLayout, because initAdapter
 * and the request callbacks use them. Banner taps are routed by the entry's type, and some routes
 * need a non-empty token.
 */
package com.meldetec.www.baping;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.BannerDataBean;
import com.meldetec.www.data.HomeListBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @Override
    protected void immersionInit() {
        // Treats the top_person2 view as the title bar so its layout makes room for the status
        // bar, and switches the status-bar text and icons to dark.
        ImmersionBar.with(this)
                .titleBar(R.id.top_person2)
                .statusBarDarkFont(true)
                .init();
    }    public List<BannerDataBean.DataBean> loopList = new ArrayList<>();

    /**
     * Assigned in setupHeaderView from the current header, so it is null until initAdapter has
     * run, and it is replaced each time initAdapter inflates a new header.
     */
    private ConvenientBanner convenientBanner;
    /**
     * homeBeans only stores the home part of the response; hotBeans is the data list of the
     * vertical adapter, and hotBeans2 is the data list of the horizontal adapter inside the
     * header.
     */
    ArrayList<HomeListBean.DataBean.HomeBean> homeBeans = new ArrayList<>();
    ArrayList<HomeListBean.DataBean.HotBean> hotBeans = new ArrayList<>();
    /**
     * Never replaced, only appended to, so each initAdapter2 call adds five more rows: 5 after the
     * first build and 10 after the rebuild that follows a home response.
     */
    ArrayList<HomeListBean.DataBean.HotBean> hotBeans2 = new ArrayList<>();

    @Override
    protected void findView(View view) {
        // Must run before initData, because initAdapter sets the layout manager and adapter on
        // this view.
        mRecyclerView = view.findViewById(R.id.main_view);
        initSwipeRefresh(view);
    }

    private void initSwipeRefresh(View view) {
        swipeRefreshLayout = view.findViewById(R.id.refresh);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The spinner starts 50 px from the top and settles at 100 px; false means it is not
        // scaled during the pull.
        swipeRefreshLayout.setProgressViewOffset(false, 50, 100);
        SwipeRefreshLayout.OnRefreshListener mListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh gesture reloads nothing: the listener only posts a runnable
                // that hides the spinner again on the view's message queue.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        };
        swipeRefreshLayout.setOnRefreshListener(mListener);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View initCustomView(LayoutInflater mInflater) {
        // Inflated without a parent, so the root element's layout_* attributes are not resolved
        // here.
        View rootView = mInflater.inflate(R.layout.fragment_shop_v3, null);
        return rootView;
    }

    @Override
    protected void initData() {
        // The page is marked successful before any data arrives; the list shows five placeholder
        // rows until the home response rebuilds it.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        // Must come before the requests, because initBanner, reached from the banner callback,
        // uses the convenientBanner that this call's header creation assigns.
        initAdapter();
        getOrderAdvert();
        getHomeActivity();
    }

    private void initBanner() {
        // Binds loopList to the banner with one NetworkImageHolderView per page, centred two-state
        // indicator dots, and a tap handler that reads the tapped entry's type.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, loopList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e})
                .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // Type 1 opens HuodongDetailActivity with the entry id. For types 2
                            // and 3, a user with an empty token is sent to LoginActivity first.
                            // Any other type does nothing. An index outside loopList throws here
                            // and is caught below.
                            int type = loopList.get(position).getType();
                            switch (type) {
                                case 1:
                                    readyGoWithValue(HuodongDetailActivity.class, "id", loopList.get(position).getId());
                                    break;
                                case 2:
                                    if (TextUtils.isEmpty(getToken())) {
                                        readyGo(LoginActivity.class);
                                    } else {
                                        readyGoWithValue(CanyuDetailActivity.class, "id", loopList.get(position).getId());
                                    }

                                    break;
                                case 3:
                                    if (TextUtils.isEmpty(getToken())) {
                                        readyGo(LoginActivity.class);
                                    } else {
                                        readyGo(YHQuanDaTingActivity.class);
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        // Each page change animates for 1000 ms, and automatic turning moves to the next page
        // every 3000 ms.
        convenientBanner.setScrollDuration(1000);
        //开始滚动
        convenientBanner.startTurning(3000);
    }

    /**
     * One instance per banner page: createView builds a white, stretched ImageView showing
     * place_img, and UpdateUI then replaces it with the image loaded from HttpService.IMG joined
     * to the entry's img path.
     */
    public class NetworkImageHolderView implements Holder<BannerDataBean.DataBean> {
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
        public void UpdateUI(Context context, final int position, BannerDataBean.DataBean data) {
            GlideUtil.getInstance().loadBannerImage(imageView, HttpService.IMG + data.getImg());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds ButterKnife annotations against the view returned by the base class.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getOrderAdvert() {
        // The banner request sends type=0 as its only parameter.
        HashMap<String, String> paramsFliter = new HashMap<>();
        paramsFliter.put("type", "0");
        post(HttpService.getHomeBanner, paramsFliter, BannerDataBean.class, false, new INetCallBack<BannerDataBean>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BannerDataBean response) {
                try {
                    dismissDialog();
                    // Only a non-null data list replaces loopList and builds the banner; otherwise
                    // the banner gets no pages.
                    if (response != null && response.getData() != null) {
                        loopList = response.getData();
                        initBanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    private void getHomeActivity() {
        HashMap<String, String> paramsFliter = new HashMap<>();
        // The home request sends no parameters.
        post(HttpService.getHomeActivity, paramsFliter, HomeListBean.class, false, new INetCallBack<HomeListBean>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HomeListBean response) {
                try {
                    dismissDialog();
                    if (response != null && response.getData() != null) {
                        // The casts require getHome and getHot to return ArrayList instances. Any
                        // other List type throws, and the catch absorbs it before initAdapter
                        // runs, leaving the current list in place.
                        homeBeans = (ArrayList<HomeListBean.DataBean.HomeBean>) response.getData().getHome();
                        hotBeans = (ArrayList<HomeListBean.DataBean.HotBean>) response.getData().getHot();
                        // Rebuilds everything: five placeholder rows are appended to the new
                        // hotBeans, a fresh adapter and header are created, and convenientBanner
                        // now points at the new header's banner.
                        initAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object obj) {
                // Hides the refresh spinner by posting to the layout, so the change runs on the
                // view's queue.
                try {
                    swipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Header of the current vertical adapter; it is reassigned on every initAdapter call and read
     * by setupHeaderView.
     */
    View headerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private BaseQuickAdapter pullToRefreshAdapter2;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    SwipeRefreshLayout swipeRefreshLayout;

    private void initAdapter() {
        // Five empty HotBean entries are appended so the list has rows to show; starting from an
        // empty list this gives 5 rows. convert fills nothing in, so each row displays
        // home_list_item exactly as laid out.
        hotBeans.add(new HomeListBean.DataBean.HotBean());
        hotBeans.add(new HomeListBean.DataBean.HotBean());
        hotBeans.add(new HomeListBean.DataBean.HotBean());
        hotBeans.add(new HomeListBean.DataBean.HotBean());
        hotBeans.add(new HomeListBean.DataBean.HotBean());
        pullToRefreshAdapter = new BaseQuickAdapter<HomeListBean.DataBean.HotBean, BaseViewHolder>(R.layout.home_list_item, hotBeans) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HomeListBean.DataBean.HotBean homeBean) {

            }
        };
        // Load-more is enabled, but onLoadMoreRequested only ends it, so scrolling to the bottom
        // shows the end footer rather than new rows.
        pullToRefreshAdapter.setEnableLoadMore(true);
        pullToRefreshAdapter.setOnLoadMoreListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Inflated against the RecyclerView's parent for its layout parameters but not attached
        // (false); the adapter adds it as a header row.
        headerView = LayoutInflater.from(mContext)
                .inflate(R.layout.home_header, (ViewGroup) mRecyclerView.getParent(), false);
        // Must run before the header is added: it wires the shortcut buttons, assigns
        // convenientBanner and builds the inner horizontal list.
        setupHeaderView();
        pullToRefreshAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        // The footer uses quick_view_load_more2, whose loading, failure and end views must carry
        // the three ids returned here.
        pullToRefreshAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.quick_view_load_more2;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });

        // Every row, whatever its position, opens WenzhangDetailActivity without passing any data.
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                readyGo(WenzhangDetailActivity.class);
            }
        });
    }

    private void setupHeaderView() {
        // Each shortcut below opens its activity through readyGo with no extra values.
        mRecyclerView2 = headerView.findViewById(R.id.main_view2);
        headerView.findViewById(R.id.zxyy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(ZaixianYuyueActivity.class);
            }
        });
        headerView.findViewById(R.id.zxwz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(ZaixianWenzhenActivity.class);
            }
        });
        headerView.findViewById(R.id.csgj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(CeshiGongjuActivity.class);
            }
        });
        headerView.findViewById(R.id.bgxx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(BaogaoXxActivity.class);
            }
        });
        headerView.findViewById(R.id.zbcx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(ZhibanChaxunActivity.class);
            }
        });
        headerView.findViewById(R.id.fwzn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(FuwuZhinanActivity.class);
            }
        });
        headerView.findViewById(R.id.gsjs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(GongsiJieshaoActivity.class);
            }
        });
        headerView.findViewById(R.id.gsys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(GaosuYishengActivity.class);
            }
        });
        headerView.findViewById(R.id.jkkp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(JianKangKepuActivity.class);
            }
        });
        // Replaced on each header inflation, so initBanner must run after this assignment to reach
        // the banner that is on screen.
        convenientBanner = headerView.findViewById(R.id.convenientBanner);
        initAdapter2();
    }


    @Override
    public void onLoadMoreRequested() {
        // Waits 500 ms, then marks loading complete and at once declares the end, so the footer
        // switches to its end state and no rows are added.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshAdapter.loadMoreComplete();
                pullToRefreshAdapter.loadMoreEnd();
            }
        }, 500);

    }

    private void initAdapter2() {
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        pullToRefreshAdapter2 = new BaseQuickAdapter<HomeListBean.DataBean.HotBean, BaseViewHolder>(R.layout.home_list_item2, hotBeans2) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HomeListBean.DataBean.HotBean homeBean) {

            }
        };
        // The horizontal list never asks for more rows.
        pullToRefreshAdapter2.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        // Horizontal orientation turns this header list into a sideways strip; its rows show
        // home_list_item2 with nothing filled in.
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView2.setLayoutManager(linearLayoutManager2);
        mRecyclerView2.setAdapter(pullToRefreshAdapter2);

        pullToRefreshAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any item opens ZhuanjiaXiangqingActivity without an id.
                readyGo(ZhuanjiaXiangqingActivity.class);
            }
        });
    }
}
