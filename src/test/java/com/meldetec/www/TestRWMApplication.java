package com.meldetec.www;

import com.meldetec.www.app.RWMApplication;

/**
 * The app as the tests run it (robolectric.properties): RWMApplication, after Backend.resetHost.
 * An answer to a request of the previous test can still reach the main looper before this
 * onCreate and load an image, which makes RWMApplication's Glide setTagId throw; a new process
 * starts without that flag.
 */
public class TestRWMApplication extends RWMApplication {
    @Override
    public void onCreate() {
        try {
            Backend.resetHost();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
