// Stand-in for AMap's search SDK (com.amap.api.services): one place found by a POI search. Only
// the members the app calls.
package com.amap.api.services.core;

/**
 * Holds one found place with every field set at construction, whereas AMap's constructor takes
 * only an id, point, title and snippet.
 */
public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint point;
    private final String typeCode;
    private final String provinceName;
    private final String cityName;
    private final String cityCode;
    private final String adName;

    public PoiItem(String title, String snippet, LatLonPoint point, String typeCode, String provinceName,
                   String cityName, String cityCode, String adName) {
        this.title = title;
        this.snippet = snippet;
        this.point = point;
        this.typeCode = typeCode;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdName() {
        return adName;
    }
}
