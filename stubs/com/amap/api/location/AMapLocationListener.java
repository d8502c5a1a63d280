// Stand-in for AMap's location SDK (com.amap.api.location): the served SDK needs the device's
// location services and AMap's servers. Only the members the app calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
