package com.base.gaom.baselib;

import android.app.Application;

/**
 * Base application of the library. The app's application extends it and says how the logged-in
 * user is cleared.
 */
public abstract class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Drops the stored and in-memory data of the logged-in user.
     */
    public abstract void clearUserInfo();
}
