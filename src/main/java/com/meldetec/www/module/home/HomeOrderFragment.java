/*
 * Shows the home orders screen: a banner of adverts above a tab strip whose four tabs page through
 * OrderListFragment lists, one per order status code. Adverts are fetched once and handed to the
 * banner, and tapping one opens WebActivity with its link. Count events from RxBus set red badges
 * on the first two tabs. After the storage permission request returns, whichever way it goes, an
 * AMap location client starts; its first successful fix sends the city and province to the server
 * and then stops updates. onDestroy disposes the event subscription and the location client.
 */
package com.meldetec.www.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.AdData;
import com.meldetec.www.event.ChangeOrderNumEvent;
import com.meldetec.www.function.html5.WebActivity;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.view.FixedSpeedScroller;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeOrderFragment extends BaseFragment implements OnTabSelectListener {
    SlidingTabLayout tabLayout_2;
    ViewPager viewpager;
    /**
     * Adverts shown in the banner. The list starts empty and is replaced, not filled, when the
     * advert request succeeds, so the banner must be given the new list again.
     */
    public List<AdData.DataBean> loopList = new ArrayList<>();
    /**
     * Kept as fields so that onPageSelected can ask the list being shown to reload.
     */
    OrderListFragment orderFragment1;
    OrderListFragment orderFragment2;
    OrderListFragment orderFragment3;
    OrderListFragment orderFragment4;
    private ConvenientBanner convenientBanner;
    /**
     * Subscription to order-count events. It is disposed in onDestroy so that no badge update
     * reaches a destroyed view.
     */
    private Disposable orderNumDisposable;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(R.id.top_home)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void findView(View rootView) {
        tabLayout_2 = rootView.findViewById(R.id.tl_2);
        viewpager = rootView.findViewById(R.id.viewpager);

        List<Fragment> fragments = new ArrayList<>();
        // Each list gets a status code, and the tab order of the codes is 1, 4, 2, 3. The badge
        // handler in initData maps codes 1 and 4 to tabs 0 and 1 to match.
        fragments.add(orderFragment1 = OrderListFragment.newInstance("1"));//待接单
        fragments.add(orderFragment2 = OrderListFragment.newInstance("4"));//派送中
        fragments.add(orderFragment3 = OrderListFragment.newInstance("2"));//已送达
        fragments.add(orderFragment4 = OrderListFragment.newInstance("3"));//已取消

        // The adapter reads the local fragments list, so position N returns the Nth fragment added
        // above and the Nth title. The titles array must keep the same length as that list, or
        // getPageTitle goes out of bounds.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            String[] pageTitles={"待接单", "送货中", "已送达", "已取消"};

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
                return pageTitles[position];
            }

            // The empty body skips the superclass, so pages that are scrolled away are not removed
            // from the child fragment manager and keep their state.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        //解决切换不平
        setViewPagerScrollSpeed();
        // With four pages, a limit of 3 keeps every page alive: from page 0, pages 1 to 3 are all
        // within three steps.
        viewpager.setOffscreenPageLimit(3);//不会销毁fragment实例
        tabLayout_2.setViewPager(viewpager);
        // Tab taps are routed through onTabSelect, which jumps to the page without animation.
        tabLayout_2.setOnTabSelectListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 0, 1 or 2 asks that list to reload; page 3 does no reload on
                // selection.
                switch (position){
                    case 0:
                        orderFragment1.refreshListRequest();
                        break;
                    case 1:
                        orderFragment2.refreshListRequest();
                        break;
                    case 2:
                        orderFragment3.refreshListRequest();
                        break;
                    case 3:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The banner is first built here with the still empty loopList, and getOrderAdvert
        // rebuilds it once data arrives.
        convenientBanner = rootView.findViewById(R.id.convenientBanner);
        initBanner();
    }

    /**
     * Swaps ViewPager's private mScroller field for a FixedSpeedScroller by reflection, so that
     * page changes animate at that scroller's speed. If the field can't be found or set, the
     * exception is swallowed and the default scroller stays.
     */
    private void setViewPagerScrollSpeed(){
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            //新建一个自定义的Scroller
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewpager.getContext());
            //替换掉老的Scroller
            mScroller.set(viewpager, scroller);
        } catch (Exception e) {
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Passing false turns off the smooth scroll, so a tap jumps straight to the page;
        // onPageSelected still fires and reloads that page.
        viewpager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void initListener() {
        // Passes the success state to showRightPage right away, before any request has returned.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_order, null);
    }

    @Override
    protected void initData() {
        getOrderAdvert();

        // Subscribes to ChangeOrderNumEvent on the shared RxBus. The handler relies on tabLayout_2
        // having been assigned by findView before an event arrives.
        orderNumDisposable = RxBus.getDefault().toObservable(ChangeOrderNumEvent.class)
            //在io线程中注册EventBus
            .subscribeOn(Schedulers.io())
            //在主线程中处理EventBus数据
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ChangeOrderNumEvent>() {
                @Override
                public void accept(ChangeOrderNumEvent event) throws Exception {
                    try {
                        // Type "1" badges tab 0 and type "4" badges tab 1, matching the codes
                        // given to those lists, and any other type is ignored. The try block
                        // catches errors such as a null type, which would throw in equals.
                        if (event.type.equals("1")) {
                            tabLayout_2.showMsg(0, event.countNum);
                            tabLayout_2.setMsgMargin(0, 0, 10);
                            MsgView rtv_2_1 = tabLayout_2.getMsgView(0);
                            if (rtv_2_1 != null) {
                                rtv_2_1.setVisibility(View.VISIBLE);
                                rtv_2_1.setBackgroundColor(Color.parseColor("#ff0000"));
                                // showMsg is given the count first, and a count of 0 then hides
                                // the badge: countNum 5 shows a red 5, while 0 shows nothing.
                                if (event.countNum == 0){
                                    rtv_2_1.setVisibility(View.GONE);
                                }
                            }
                        }else if (event.type.equals("4")){
                            tabLayout_2.showMsg(1, event.countNum);
                            tabLayout_2.setMsgMargin(1, 0, 10);
                            MsgView rtv_2_1 = tabLayout_2.getMsgView(1);
                            if (rtv_2_1 != null) {
                                rtv_2_1.setVisibility(View.VISIBLE);
                                rtv_2_1.setBackgroundColor(Color.parseColor("#ff0000"));
                                if (event.countNum == 0){
                                    rtv_2_1.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        // Both callbacks call setMap, so location starts whether or not storage permission is
        // granted; the request only decides when it starts.
        PermissionRequest.requestPermissionStorage(getActivity(), new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                setMap();
            }

            @Override
            public void onFailure() {
                setMap();
            }
        });

    }


    /**
     * 初始化banner
     */
    private void initBanner(){
        // setPages takes the current loopList reference. Because getOrderAdvert assigns a new list
        // rather than adding to this one, this method is called again to hand the banner the new
        // list.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, loopList)
                //设置小圆点居中
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                //设置选中未选中的图片
                .setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e})

                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // Reads the field at click time, so the latest advert list is used. An
                            // advert with an empty link does nothing, and errors such as a stale
                            // index are swallowed.
                            if (!TextUtils.isEmpty(loopList.get(position).getLink_url())) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", loopList.get(position).getLink_url());
                                intent.putExtra("title", " ");
                                startActivity(intent);
                            }
                        }catch (Exception e){

                        }
                    }
                });
        // Each slide takes 1000 ms, and automatic turning moves to the next page every 3000 ms.
        convenientBanner.setScrollDuration(1000);
        convenientBanner.startTurning(3000);
    }


    /**
     * 获取 轮播广告列表
     */
    private void getOrderAdvert() {
        HashMap<String, String> params = new HashMap<>();
        // Posts an empty parameter map, and the reply is parsed as AdData.
        post(HttpService.getOrderAdvert, params, AdData.class, false, new INetCallBack<AdData>() {
            @Override
            public void onSuccess(AdData data) {
                try {
                    dismissDialog();
                    // A null response or a null list leaves the current banner unchanged.
                    if (data != null && data.getData()!=null) {
                        loopList = data.getData();
                        initBanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int status, Exception e) {
                dismissDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object cancel) {
            }
        });
    }

    /**
     * Pages over a given fragment list with the same four titles. Unlike the adapter built in
     * findView, it keeps the default destroyItem, so pages beyond the offscreen limit can be
     * detached.
     */
    public class FragAdapter extends FragmentPagerAdapter{
        private List<Fragment> mFragments;//存放fragment
        String[] pageTitles={"待接单", "送货中", "已送达", "已取消"};
        public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {//相当于 填充了什么样的内容
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

    /**
     * Holder for each banner page. createView builds one ImageView per page with a white
     * background and a placeholder image, stretched with FIT_XY; UpdateUI then loads the advert's
     * cover by joining HttpService.IMG with its relative path.
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<AdData.DataBean> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // Takes the colour from getActivity, so it relies on the fragment being attached when
            // pages are created.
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
     * Created in initLocation and set back to null by destroyLocation; startLocation and
     * stopLocation assume it is set.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private void setMap() {
        initLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderNumDisposable != null) {
            orderNumDisposable.dispose();
        }
        destroyLocation();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Reapplies the option before starting. With setOnceLocation(false), updates keep coming every
     * 2000 ms until stopLocation is called.
     */
    private void startLocation() {
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * The null check makes a second call, or a call made before any location started, do nothing.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    private void initLocation() {
        // Passes the application context rather than the activity, and a new client is made on
        // each call.
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Error code 0 reports the fix and stops updates, and code 10 is logged and also stops
            // updates. Any other code is logged while updates continue every 2000 ms.
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    locationSuccess(location);
                    stopLocation();
                } else if (location.getErrorCode() == 10) {
                    KLog.e("gaom getErrorCode", location.getErrorCode());
                    stopLocation();
                } else {
                    KLog.e("gaom getErrorCode", location.getErrorCode());
                }
            } else {
                KLog.e("gaom null != location");
            }
        }
    };

    /**
     * Builds continuous, high-accuracy settings with GPS preferred, address lookup on and a 2000
     * ms interval. The listener, not once-mode, is what ends updates.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(true);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This is a static setter, so the HTTP protocol choice applies to every location client in
        // the process, not only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    private void locationSuccess(AMapLocation location) {
        if (location == null) {
            return;
        }
        try {
            KLog.e("gaom getLocationType", location.getLocationType());

            StringBuffer sb = new StringBuffer();
            sb.append(
                    " getProvince="+location.getProvince() + ", " +//省
                            "getCity="+location.getCity() + ", " +//市信息
                            "getDistrict="+location.getDistrict() + ", " +//城区信息
                            "getAddress="+location.getAddress() + ", " +//地址信息
                            "getCountry="+location.getCountry() + ", " +//国家信息
                            "getPoiName loc_title ="+location.getPoiName() + ", " +//地址信息描述
                            "getRoad="+location.getRoad() + ", " +//街道信息
                            "getStreet="+location.getStreet() + ",");
            KLog.e("gaom ",sb.toString());
            //有城市名   有省名
            setCityRequest(location.getCity(), location.getProvince());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user's uid and token along with the located city and province, and the reply is
     * parsed into Data. A null reply or an error closes any dialog through dismissDialog.
     */
    private void setCityRequest(String s_city, String s_province) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("token", getToken());
        params.put("s_city", s_city);
        params.put("s_province", s_province);
        post(HttpService.setCity, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onSuccess(Data data) {
                if (data != null) {
                    data.getCode();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int status, Exception e) {
                dismissDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object cancel) {
            }
        });
    }

    /**
     * Response shape for the city request: a numeric code plus info and desc texts. It is the
     * class passed to post for parsing the reply.
     */
    class Data {
        private int code;
        private String info;
        private String desc;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

}
