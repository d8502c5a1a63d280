/*
 * Shows a splash screen for 2.5 seconds, then opens LoginActivity from the baping package with a
 * fade and finishes itself. initData creates the handler, then queues work on the root view that
 * sends the delayed GO_HOME message and starts crash reporting. The back key is swallowed so the
 * splash can't be dismissed early. onDestroy removes any pending message so navigation can't fire
 * after the activity is gone.
 */
package com.meldetec.www.module.login;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {


    /**
     * Delay in milliseconds between init() and the GO_HOME message.
     */
    private static final long SPLASH_DELAY_MILLIS = 2500;
    private static final int GO_HOME = 1000;
    private Handler handler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback on this handler, including a
        // GO_HOME still waiting out its delay.
        handler.removeCallbacksAndMessages(null);
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).transparentBar().init();
    }

    @Override
    protected void initData() {
        handler = new MyHandler(this);
        // Posting to the root view runs init() once the view is attached, so the 2.5-second wait
        // starts after the layout is up.
        findViewById(R.id.splash_root).post(new Runnable() {
            @Override
            public void run() {
                init();
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            }
        });
    }

    @Override
    protected void initListener() {

    }
    /**
     * Static and holding only a weak reference, so the delayed message queued for this handler
     * does not keep a finished activity in memory.
     */
    private static class MyHandler extends Handler {

        WeakReference<SplashActivity> mWeakReferenceActivity;

        public MyHandler(SplashActivity activity) {
            mWeakReferenceActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != mWeakReferenceActivity) {
                SplashActivity activity = mWeakReferenceActivity.get();
                switch (msg.what) {
                    case GO_HOME:
                        // readyGoThenKill starts the login screen and ends the splash; the fade
                        // set on the next line replaces the default transition.
                        activity.readyGoThenKill(com.meldetec.www.baping.LoginActivity.class);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                }
            }
        }
    }

    private void init() {
        handler.sendEmptyMessageDelayed(GO_HOME , SPLASH_DELAY_MILLIS);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user can't leave during the splash delay.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

}
