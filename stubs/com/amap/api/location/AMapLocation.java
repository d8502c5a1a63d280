// Stand-in for AMap's location SDK (com.amap.api.location): one location fix, its place names
// and error code. Only the members the app calls.
package com.amap.api.location;

/**
 * One found location's fields; unlike AMap's class, it always reports success and a GPS fix.
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    /** The fix came from GPS. */
    public static final int LOCATION_TYPE_GPS = 1;

    final double latitude;
    final double longitude;
    final String country;
    final String province;
    final String city;
    final String cityCode;
    final String district;
    final String street;
    final String poiName;

    AMapLocation(double latitude, double longitude, String country, String province, String city,
                 String cityCode, String district, String street, String poiName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.street = street;
        this.poiName = poiName;
    }

    public int getErrorCode() {
        return LOCATION_SUCCESS;
    }

    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getRoad() {
        return street;
    }

    public String getPoiName() {
        return poiName;
    }

    /**
     * Joined from the stored names with no separator, unlike AMap's class, which returns the
     * address text the service gave.
     */
    public String getAddress() {
        return province + city + district + street + poiName;
    }
}
