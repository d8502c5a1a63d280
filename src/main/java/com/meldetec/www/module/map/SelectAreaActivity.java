/*
 * Lets the user choose places on a map and returns them to the caller. A location fix centres the
 * camera, pins a marker at the screen centre and runs a nearby search that fills `pois`. Once the
 * delayed zoom finishes, camera callbacks are enabled, so each drag of the map reruns that search
 * around the new centre. A keyword search in the `searchLL` overlay fills `pois2SearchList`. Picks
 * from either list go into `pois3SelectList`, and the selected flags in all three lists are kept
 * in step by comparing detail addresses. Save packs the selection into a QuData and finishes with
 * a result.
 */
package com.meldetec.www.module.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.QuData;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaActivity extends BaseActivity implements AMap.OnCameraChangeListener, View.OnClickListener {
    /**
     * Nearby-results list shown in the `fl_poi_list` tab and backed by `pois`; it is looked up
     * with findViewById rather than bound.
     */
    private ListView listview_poi;
    /**
     * Obtained once from `mapView` in initAmap; every map call below assumes it is set.
     */
    private AMap aMap;
    private MapView mapView;
    private View load;
    private View empty;
    /**
     * The latest nearby query. Search callbacks compare their result's query with this field, so a
     * response to an older request is ignored once a newer search has replaced it.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Always reset to 0 by doSearchQuery, so each accepted nearby result replaces the contents of
     * `pois` rather than appending to them.
     */
    private int currentPage;
    /**
     * Set on the first successful fix; the myLocation button does nothing while it is null.
     */
    private LatLng myLocation = null;
    /**
     * Updated on the first fix and again each time the camera stops moving.
     */
    private LatLng selectLocation = null;
    /**
     * Nearby search results. It is replaced in initViews before `poiAdapter` is built, so the
     * adapter and this field share one list that later callbacks change in place.
     */
    private List<PoiAddressBean> pois = new ArrayList<>();
    /**
     * Keyword search results, shared with `poiSearchAdapter` in the same way as `pois`.
     */
    private List<PoiAddressBean> pois2SearchList = new ArrayList<>();
    /**
     * The current selection, owned by `listSelectAdapter`. Duplicate checks and the saved result
     * both read this list.
     */
    private List<PoiAddressBean> pois3SelectList = new ArrayList<>();
    @BindView(R.id.fl_select)
    View fl_select;
    @BindView(R.id.fl_poi_list)
    View fl_poi_list;
    @BindView(R.id.ll_pi)
    View ll_pi;
    RecomandAdapter poiAdapter;
    @BindView(R.id.task_line)
    View task_line;
    @BindView(R.id.task)
    TextView task;
    @BindView(R.id.service_line)
    View service_line;
    @BindView(R.id.service)
    TextView service;
    /**
     * Created by addChooseMarker and held at fixed screen pixels, so the map slides under it while
     * the user drags.
     */
    private Marker centerMarker;
    /**
     * All three descriptors load the same drawable, so the icon swaps below do not change the
     * marker's look.
     */
    private BitmapDescriptor movingDescriptor;
    private BitmapDescriptor chooseDescripter;
    private BitmapDescriptor successDescripter;
    /**
     * Runs the delayed zoom posted by addChooseMarker; its pending callbacks are removed in
     * onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Set by the first camera change of a drag and cleared by animMarker, so the icon is swapped
     * once per drag rather than on every camera frame.
     */
    private boolean isMovingMarker = false;//中心点是否正在移动
    /**
     * Built on the first animMarker call and restarted on later ones.
     */
    private ValueAnimator animator = null;
    /**
     * The last successful fix. Both searches read its city.
     */
    AMapLocation aMapLocation;

    //定位相关
    private AMapLocationClient locationClient = null;
    /**
     * Built by getDefaultOption; it is dropped together with the client in destroyLocation.
     */
    private AMapLocationClientOption locationOption = null;
    @BindView(R.id.searchLL)
    View searchLL;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.listview_select)
    ListView listview_select;
    @BindView(R.id.ll_nodata)
    View ll_nodata;
    /**
     * Shows `pois3SelectList` and receives the empty-state views, so it can switch them itself.
     */
    ListSelectAdapter listSelectAdapter;
    /**
     * Adapter over `pois2SearchList` for the keyword results in the overlay.
     */
    RecomandAdapter poiSearchAdapter;
    @BindView(R.id.address_search2)
    ListView address_search2;
    @BindView(R.id.empty2)
    LinearLayout empty2;
    @BindView(R.id.loadview2)
    LinearLayout loadview2;
    @BindView(R.id.empty3)
    LinearLayout empty3;
    /**
     * The keyword search and its query. As with `query`, results for any query other than `query2`
     * are ignored.
     */
    private PoiSearch poiSearch2;
    private PoiSearch.Query query2;
    /**
     * Coordinates of the last fix as strings; they stay null until a fix arrives and are returned
     * on save.
     */
    String lng, lat;
    /**
     * Holds the preselection passed in under "info"; the save handler replaces it with a freshly
     * built instance.
     */
    private QuData quData;
    /**
     * Ensures the status-bar setup for `topview2` runs only on the first opening of the search
     * overlay.
     */
    private boolean isFirstIn;
    Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // `mapView` is assigned only in initUI, which initViews calls, so initViews must already
        // have run when this line executes.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_area;
    }

    /**
     * Wires the three lists to their adapters, restores any preselection and starts the map and
     * location setup.
     */
    @Override
    protected void initViews() {
        setTitle("选择覆盖小区");
        // Without an "info" extra `quData` stays null and the selection starts empty.
        if (getIntent().getSerializableExtra("info") != null) {
            quData = (QuData) getIntent().getSerializableExtra("info");
        }
        listview_poi = findViewById(R.id.listview_poi);
        empty = findViewById(R.id.empty);
        load = findViewById(R.id.load);
        ImmersionBar.with(this)
                .titleBar(R.id.topview)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The list must be replaced before the adapter is built; replacing it later would leave
        // the adapter showing the old list.
        pois = new ArrayList<>();
        poiAdapter = new RecomandAdapter(this, pois);
        listview_poi.setAdapter(poiAdapter);
        // Opens the keyword search overlay. On the first opening only, the immersion bar is reset
        // and re-initialised against `topview2`, the overlay's own title bar.
        ll_pi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLL.setVisibility(View.VISIBLE);
                if (!isFirstIn) {
                    isFirstIn = true;
                    ImmersionBar.with(SelectAreaActivity.this).reset();
                    ImmersionBar.with(SelectAreaActivity.this)
                            .titleBar(R.id.topview2)
                            .statusBarDarkFont(true, 0.2f)
                            .init();
                }
            }
        });
        listview_poi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the row position into a `pois` index. For example, with one header
                // view, a tap on row 1 reads `pois.get(0)`.
                position = position - listview_poi.getHeaderViewsCount();
                PoiAddressBean poiAddressBean = pois.get(position);
                // The flag is set before the duplicate check. If the place is already selected, it
                // is cleared again below, so tapping a selected row toggles it off.
                poiAddressBean.setSelected(true);
                boolean isFind = false;
                // Places are matched by detail address rather than by object, because each search
                // builds new bean objects. Two places with equal detail addresses therefore count
                // as one.
                for (int i = 0; i < pois3SelectList.size(); i++) {
                    if (pois3SelectList.get(i).getDetailAddress().equals(poiAddressBean.getDetailAddress())) {
                        isFind = true;
                        break;
                    }
                }
                // Deselection removes the place through the adapter and also clears the flag on
                // the matching keyword result, so both lists show it as unselected.
                if (isFind) {
                    listSelectAdapter.removePoi(poiAddressBean);
                    poiAddressBean.setSelected(false);
                    poiAdapter.notifyDataSetChanged();
                    for (int j = 0; j < pois2SearchList.size(); j++) {
                        //移除筛选出来的list中的对应选择项
                        if (pois2SearchList.get(j).getDetailAddress().equals(poiAddressBean.getDetailAddress())) {
                            pois2SearchList.get(j).setSelected(false);
                            poiSearchAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    return;
                }
                poiAdapter.notifyDataSetChanged();


                // The duplicate checks above read `pois3SelectList`, which is the list this
                // adapter was built over.
                listSelectAdapter.addPoi(poiAddressBean);
                // Shows the "no data" view instead of the list when the selection is empty. The
                // same check follows every change to the selection in this file.
                if (listSelectAdapter.getPois().size() == 0) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    listview_select.setVisibility(View.GONE);
                } else {
                    ll_nodata.setVisibility(View.GONE);
                    listview_select.setVisibility(View.VISIBLE);
                }
            }
        });
        pois2SearchList = new ArrayList<>();
        poiSearchAdapter = new RecomandAdapter(this, pois2SearchList);
        address_search2.setAdapter(poiSearchAdapter);
        // Unlike the nearby list, this list does not toggle. An already chosen place only shows a
        // toast; a new one is marked in both result lists, then the keyboard closes and the
        // overlay hides.
        address_search2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header offset is subtracted here, unlike the nearby list's handler.
                PoiAddressBean poiAddressBean = pois2SearchList.get(position);
                boolean isFind = false;
                for (int i = 0; i < pois3SelectList.size(); i++) {
                    if (pois3SelectList.get(i).getDetailAddress().equals(poiAddressBean.getDetailAddress())) {
                        isFind = true;
                        break;
                    }
                }
                if (isFind) {
                    showToastError("小区已选择!");
                    return;
                }
                poiAddressBean.setSelected(true);
                poiSearchAdapter.notifyDataSetChanged();
                for (int i = 0; i < pois.size(); i++) {
                    if (pois.get(i).getDetailAddress().equals(poiAddressBean.getDetailAddress())) {
                        pois.get(i).setSelected(true);
                        poiAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                KeyBoardUtils.closeKeybord(SelectAreaActivity.this);
                searchLL.setVisibility(View.GONE);
                listSelectAdapter.addPoi(poiAddressBean);
                if (listSelectAdapter.getPois().size() == 0) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    listview_select.setVisibility(View.GONE);
                } else {
                    ll_nodata.setVisibility(View.GONE);
                    listview_select.setVisibility(View.VISIBLE);
                }
            }
        });
        // Builds a new QuData from `pois3SelectList`, discarding any incoming one. Each entry
        // takes its name from the detail address, its latitude and longitude strings, and its
        // citycode from getTypeCode. `n` ends equal to the selection size, so two picks give n =
        // 2.
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quData = new QuData();
                ArrayList<QuData.Data> quDatas = new ArrayList<>();
                String s = "";
                int n = 0;
                for (int i = 0; i < pois3SelectList.size(); i++) {
                    s += pois3SelectList.get(i).getDetailAddress() + ",";
                    QuData.Data data = new QuData.Data();
                    data.setName(pois3SelectList.get(i).getDetailAddress());
                    data.setLat(pois3SelectList.get(i).getLatitude());
                    data.setLng(pois3SelectList.get(i).getLongitude());
                    data.setCitycode(pois3SelectList.get(i).getTypeCode());
                    quDatas.add(data);
                    n++;
                }
                quData.setDataList(quDatas);
                Log.e("gaom  s =  ", s);
                Log.e("gaom  n =  ", n + "" + "");
                if (!TextUtils.isEmpty(s)) {
                    s = s.substring(0, s.length() - 1);
                }
                // Returns the last fix's coordinates, which are null if none arrived, along with
                // the QuData and the count as a string, under result code 222.
                Intent intent = new Intent();
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                intent.putExtra("info", quData);
                intent.putExtra("n", n + "");
                setResult(222, intent);
                finish();
            }
        });
        // Order matters: initUI assigns `mapView`, initAmap needs it to get `aMap` and starts
        // location, and setUpLocationStyle needs `aMap` to apply the blue-dot icon with no stroke
        // and a transparent accuracy fill.
        initUI();
        initAmap();
        setUpLocationStyle();
        // The keyboard's action key runs the keyword search; an empty keyword only shows a toast.
        // Returning true consumes the action.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                final InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String keyWord = et_search.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    showToast("请输入搜索内容!");
                } else {
                    doSearchQuery2(keyWord);
                }
                return true;
            }
        });
        // Each incoming entry is rebuilt as a bean from its longitude, latitude, name and city
        // code, with the other fields left empty.
        if (quData != null && quData.getDataList() != null) {
            for (int i = 0; i < quData.getDataList().size(); i++) {
                PoiAddressBean poiAddressBean = new PoiAddressBean(quData.getDataList().get(i).getLng(), quData.getDataList().get(i).getLat(), quData.getDataList().get(i).getName(), "", "", "", "", quData.getDataList().get(i).getCitycode());
                pois3SelectList.add(poiAddressBean);
            }

        }
        listSelectAdapter = new ListSelectAdapter(this, pois3SelectList, ll_nodata, listview_select);
        listview_select.setAdapter(listSelectAdapter);
        // Deleting a selection first clears the matching flag in both result lists and then
        // removes the place by position, so the flags are read before the entry disappears.
        listSelectAdapter.setOnItemClickLitener(new ListSelectAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
                PoiAddressBean poiAddressBean = pois3SelectList.get(position);
                for (int j = 0; j < pois.size(); j++) {
                    if (pois.get(j).getDetailAddress().equals(poiAddressBean.getDetailAddress())) {
                        pois.get(j).setSelected(false);
                        poiAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                for (int j = 0; j < pois2SearchList.size(); j++) {
                    if (pois2SearchList.get(j).getDetailAddress().equals(poiAddressBean.getDetailAddress())) {
                        pois2SearchList.get(j).setSelected(false);
                        poiSearchAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                pois3SelectList.remove(position);
                listSelectAdapter.notifyDataSetChanged();
                if (listSelectAdapter.getPois().size() == 0) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    listview_select.setVisibility(View.GONE);
                } else {
                    ll_nodata.setVisibility(View.GONE);
                    listview_select.setVisibility(View.VISIBLE);
                }
            }
        });
        if (listSelectAdapter.getPois().size() == 0) {
            ll_nodata.setVisibility(View.VISIBLE);
            listview_select.setVisibility(View.GONE);
        } else {
            ll_nodata.setVisibility(View.GONE);
            listview_select.setVisibility(View.VISIBLE);
        }

        // The screen opens on the selection tab.
        setViewVisible(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    protected RecyclerView.LayoutManager layoutManager() {
        // Supplies a three-column grid layout manager.
        return new GridLayoutManager(this, 3);
    }

    /**
     * 初始化
     */
    private void initUI() {
        // Only logs when the map view is missing; the code after it still uses `mapView`.
        mapView =  findViewById(R.id.mapview);
        if (mapView == null) {
            KLog.e("mapView == null");
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initAmap() {
        // Fetches `aMap` once, hides the zoom buttons and starts at zoom level 15. It loads the
        // marker icons before initLocation, so a location callback finds them ready.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        if (aMap == null) {
            KLog.e("aMap == null");
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);//设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        CameraUpdate cu2 = CameraUpdateFactory.zoomTo(15);
        aMap.moveCamera(cu2);
        movingDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        chooseDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        successDescripter = BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_center);
        initLocation();
    }

    private boolean isFirstInAct;

    /**
     * 地图POI查询
     */
    protected void doSearchQuery(double lng, double lat, String city) {
        //poi搜索
        //检索参数为城市和检索内容。
        load.setVisibility(View.VISIBLE);
        // Runs an asynchronous nearby search. The query uses an empty keyword, a fixed type code
        // and the given city, a page size of 50 and page 0, bounded to a 1000 m circle.
        // LatLonPoint takes latitude first, while this method takes longitude first.
        empty.setVisibility(View.GONE);
        listview_poi.setVisibility(View.GONE);
        currentPage = 0;
        query = new PoiSearch.Query("", "120000", city);
        query.setPageSize(50);
        query.setPageNum(currentPage);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int i) {
                KLog.e("gaom i=", i + "");
                if (result == null) {
                    return;
                }
                if (result.getQuery() == null) {
                    return;
                }
                KLog.e("gaom  result", "result != null");
                // Only the response to the current `query` is applied; a result from an earlier
                // camera stop is dropped.
                if (result.getQuery().equals(query)) {
                    List<PoiAddressBean> poiItems = new ArrayList<>();
                    List<PoiItem> poiItemArrayList = result.getPois();
                    // Each result becomes a bean whose coordinates are stored as strings. The
                    // snippet becomes the detail address, which is the key used for every
                    // selection match.
                    for (PoiItem item : poiItemArrayList) {
                        LatLonPoint point = item.getLatLonPoint();
                        double longitude = point.getLongitude();
                        double latitude = point.getLatitude();
                        String title = item.getTitle();
                        String detailAddress = item.getSnippet();
                        String province = item.getProvinceName();
                        String city = item.getCityName();
                        String district = item.getAdName();
                        String cityCode = item.getCityCode();
                        KLog.e("gaom cityCode=", item.getCityCode());
                        PoiAddressBean poiAddressBean = new PoiAddressBean(String.valueOf(longitude), String.valueOf(latitude), title, detailAddress, province, city, district, cityCode);
                        poiItems.add(poiAddressBean);
                    }
                    load.setVisibility(View.GONE);
                    // A non-empty result replaces `pois` because `currentPage` is 0. Entries
                    // already in the selection are re-marked, using a selected × results
                    // comparison, and the list scrolls to the top. An empty result shows the empty
                    // view and keeps the old entries hidden.
                    if (poiItems.size() > 0) {
                        if (currentPage == 0) {
                            pois.clear();
                        }
                        pois.addAll(poiItems);
                        for (int j = 0; j < pois3SelectList.size(); j++) {
                            for (int c = 0; c < pois.size(); c++) {
                                if (pois3SelectList.get(j).getDetailAddress().equals(pois.get(c).getDetailAddress())) {
                                    pois.get(c).setSelected(true);
                                }
                            }
                        }
                        poiAdapter.notifyDataSetChanged();
                        listview_poi.setSelection(0);
                        listview_poi.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                        listview_poi.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    //搜索的poi

    protected void doSearchQuery2(String keyWord) {
        // Runs the keyword search without a distance bound, using the same page size and
        // query-identity check as the nearby search.
        KeyBoardUtils.closeKeybord(this);
        KLog.e("gaom keyWord=", keyWord);
        //poi搜索
        //检索参数为城市和检索内容。

        loadview2.setVisibility(View.VISIBLE);
        empty2.setVisibility(View.GONE);
        empty3.setVisibility(View.GONE);
        address_search2.setVisibility(View.GONE);
        // The keyword search is limited to the city of the last successful fix. aMapLocation is
        // assigned only in the success branch of the location listener, so before the first fix
        // the city is left empty.
        query2 = new PoiSearch.Query(keyWord, "", aMapLocation == null ? "" : aMapLocation.getCity());
        query2.setPageSize(50);
        query2.setPageNum(0);
        poiSearch2 = new PoiSearch(this, query2);
        poiSearch2.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int i) {
                if (result == null) {
                    return;
                }
                if (result.getQuery() == null) {
                    return;
                }

                if (result.getQuery().equals(query2)) {
                    List<PoiAddressBean> poiItems = new ArrayList<>();
                    List<PoiItem> poiItemArrayList = result.getPois();
                    KLog.e("gaom poiItems size=", poiItemArrayList.size());
                    for (PoiItem item : poiItemArrayList) {
                        LatLonPoint point = item.getLatLonPoint();
                        double longitude = point.getLongitude();
                        double latitude = point.getLatitude();
                        String title = item.getTitle();
                        String detailAddress = item.getSnippet();
                        String province = item.getProvinceName();
                        String city = item.getCityName();
                        String district = item.getAdName();
                        String citycode = item.getCityCode();
                        KLog.e("gaom cityCode=", item.getCityCode());
                        PoiAddressBean poiAddressBean = new PoiAddressBean(String.valueOf(longitude), String.valueOf(latitude), title, detailAddress, province, city, district, citycode);
                        poiItems.add(poiAddressBean);
                    }

                    loadview2.setVisibility(View.GONE);
                    // Each non-empty result replaces the keyword list and re-marks selected places
                    // by detail address; an empty one shows `empty2`.
                    if (poiItems.size() > 0) {
                        pois2SearchList.clear();
                        pois2SearchList.addAll(poiItems);
                        for (int j = 0; j < pois3SelectList.size(); j++) {
                            for (int c = 0; c < pois2SearchList.size(); c++) {
                                if (pois3SelectList.get(j).getDetailAddress().equals(pois2SearchList.get(c).getDetailAddress())) {
                                    pois2SearchList.get(c).setSelected(true);
                                }
                            }
                        }
                        poiSearchAdapter.notifyDataSetChanged();
                        address_search2.setSelection(0);
                        address_search2.setVisibility(View.VISIBLE);
                        empty2.setVisibility(View.GONE);
                    } else {
                        empty2.setVisibility(View.VISIBLE);
                        address_search2.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch2.searchPOIAsyn();
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.img_location_now));
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style

    }


    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        // The MapView's lifecycle calls are forwarded from the activity's own callbacks here and
        // in the overrides below.
        super.onResume();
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
        // Pending delayed zooms are removed first, so none runs against the destroyed map. The
        // location client is then released, and super.onDestroy runs last.
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        destroyLocation();
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    //停止定位
    private void stopLocation() {
        // Called only from the location listener, which is registered after the client is created,
        // so the client is non-null here.
        locationClient.stopLocation();
    }

    /**
     * Stores the fix as strings for the save result, logs the address parts and starts the nearby
     * search around the fix. Any exception is caught and printed, so it does not propagate out of
     * the location callback.
     */
    private void locationSuccess(AMapLocation location) {
        if (location == null) {
            return;
        }
        try {
            KLog.e("gaom getLocationType", location.getLocationType() + "");
            String city = location.getCity();
            Log.e("getLongitude", location.getLongitude() + "");
            Log.e("getLatitude", location.getLatitude() + "");
            lng = location.getLongitude() + "";
            lat = location.getLatitude() + "";
            StringBuilder sb = new StringBuilder();
            sb.append(" getProvince=").append(location.getProvince());
            sb.append(", getCity=").append(location.getCity());
            sb.append(", getDistrict=").append(location.getDistrict());
            sb.append(", getAddress=").append(location.getAddress());
            sb.append(", getCountry=").append(location.getCountry());
            sb.append(", getPoiName loc_title =").append(location.getPoiName());
            sb.append(", getRoad=").append(location.getRoad());
            sb.append(", getStreet=").append(location.getStreet()).append(",");
            KLog.e("gaom ", sb.toString());
            doSearchQuery(location.getLongitude(), location.getLatitude(), location.getCity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定位结果回调
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        // The client locates continuously every 2 s. The first success stops it, centres the
        // camera, places the marker, stores the fix and searches. Error code 10 also stops it; any
        // other code lets it keep retrying.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                KLog.e("lat onLocationChanged getErrorCode = " + aMapLocation.getErrorCode());
                if (aMapLocation.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                    stopLocation();
                    //可在其中解析amapLocation获取相应内容。
                    KLog.e("lat getLatitude", aMapLocation.getLatitude());
                    KLog.e("lat getLongitude", aMapLocation.getLongitude());
                    myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    CameraUpdate update = CameraUpdateFactory.changeLatLng(myLocation);
                    aMap.animateCamera(update);
                    addChooseMarker(myLocation);
                    // The parameter shadows the field, hence the qualified assignment. It is
                    // stored before the search, so the keyword search has a city from now on.
                    SelectAreaActivity.this.aMapLocation = aMapLocation;
                    selectLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    locationSuccess(aMapLocation);

                } else if (aMapLocation.getErrorCode() == 10) {
                    KLog.e("gaom getErrorCode", aMapLocation.getErrorCode());
                    stopLocation();
                } else {
                    KLog.e("gaom null != location");
                }
            }
        }
    };


    /**
     * ButterKnife routes these ids here. The `cancel` id reruns the keyword search, `ll_poi` shows
     * the nearby tab, `ll_select` shows the selection tab, and `myLocation` recentres only after a
     * fix.
     */
    @OnClick({R.id.head_back, R.id.ll_poi, R.id.ll_select, R.id.myLocation, R.id.back, R.id.cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.back:
                setSearchViewVisible();
                break;
            case R.id.cancel:
                String keyWord = et_search.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    showToast("请输入搜索内容!");
                } else {
                    doSearchQuery2(keyWord);
                }
                break;
            case R.id.ll_poi:
                setViewVisible(false);
                break;
            case R.id.ll_select:
                setViewVisible(true);
                break;

            case R.id.myLocation:
                KLog.e("gaom ", "myLocation");

                if (myLocation == null) {
                    break;
                }
                CameraUpdate update = CameraUpdateFactory.changeLatLng(myLocation);
                aMap.animateCamera(update);
                break;
        }
    }


    /**
     * Hides the search overlay and closes its keyboard; used by the back button and the Back key.
     */
    private void setSearchViewVisible() {
        searchLL.setVisibility(View.GONE);
        KeyBoardUtils.closeKeybord(et_search, this);

    }

    /**
     * True shows the selection panel with the `service` underline and colour highlighted; false
     * shows the nearby list with `task` highlighted instead.
     */
    private void setViewVisible(boolean isListSelected) {
        if (isListSelected) {
            fl_select.setVisibility(View.VISIBLE);
            fl_poi_list.setVisibility(View.GONE);
            task_line.setVisibility(View.GONE);
            service_line.setVisibility(View.VISIBLE);
            task.setTextColor(ContextCompat.getColor(this, R.color.text_color_five));
            service.setTextColor(ContextCompat.getColor(this, R.color.text_black2b));
        } else {
            fl_select.setVisibility(View.GONE);
            fl_poi_list.setVisibility(View.VISIBLE);
            task_line.setVisibility(View.VISIBLE);
            service_line.setVisibility(View.GONE);
            task.setTextColor(ContextCompat.getColor(this, R.color.text_black2b));
            service.setTextColor(ContextCompat.getColor(this, R.color.text_color_five));
        }
    }

    /**
     * 在地图中心添加选择点，并延时放大地图
     */
    private void addChooseMarker(LatLng latLng) {
        // aMap.clear removes every overlay before the single centre marker is added, so repeated
        // calls never stack markers.
        KLog.e("gaom ", "addChooseMarker");
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(chooseDescripter);
        aMap.clear();
        centerMarker = aMap.addMarker(markerOptions);
        // The marker is held at the pixel centre of the map view; dragging moves the map beneath
        // it, and the camera target matches the spot it marks.
        centerMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
        // After a 1000 ms delay the map zooms to level 17 over 1000 ms. Camera callbacks are
        // registered only when that zoom finishes, so the initial centring and zoom do not start
        // extra searches; a cancelled zoom leaves them unregistered.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUpdate update = CameraUpdateFactory.zoomTo(17);
                aMap.animateCamera(update, 1000, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        //设置可视范围变化时的回调的接口方法
                        aMap.setOnCameraChangeListener(SelectAreaActivity.this);
                    }


                    @Override
                    public void onCancel() {
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Shows the moving icon during a drag; setMovingMarker ignores repeat calls.
        if (centerMarker != null) {
            setMovingMarker();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // The stopped camera's centre becomes the new selected point. The marker bounces, and a
        // nearby search runs there using the city of the fix.
        LatLonPoint latLonPoint = new LatLonPoint(position.target.latitude, position.target.longitude);
        selectLocation = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        KLog.e("lat getLatitude", selectLocation.latitude);
        KLog.e("lat getLongitude", selectLocation.longitude);
        if (centerMarker != null) {
            animMarker();
        }
        // This callback is registered only after a successful fix has set `aMapLocation`, so there
        // is a fix here to read the city from.
        doSearchQuery(latLonPoint.getLongitude(), latLonPoint.getLatitude(), aMapLocation.getCity());
    }

    /**
     * 开启选择点上下移动的动画
     */
    private void animMarker() {
        // Clearing the flag lets the next drag swap the icon again.
        isMovingMarker = false;
        if (animator != null) {
            animator.start();
        } else {
            // The pixel range is fixed on first use from the map height at that moment. With a
            // height of 1000 it runs 500 → 470 and, because of the single reversed repeat, back to
            // 500, for 300 ms in total. Later calls replay that same range.
            animator = ValueAnimator.ofFloat(mapView.getHeight() / 2, mapView.getHeight() / 2 - 30);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(150);
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float valueF = (Float) animation.getAnimatedValue();
                    centerMarker.setPositionByPixels(mapView.getWidth() / 2, Math.round(valueF));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The icon is set back to the chosen icon after the bounce.
                    centerMarker.setIcon(chooseDescripter);
                }
            });
            animator.start();
        }
    }

    private void setMovingMarker() {
        // Returns at once during a drag that has already swapped the icon, so setIcon runs only
        // once per drag.
        if (isMovingMarker) {
            return;
        }
        isMovingMarker = true;
        centerMarker.setIcon(movingDescriptor);
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Nulling the client and options makes a second call do nothing.
        if (null != locationClient) {
            // 在Activity的onDestroy中执行AMapLocationClient的onDestroy
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // The listener is attached before startLocation, so the first fix is not missed.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
        // 开始定位，定位成功后在回调中停止
        locationClient.startLocation();
    }

    /**
     * Uses high-accuracy mode with continuous updates every 2 s and a 30 s network timeout. It
     * requests address data, which supplies the city the searches use, and allows Wi-Fi scans and
     * cached fixes.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is static, so it applies to the option class as a whole rather than
        // to `mOption` alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }


    /**
     * Empty override; pointer-capture changes need no handling here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.e("ww", "server=dispatchKeyEvent");

        // While the search overlay is open, a Back key-down closes it and is consumed; otherwise
        // the key goes to normal handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (searchLL.getVisibility() == View.VISIBLE) {
                setSearchViewVisible();
                return true;
            }
        }


        return super.dispatchKeyEvent(event);
    }
}
