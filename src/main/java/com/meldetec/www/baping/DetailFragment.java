/*
 * Shows one item's details, fetched by the "id" extra on the host activity's intent, as a
 * RecyclerView of detail images under a header. The header holds an auto-rotating image banner
 * with a "current/total" counter, title texts, a participation progress bar and a state label.
 * findView builds the adapter and header straight away, so the header views exist before any data
 * arrives. When the request succeeds, the detail image list is replaced and the adapter and header
 * are rebuilt. setDataforView then fills the new header and rebinds the banner to the server's
 * image list.
 */
package com.meldetec.www.baping;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.DetailBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailFragment extends BaseFragment {

    /**
     * Replaced by a new adapter each time initAdapter runs.
     */
    private BaseQuickAdapter pullToRefreshAdapter;
    private ConvenientBanner convenientBanner;
    /**
     * Banner image paths. It starts empty and is replaced in setDataforView; the page counter
     * always reads its current size.
     */
    public List<String> loopList = new ArrayList<>();

    DetailActivity detailActivity;
    private RecyclerView mRecyclerView;
    /**
     * Detail image paths shown as rows. The adapter is built around this list, so assigning a new
     * list only takes effect after initAdapter builds a new adapter.
     */
    ArrayList<String> hotBeans = new ArrayList<>();
    View headerView;
    ProgressBar progressBar;
    TextView title4;
    TextView title3;
    TextView title2;
    TextView title;
    TextView num;
    TextView state;
    TextView tv_num;

    @Override
    protected void findView(View view) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        detailActivity = (DetailActivity) getActivity();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        // Builds the adapter and header before the data request, so every header view field is
        // bound and the banner starts on an empty list, showing "1/0".
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_goods_detail,null);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Shows the content page at once; the header is filled later when the request returns.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        getActivityInfo();
    }

    /**
     * Sets the counter to "1/N", binds one holder per path in loopList, and starts paging. It runs
     * once for each new header with whatever loopList holds, and again after the data has loaded.
     */
    private void initBanner() {
        tv_num.setText("1/" + loopList.size());
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, loopList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e}).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        }).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (convenientBanner != null && tv_num != null) {
                        // The position is zero-based, so with 5 images, position 2 shows "3/5".
                        tv_num.setText((position + 1) + "/" + loopList
                                .size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Each page slide animates over 1000 ms, and the banner advances automatically every 3000
        // ms.
        convenientBanner.setScrollDuration(1000);
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Stops the automatic paging with the view. Nulling the field makes onPageSelected
            // skip the counter update, and the catch covers a banner that is already null.
            convenientBanner.stopTurning();
            convenientBanner = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取活动信息
     */
    private void getActivityInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The id comes from the intent extra; if it is missing, null is sent as the value.
        params.put("id", getActivity().getIntent().getStringExtra("id"));
        post(HttpService.getActivityInfo, params, DetailBean.class, false, new INetCallBack<DetailBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(DetailBean bean) {
                try {
                    dismissDialog();
                    if (bean != null && bean.getData() != null) {
                        // The existing adapter still holds the old list, which is why initAdapter
                        // is called again below.
                        hotBeans = bean.getData().getDetails_img();
                        if (convenientBanner != null) {
                            // Stops the current banner before initAdapter replaces the header it
                            // lives in.
                            convenientBanner.stopTurning();
                        }
                        initAdapter();
                        // Must come after initAdapter, because setupHeaderView rebinds every view
                        // field to the new header.
                        setDataforView(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    private void setDataforView(DetailBean bean) {
        // need_sum is the total required and stocks the amount remaining. For example, need_sum
        // 100 and stocks 30 show "已参与：70人", with progress at 70 of 100.
        num.setText("×" + bean.getData().getGoods_sum());
        title.setText(bean.getData().getName());
        title2.setText(bean.getData().getMarque());
        title3.setText(String.format("总需：%s人", bean.getData().getNeed_sum()));
        title4.setText(String.format("已参与：%s人", bean.getData().getNeed_sum() - bean.getData().getStocks()));
        progressBar.setIndeterminate(false);
        progressBar.setMax(bean.getData().getNeed_sum());
        progressBar.setProgress(bean.getData().getNeed_sum() - bean.getData().getStocks());
        // Swaps in the server's banner images and restarts the banner, so the counter becomes
        // "1/size".
        loopList = bean.getData().getImgthumb();
        initBanner();
        // A null or empty win_code shows the pending label and background; any other value shows
        // the revealed style.
        if (TextUtils.isEmpty(bean.getData().getWin_code())) {
            state.setText("揭晓中");
            state.setBackgroundResource(R.drawable.com_bg5);
        } else {
            state.setText("已揭晓");
            state.setBackgroundResource(R.drawable.com_bg6);
        }
    }

    private void initAdapter() {
        // Each row loads HttpService.IMG followed by the row's path into its image view.
        pullToRefreshAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img, hotBeans) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                GlideUtil.getInstance().loadImage((ImageView) helper.getView(R.id.image), HttpService.IMG + item);
            }
        };
        pullToRefreshAdapter.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The parent is passed only so the layout params are built; the header is not attached
        // here, and addHeaderView adds it below.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_product_detail, (ViewGroup) mRecyclerView.getParent(), false);
        setupHeaderView();
        pullToRefreshAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    private void setupHeaderView() {
        convenientBanner = (ConvenientBanner) headerView.findViewById(R.id.convenientBanner);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);
        state = (TextView) headerView.findViewById(R.id.state);
        tv_num = (TextView) headerView.findViewById(R.id.tv_num);
        num = (TextView) headerView.findViewById(R.id.num);
        title4 = (TextView) headerView.findViewById(R.id.title4);
        title3 = (TextView) headerView.findViewById(R.id.title3);
        title2 = (TextView) headerView.findViewById(R.id.title2);
        title = (TextView) headerView.findViewById(R.id.title1);
        initBanner();
    }

    /**
     * Banner page holder: createView makes a plain ImageView, and UpdateUI loads the page's image
     * into it.
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // The white background and placeholder image stay visible until Glide finishes loading
            // the real image.
            imageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.place_img);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {

            // The URL is HttpService.IMG followed by the banner path for this page.
            GlideUtil.getInstance().loadBannerImage(imageView, HttpService.IMG + data);
        }
    }

    @Override
    protected void immersionInit() {
    }
}
