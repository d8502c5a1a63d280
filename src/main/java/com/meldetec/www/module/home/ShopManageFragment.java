/*
 * Shows a shop owner's home screen, with a rotating ad banner, today's and this month's income, an
 * area ranking, a bound count and an item list, each filled by its own POST request. initData
 * loads the banner ads once. onVisible reloads income, the item list and the ranking each time the
 * fragment becomes visible, and a RefreshMoneyEvent on the RxBus reloads income alone. Each
 * response callback writes straight into views found in findView, so findView must run before any
 * request returns. Fields such as areacode, myRankData and eventDataArrayList are written by the
 * callbacks that fill them and read by the click listeners.
 */
package com.meldetec.www.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.base.gaom.baselib.view.MyListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.AdData;
import com.meldetec.www.data.GetMoneyData;
import com.meldetec.www.data.MyRankData;
import com.meldetec.www.data.RevenueMonthData;
import com.meldetec.www.event.RefreshMoneyEvent;
import com.meldetec.www.function.html5.WebActivity;
import com.meldetec.www.module.SettingActivity;
import com.meldetec.www.module.good.GoodsManageActivity;
import com.meldetec.www.module.good.RankShopActivity;
import com.meldetec.www.module.mine.HistoryListActivity;
import com.meldetec.www.module.mine.IncomeManageActivity;
import com.meldetec.www.net.HttpService;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopManageFragment extends BaseFragment {

    private Context mContext;
    private ConvenientBanner mkConvenientBanner;
    /**
     * Banner data, replaced wholesale by getOrderAdvert; the banner item click listener reads it
     * by position.
     */
    public List<AdData.DataBean> loopList = new ArrayList<>();

    private MyListView mkListView;
    private TextView mkBindnum, mkTodayMoney, mkMonthMoney, mkRank, mkArea, mkArea2;
    /**
     * Item list kept from the last successful indexSecret response so the list click listener can
     * map a row position back to an item id; it is the same list handed to setAdapter.
     */
    public ArrayList<GetMoneyData.DataBean> eventDataArrayList;
    /**
     * Both are set from the ranking response, in the same callback as myRankData, so a non-empty
     * areacode means myRankData is already assigned when the ranking view is clicked.
     */
    String areaStr, areacode;
    MyRankData myRankData;
    /**
     * Subscription to RefreshMoneyEvent, kept so onDestroyView can dispose it and stop income
     * updates reaching views that no longer exist.
     */
    private Disposable mRefreshDisposable;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initListener() {
        // Events are delivered on the main thread because the request's callbacks set TextView
        // text; the try/catch keeps an exception from escaping the Consumer, which would end the
        // subscription.
        mRefreshDisposable = RxBus.getDefault().toObservable(RefreshMoneyEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RefreshMoneyEvent>() {
            @Override
            public void accept(RefreshMoneyEvent unaccpEventBean) throws Exception {
                try {
                    revenueMonthRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void findView(View rootView) {
        mkListView = rootView.findViewById(R.id.listview);
        mkBindnum = rootView.findViewById(R.id.bindnum);
        mkRank = rootView.findViewById(R.id.rank);
        mkArea = rootView.findViewById(R.id.area);
        mkArea2 = rootView.findViewById(R.id.area2);
        mkTodayMoney = rootView.findViewById(R.id.today);
        mkMonthMoney = rootView.findViewById(R.id.month);
        // The empty check skips clicks made before the ranking response has arrived.
        rootView.findViewById(R.id.rank_v).setOnClickListener(view -> {
            if (TextUtils.isEmpty(areacode)) {
                return;
            }
            // Opens the area ranking only for status 1, the case that shows a numeric rank,
            // passing the area code and name as extras.
            if (myRankData.getData().getStatus() == 1) {
                Intent intent = new Intent(getActivity(), RankShopActivity.class);
                intent.putExtra("code", areacode);
                intent.putExtra("area", areaStr);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.more_v2).setOnClickListener(view -> {
            readyGo(HistoryListActivity.class);
        });
        rootView.findViewById(R.id.more_v).setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", HttpService.moneybible_url);
            intent.putExtra("title", " ");
            startActivity(intent);
        });
        // mContext must be set before initBanner; the banner first starts with the still-empty
        // loopList and gets pages once getOrderAdvert calls initBanner again.
        mContext = getActivity();
        mkConvenientBanner = rootView.findViewById(R.id.convenientBanner);
        initBanner();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        View mkView = inflater.inflate(R.layout.fragment_shop_manage, null);
        return mkView;
    }

    @Override
    protected void initData() {
        // Only the banner ads are fetched here, the other sections load in onVisible; the page is
        // marked successful at once rather than after the request returns.
        getOrderAdvert();
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @OnClick handlers for ll_shop, ll_bag and ll_goods on the view built by the
        // base class.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mRefreshDisposable != null && !mRefreshDisposable.isDisposed()) {
            mRefreshDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected void immersionInit() {

    }

    /**
     * Banner page holder: createView builds a white, stretched ImageView showing a placeholder,
     * and UpdateUI then loads the ad's cover image by prefixing HttpService.IMG to the path from
     * the ad data.
     */
    public class NetworkImageHolderView implements Holder<AdData.DataBean> {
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
        public void UpdateUI(Context context, int position, AdData.DataBean data) {
            GlideUtil.getInstance().loadBannerImage(imageView, HttpService.IMG + data.getCover_img());
        }
    }

    /**
     * Rebuilds the banner from the current loopList and can run more than once, first from
     * findView with an empty list and again after the ad list arrives. The two drawables are the
     * indicator states; pages scroll over 1000 ms and turn every 3000 ms.
     */
    private void initBanner() {
        int[] indicator = new int[]{
                R.drawable.indicate_c,
                R.drawable.indicate_e};
        mkConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, loopList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPageIndicator(indicator)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A page click opens its link in WebActivity only when the link is
                        // non-empty; any exception, such as a position outside loopList, is
                        // swallowed so the click does nothing.
                        try {
                            if (!TextUtils.isEmpty(loopList.get(position).getLink_url())) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", loopList.get(position).getLink_url());
                                intent.putExtra("title", " ");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
        mkConvenientBanner.setScrollDuration(1000);
        mkConvenientBanner.startTurning(3000);
    }

    /**
     * Each of the three shortcut rows opens its own activity with no extras.
     */
    @OnClick({R.id.ll_shop, R.id.ll_bag, R.id.ll_goods})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_shop:
                readyGo(SettingActivity.class);
                break;
            case R.id.ll_bag:
                readyGo(IncomeManageActivity.class);
                break;
            case R.id.ll_goods:
                readyGo(GoodsManageActivity.class);
                break;
        }
    }

    /**
     * @Description: 获取用户收益的相关参数
     */
    private void revenueMonthRequest() {
        HashMap<String, String> params = new HashMap<>();
        // bid is the user id sent as a string.
        params.put("bid", getUid() + "");
        post(HttpService.revenueMonth, params, RevenueMonthData.class, false, new INetCallBack<RevenueMonthData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RevenueMonthData data) {
                try {
                    dismissDialog();
                    // A null response or null data leaves the income fields showing their previous
                    // values.
                    if (data != null && data.getData() != null) {
                        mkTodayMoney.setText(data.getData().getDay_into());
                        mkMonthMoney.setText(data.getData().getMonth_into());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errno, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object jsonStr) {

            }
        });
    }


    private void getOrderAdvert() {
        HashMap<String, String> params = new HashMap<>();
        post(HttpService.getOrderAdvert, params, AdData.class, false, new INetCallBack<AdData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AdData data) {
                try {
                    dismissDialog();
                    if (data != null && data.getData() != null) {
                        // The list is replaced, not merged, and initBanner runs again because
                        // setPages was given the previous list object; reassigning loopList alone
                        // would leave the banner showing the old one.
                        loopList = data.getData();
                        initBanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errno, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object jsonStr) {

            }
        });
    }

    private void getMyRank() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid() + "");
        post(HttpService.getMyRank, params, MyRankData.class, false, new INetCallBack<MyRankData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MyRankData data) {
                try {
                    dismissDialog();
                    if (data != null && data.getData() != null) {
                        // These fields are saved before any view update, so the ranking click
                        // listener sees them even if a later line in this block throws.
                        myRankData = data;
                        areacode = data.getData().getArea_code();
                        areaStr = data.getData().getName();
                        // Status picks the display: 0 and 2 show fixed text at the smaller x56
                        // size and hide area2, while 1 shows the numeric rank at x66 with the area
                        // name and shows area2. For example status 1 with rank 7 puts "7" in the
                        // rank view. Any other status leaves the rank views as they were, though
                        // the sum below is still set.
                        switch (data.getData().getStatus()) {
                            case 0:
                                mkRank.setText("暂未开放");
                                mkRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x56));
                                mkArea.setText("排名次日更新");
                                mkArea2.setVisibility(View.GONE);
                                break;
                            case 1:
                                // The rank is appended to an empty string so setText receives
                                // text; passing the int itself would make TextView look it up as a
                                // string resource id.
                                mkRank.setText(data.getData().getRank() + "");
                                mkRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x66));
                                mkArea.setText(String.format("你在%s的排名", data.getData().getName()));
                                mkArea2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                mkRank.setText("排名统计中");
                                mkRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x56));
                                mkArea.setText("排名次日更新");
                                mkArea2.setVisibility(View.GONE);
                                break;
                        }
                        // Same string conversion as the rank, for the same resource id reason.
                        mkBindnum.setText(data.getData().getSum() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errno, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object jsonStr) {

            }
        });
    }

    @Override
    protected void onVisible() {
        // The three requests are independent and may return in any order, since each callback
        // updates only its own views.
        super.onVisible();
        revenueMonthRequest();
        indexSecretRequest();
        getMyRank();
        KLog.e("Vis", "onVisible");
    }

    private void indexSecretRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.indexSecret, params, GetMoneyData.class, false, new INetCallBack<GetMoneyData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetMoneyData data) {
                try {
                    if (data != null) {
                        // Only code 100 updates the list; a non-null response with another code
                        // leaves the list as it was.
                        if (data.getCode() == 100) {
                            // The cast expects getData to return an ArrayList; any other List type
                            // throws ClassCastException, which the catch below absorbs, so the
                            // list is then not updated.
                            eventDataArrayList = (ArrayList<GetMoneyData.DataBean>) data.getData();
                            setAdapter(data.getData());
                        }
                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errno, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object jsonStr) {

            }
        });
    }

    /**
     * Builds a fresh adapter on each call, so the whole list is redrawn on every successful
     * indexSecret response. Each row shows the title, the original price with a strike-through
     * line and the sell price.
     */
    protected void setAdapter(List<GetMoneyData.DataBean> datas) {
        final CommonAdapter<GetMoneyData.DataBean> commonAdapter = new CommonAdapter<GetMoneyData.DataBean>(getActivity(), datas, R.layout.item_getmoney_list) {

            @Override
            public void convert(ViewHolder holder, GetMoneyData.DataBean moneybean) {
                TextView name = (TextView) holder.getView(R.id.name);
                TextView oldprice = (TextView) holder.getView(R.id.old_price);
                TextView price = (TextView) holder.getView(R.id.price);
                name.setText(moneybean.getTitle());
                oldprice.setText("原价￥" + moneybean.getPrice());
                oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                oldprice.getPaint().setAntiAlias(true);// 抗锯齿
                price.setText("￥" + moneybean.getSell_price());
                ImageView image = (ImageView) holder.getView(R.id.image);
                // Rows without a cover path show icon_good directly; the others load through
                // Picasso, which also shows icon_good while loading and on failure.
                if (!TextUtils.isEmpty(moneybean.getCover_photo())) {
                    loadImageForView(image, HttpService.IMG + moneybean.getCover_photo());
                } else {
                    image.setImageResource(R.drawable.icon_good);
                }
            }
        };
        mkListView.setAdapter(commonAdapter);
        mkListView.setVisibility(View.VISIBLE);
        mkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position indexes eventDataArrayList, which lines up with the adapter rows
                // because both hold the list from the same response.
                String tokenid = eventDataArrayList.get(position).getId();
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", HttpService.bibledetails_url + "?id=" + tokenid);
                intent.putExtra("title", " ");
                startActivity(intent);
            }
        });
    }

    /**
     * Loads with the application context rather than the fragment's activity; images are decoded
     * at 150 by 150 pixels, center-cropped and shown without a fade-in.
     */
    private void loadImageForView(ImageView imageView, String imgPath) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(imgPath)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .resize(150, 150)
                .centerCrop()
                .into(imageView);
    }
}
