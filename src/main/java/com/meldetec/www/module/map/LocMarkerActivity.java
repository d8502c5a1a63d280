package com.meldetec.www.module.map;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * An order's delivery place on the map, opened from the order list and the order page: a marker
 * at the "lat"/"lng" extras, titled with the "name" extra (the community).
 */
public class LocMarkerActivity extends BaseActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loc_marker;
    }

    @Override
    protected void initViews() {
        setTitle("订单位置");
        mapView = findViewById(R.id.mapview);
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.address)).setText(name);
        try {
            LatLng place = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")), Double.parseDouble(getIntent().getStringExtra("lng")));
            AMap aMap = mapView.getMap();
            aMap.addMarker(new MarkerOptions().position(place).title(name));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 17));
        } catch (NumberFormatException | NullPointerException e) {
            // no place given: the map stays where it opens
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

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
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
