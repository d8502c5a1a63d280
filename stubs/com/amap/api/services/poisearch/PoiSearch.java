// Stand-in for AMap's search SDK (com.amap.api.services): POI searches run on AMap's servers, so
// this one searches its own short list of residential communities in Tianjin (type 1203xx): by
// keyword in the name, by type prefix, by city name or code, by distance from the bound's centre,
// a page at a time. The answer comes to the listener on the main thread with code 1000, AMap's OK.
// Only the members the app calls.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private static PoiItem community(String title, String snippet, double lat, double lng, String typeCode, String district) {
        return new PoiItem(title, snippet, new LatLonPoint(lat, lng), typeCode, "天津市", "天津市", "022", district);
    }

    /** The stand-in's places. */
    static final List<PoiItem> PLACES = Arrays.asList(
            community("和平花园", "南京路12号", 39.0851, 117.1994, "120302", "和平区"),
            community("滨江公寓", "滨江道88号", 39.0875, 117.2031, "120302", "和平区"),
            community("海河新苑", "海河东路5号", 39.0820, 117.2058, "120302", "河东区"),
            community("南门小区", "南门外大街20号", 39.0801, 117.1969, "120302", "南开区"),
            community("天塔公寓", "卫津南路6号", 39.0640, 117.1820, "120301", "河西区"));

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, which sends the query to AMap's servers and can report failure codes, this
     * stub filters only the five places above and always answers 1000, with no network involved;
     * the context given to the constructor is never used.
     */
    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem item : PLACES) {
            if (!item.getTitle().contains(query.query)) {
                continue;
            }
            if (!query.category.isEmpty() && !item.getTypeCode().startsWith(query.category.replaceAll("0+$", ""))) {
                continue;
            }
            if (!query.city.isEmpty() && !query.city.equals(item.getCityName()) && !query.city.equals(item.getCityCode())) {
                continue;
            }
            if (bound != null && distance(bound.center, item.getLatLonPoint()) > bound.radiusInMeters) {
                continue;
            }
            found.add(item);
        }
        int first = Math.max(query.pageNum - 1, 0) * query.pageSize;
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(first, found.size()), Math.min(first + query.pageSize, found.size())));
        final PoiResult result = new PoiResult(query, page);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    /** Metres between two points on a sphere of the Earth's mean radius. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
