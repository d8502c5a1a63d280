package com.meldetec.www;

import com.meldetec.www.app.RWMApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties): RWMApplication, after Backend.resetHost.
 * An answer to a request of the previous test can still reach the main looper before this
 * onCreate and load an image, which makes RWMApplication's Glide setTagId throw; a new process
 * starts without that flag. After each test its requests in flight answer in it (Backend.settle):
 * in the next test, with that test's state, an answer can throw, and an uncaught throw there ends
 * the test JVM through the crash reporter's handler.
 */
public class TestRWMApplication extends RWMApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        try {
            Backend.resetHost();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            Backend.settle();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
