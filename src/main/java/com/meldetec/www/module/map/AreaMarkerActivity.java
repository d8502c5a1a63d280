/*
 * Shows a list of areas received through the launching intent and places a marker for each area's
 * coordinates on an AMap 2D map, starting the camera on the first area. Tapping a row pans the
 * camera to that area. A location listener, on its first successful fix, stops the client, centres
 * the map and replaces the area markers with a marker pinned to the screen centre. Once that
 * marker's zoom animation ends, camera callbacks switch its icon while the map moves and bounce it
 * when the map stops. The activity forwards its lifecycle calls to the MapView, and its buttons
 * handle back, a dial action and re-centring on myLocation.
 */
package com.meldetec.www.module.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.AreaDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera-change callbacks are only delivered after addChooseMarker registers this activity as
 * the listener, which happens when its zoom animation finishes.
 */
public class AreaMarkerActivity extends BaseActivity implements AMap.OnCameraChangeListener, View.OnClickListener {

    /**
     * Replaced in initViews by the intent's "data" extra. If that extra is absent,
     * getSerializableExtra returns null and the later getData() calls throw a
     * NullPointerException.
     */
    AreaDataBean areaDataBean = new AreaDataBean();
    @BindView(R.id.listview_select)
    ListView listview_select;

    Bundle savedInstanceState;
    private MapView mapView;
    private AMap aMap;
    /**
     * movingDescriptor is shown while the camera moves; chooseDescripter is shown once it settles.
     */
    private BitmapDescriptor movingDescriptor, chooseDescripter, successDescripter;
    /**
     * Target of the my-location button. drawMarkers sets it to the first area, a row tap sets it
     * to that row, and a successful location fix sets it to the fix.
     */
    private LatLng myLocation = null;
    private List<PoiAddressBean> pois3SelectList = new ArrayList<>();

    ListMarkAdapter listSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // mapView is assigned only in initUI, so this call needs initViews to have run inside
        // super.onCreate.
        mapView.onCreate(savedInstanceState);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_area;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Number opened in the dialer by the login button.
     */
    private final String TEL = "400-000-0000";

    @Override
    protected void initViews() {

        ImmersionBar.with(this)
                .titleBar(R.id.topview)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Order matters: the area data must be loaded before initAmap, because drawMarkers reads
        // it. initUI must find mapView before initAmap calls getMap, and setUpLocationStyle needs
        // aMap.
        areaDataBean = (AreaDataBean) getIntent().getSerializableExtra("data");
        initUI();
        initAmap();
        setUpLocationStyle();

        // The adapter gets the same list that drawMarkers iterates, so row i corresponds to marker
        // i.
        listSelectAdapter = new ListMarkAdapter(this, areaDataBean.getData());
        listview_select.setAdapter(listSelectAdapter);
        listview_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //移动镜头到所选区域
                LatLng latLng = new LatLng(Double.parseDouble(areaDataBean.getData().get(i).getLat()), Double.parseDouble(areaDataBean.getData().get(i).getLng()));
                // Row index i indexes areaDataBean.getData() directly. A non-numeric lat or lng
                // string makes Double.parseDouble throw NumberFormatException.
                myLocation = latLng;
                KLog.e("dev " , "myLocation");
                // changeLatLng only pans, so the current zoom, tilt and bearing are kept.
                CameraUpdate update = CameraUpdateFactory.changeLatLng(myLocation);
                aMap.animateCamera(update);

            }
        });

        aMap.getUiSettings().setLogoPosition(2);
    }

    private void initUI() {

        mapView = (MapView) findViewById(R.id.mapview);
        if (mapView == null) {
            KLog.e("mapView == null");
        }

    }


    private void initAmap() {
        // getMap is called only while aMap is unset. The null check that follows only logs.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        if (aMap == null) {
            KLog.e("aMap == null");

        }


        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationType(1);

        // Initial zoom. drawMarkers replaces it with a full camera position on the first area
        // whenever the list is non-empty.
        float zoom = 15; // 放大地图到一个适合的级别
        CameraUpdate cu = CameraUpdateFactory.zoomTo(zoom);
        aMap.moveCamera(cu);

        // Built here, before addChooseMarker and animMarker read them.
        movingDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_loc_center);
        chooseDescripter = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_loc_center);
        successDescripter = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_loc_center);

        drawMarkers();

    }

    /**
     * 在地图上添加marker
     */
    public void drawMarkers() {

        // One marker per area. With an empty list no marker is added, the camera keeps only the
        // zoom-15 move, and myLocation stays null until a location fix arrives.
        for (int i = 0; i < areaDataBean.getData().size(); i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            LatLng latLng = new LatLng(Double.parseDouble(areaDataBean.getData().get(i).getLat()), Double.parseDouble(areaDataBean.getData().get(i).getLng()));
            if (i == 0) {
                myLocation = latLng;
                UiSettings uiSettings = aMap.getUiSettings();
                uiSettings.setZoomControlsEnabled(false);//禁止缩放按钮
                uiSettings.setCompassEnabled(true);//显示指南针
                // CameraPosition(target, zoom 15, tilt 0, bearing 30) centres the camera on the
                // first area.
                CameraUpdate cu1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(myLocation, 15, 0, 30));
                aMap.moveCamera(cu1);

            }
            // 设置Marker的位置
            markerOptions.position(latLng);

            // 生成Marker对象, 并添加到地图中.
            ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
            // icons() takes animation frames and period() their refresh interval. With a single
            // frame, the marker shows a still image.
            BitmapDescriptorFactory bitmapDescriptorFactory = new BitmapDescriptorFactory();
            giflist.add(bitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center));


            markerOptions.icons(giflist);
            markerOptions.period(1);

            // The returned Marker is not kept, so these markers are only removed by aMap.clear()
            // in addChooseMarker.
            Marker marker = aMap.addMarker(markerOptions);
        }

    }

    private void setUpLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_location_now));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(android.graphics.Color.TRANSPARENT);//设置定位蓝点精度圆圈的填充颜色的方法。
        // Applies to the my-location dot, which appears only when that layer is enabled.
        aMap.setMyLocationStyle(myLocationStyle);
    }


    @Override
    public void onResume() {
        super.onResume();

        // MapView needs each lifecycle call forwarded from its host activity.
        mapView.onResume();

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The map and the location client are torn down before super.onDestroy.
        mapView.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务
        destroyLocation();
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    AMapLocation aMapLocation;


    // 停止定位
    private void stopLocation(){
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * Keeps the fix's coordinates as strings in lng/lat and logs its address fields. Any exception
     * thrown while reading the fix is caught and printed rather than thrown.
     */
    private void locationSuccess(AMapLocation location) {
        if (null == location) {
            return;
        }

        try {
            KLog.e("dev getLocationType", location.getLocationType());
            location.getCity();
            Log.e("getLongitude",location.getLongitude()+"");
            Log.e("getLatitude",location.getLatitude()+"");
            // String concatenation of the double, e.g. 116.397 becomes "116.397".
            lng = location.getLongitude()+"";
            lat = location.getLatitude()+"";
            KLog.e("dev ", " getProvince=" + location.getProvince() + ", getCity=" + location.getCity() + ", getDistrict=" + location.getDistrict() + ", getAddress="
                    + location.getAddress() + ", getCountry=" + location.getCountry() + ", getPoiName loc_title ="
                    + location.getPoiName() + ", getRoad=" + location.getRoad() + ", getStreet=" + location.getStreet() + ","
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String lng;
    String lat;


    /**
     * Reached both through the ButterKnife binding for the three IDs and as this class's
     * View.OnClickListener.
     */
    @Override
    @OnClick({R.id.login, R.id.myLocation, R.id.head_back})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.head_back:
                finish();
                break;
            case R.id.login:
                // The dialer opens only after the CALL_PHONE permission callback reports success.
                // ACTION_DIAL pre-fills the number without placing the call, and a denial does
                // nothing.
                PermissionRequest.requestPermissionCALL_PHONE(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TEL));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            case R.id.myLocation:
                KLog.e("dev " , "myLocation");
                // myLocation is still null when the area list was empty and no location fix has
                // arrived.
                if (myLocation != null) {
                    CameraUpdate update = CameraUpdateFactory.changeLatLng(myLocation);
                    aMap.animateCamera(update);
                }
                break;
        }
    }


    /**
     * Replaces everything on the map with one marker pinned at the view centre. After one second
     * it zooms to 17 over 1000 ms, and only then starts listening to camera moves, so the zoom
     * itself does not trigger the icon swap or bounce.
     */
    private void addChooseMarker(LatLng latLng) {
        KLog.e("dev " , "addChooseMarker");
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(chooseDescripter);
        // clear() also removes every area marker drawn by drawMarkers.
        aMap.clear();
        centerMarker = aMap.addMarker(markerOptions);
        // Pixel positioning keeps the marker fixed on screen while the map pans. For example, a
        // 1080x1920 view puts it at (540, 960) using integer division.
        centerMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
        handler.postDelayed(new Runnable() {
            public void run() {
                CameraUpdate update = CameraUpdateFactory.zoomTo(17);
                aMap.animateCamera(update, 1000, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        aMap.setOnCameraChangeListener(AreaMarkerActivity.this);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }, 1000);
    }


    private Marker centerMarker;
    /**
     * Created when the activity is constructed on the main thread, so the posted zoom runs on the
     * UI thread.
     */
    private Handler handler = new Handler();
    private LatLng selectLocation = null;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        if (centerMarker != null) {
            setMovingMarker();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        // selectLocation holds the map centre after every camera move.
        LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        selectLocation = new LatLng(point.getLatitude(), point.getLongitude());
        KLog.e("lat getLatitude", selectLocation.latitude);
        KLog.e("lat getLongitude", selectLocation.longitude);
        if (centerMarker != null) {
            animMarker();
        }

    }


    private ValueAnimator animator = null;

    private void animMarker() {
        // Resetting the flag lets the next camera move swap the icon to the moving one again.
        isMovingMarker = false;
        // The animator is built once and restarted on later calls, so it keeps the map height read
        // on first use.
        if (animator != null) {
            animator.start();
            return;
        }

        // Bounce in pixels: for a 1000 px tall map, y goes from 500 to 470 in 150 ms. One reverse
        // repeat brings it back to 500, so the whole bounce takes 300 ms.
        animator = ValueAnimator.ofFloat(mapView.getHeight() / 2, mapView.getHeight() / 2 - 30);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(150);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                centerMarker.setPositionByPixels(mapView.getWidth() / 2, Math.round(value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the settled icon after the bounce.
                centerMarker.setIcon(chooseDescripter);
            }
        });
        animator.start();
    }

    private void setMovingMarker() {
        // onCameraChange fires on every frame of a move, so the flag limits setIcon to once per
        // move.
        if (isMovingMarker) {
            return;
        }

        isMovingMarker = true;
        centerMarker.setIcon(movingDescriptor);
    }

    private boolean isMovingMarker = false;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;


    /**
     * On a successful fix the client is stopped, so the 2-second continuous mode yields a single
     * fix. Error code 10 also stops the client. Any other error is only logged while updates
     * continue.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                KLog.e("lat onLocationChanged getErrorCode = " + location.getErrorCode());
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // Stopping first keeps later fixes from re-centring the map and re-adding the
                    // marker.
                    stopLocation();
                    KLog.e("lat getLatitude" , location.getLatitude());
                    KLog.e("lat getLongitude" , location.getLongitude());
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    CameraUpdate update = CameraUpdateFactory.changeLatLng(myLocation);
                    aMap.animateCamera(update);
                    // addChooseMarker clears the area markers, so after a fix only the centre
                    // marker remains.
                    addChooseMarker(myLocation);

                    aMapLocation = location;
                    selectLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    locationSuccess(aMapLocation);
                } else if (location.getErrorCode() == 10) {
                    KLog.e("dev getErrorCode", location.getErrorCode());
                    // 停止定位
                    stopLocation();
                } else {
                    KLog.e("dev null != location");
                }
            }
        }
    };


    //销毁定位
    private void destroyLocation() {
        // Does nothing when initLocation never ran, since locationClient is still null.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * The options and listener are set before startLocation, so the first fix already reaches
     * locationListener.
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption对象
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous mode with a 2000 ms interval and reverse-geocoded addresses. Stopping on the
        // first success makes it one-shot in practice.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This is a static setter, so it applies to every location client in the process, not just
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议，可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }


}
