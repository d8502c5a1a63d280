// Stand-in for AMap's location SDK (com.amap.api.location): no device location here, so
// startLocation delivers one fixed fix (a point in Tianjin, the stand-in's own place) to the
// listener on the main thread; stopLocation/onDestroy drop a fix not yet delivered. Only the
// members the app calls.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The one fix this stand-in knows. */
    static final AMapLocation FIX = new AMapLocation(39.0842, 117.2010, "中国", "天津市", "天津市",
            "022", "和平区", "南京路", "天津站前广场");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(FIX);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        handler.removeCallbacks(deliver);
        listener = null;
    }
}
