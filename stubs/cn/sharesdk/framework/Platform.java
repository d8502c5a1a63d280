// Stand-in for ShareSDK's Platform (MobSDK, not served by any registry). Signing in through WeChat
// needs the WeChat app and MobSDK's servers, neither of which is here: asking for the user
// reports an error to the listener, on the main thread, saying WeChat can't be used here.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    /** Reports onError(ACTION_USER_INFOR): no WeChat here. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new UnsupportedOperationException("微信在此不可用"));
            }
        });
    }

    public PlatformDb getDb() {
        return db;
    }

    public abstract String getName();
}
