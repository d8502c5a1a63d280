/*
 * Lets the shop keeper pick a point on a 2D AMap map and hands it back to the caller. initData
 * starts a single high-accuracy location request. Its callback either fills the city code, the
 * chosen point and the address label and centres the map there, or, on failure, takes the current
 * map centre. After that first callback, each finished camera move replaces the chosen point with
 * the new centre, and the save button returns whatever is chosen at that moment.
 */
package com.meldetec.www.module.map;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * Picks the shop's own position on the map for ApplyActivity: the map opens on the device's fix,
 * the point under the map's centre is the choice (moving the map moves it), and the save button
 * returns it as result 202 with the LatLng in "data" and the city code in "city_code".
 */
public class AmapActivity extends BaseActivity implements AMap.OnCameraChangeListener {

    private MapView mapView;
    private AMap aMap;
    private TextView address;
    private AMapLocationClient locationClient;
    /**
     * Null until the location callback arrives; the save button and onCameraChangeFinish both wait
     * on it.
     */
    private LatLng selected;
    /**
     * Set only on a successful fix, so after a failed one it goes back to the caller as null.
     */
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is only assigned in initViews, so this line relies on super.onCreate having run
        // initViews first.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amap;
    }

    @Override
    protected void initViews() {
        setTitle("店铺定位");
        mapView = findViewById(R.id.mapview);
        address = findViewById(R.id.address);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The zoom is set before any fix, and the later changeLatLng move only recentres, so the
        // map stays at zoom 17.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setOnCameraChangeListener(this);
        findViewById(R.id.save).setOnClickListener(v -> {
            if (selected == null) {
                showToast("正在定位，请稍候");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("data", selected);
            intent.putExtra("city_code", cityCode);
            setResult(202, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Only one fix is taken, so the map is never pulled back to the device after the user has
        // dragged it.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    cityCode = location.getCityCode();
                    selected = new LatLng(location.getLatitude(), location.getLongitude());
                    address.setText(location.getAddress());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(selected));
                } else {
                    // Falls back to the map's current centre so that save still works; no address
                    // or city code is set in this case.
                    selected = aMap.getCameraPosition().target;
                    showToast("定位失败");
                }
            }
        });
        locationClient.startLocation();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Camera moves before the first location callback are ignored; after it, the centre left
        // by each drag becomes the pick.
        if (selected != null) {
            selected = position.target;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // locationClient is created in initData, so it is released here together with the map.
        locationClient.onDestroy();
    }
}
