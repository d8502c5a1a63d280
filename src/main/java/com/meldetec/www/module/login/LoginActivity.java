/*
 * Hosts two login pages, account-and-password and SMS, in a ViewPager with two tab headers above
 * it. Tapping a header or swiping changes the page, and onPageSelected restyles the headers to
 * mark the current one. A keyboard-visibility listener switches between an avatar header, shown
 * while the keyboard is closed, and a plain title, shown while it is open. initViews finds the
 * pager and registers that listener, initListener and initData then use the pager, and onDestroy
 * releases the listener and the status-bar setup.
 */
package com.meldetec.www.module.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.ui.BaseActivity;
import com.base.gaom.baselib.ui.BaseFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.util.NetUtils;
import com.meldetec.www.util.Utils;

import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.fl_head)
    View fl_head;
    @BindView(R.id.fl)
    View fl;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.service)
    TextView service;
    @BindView(R.id.task)
    TextView task;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.service_line)
    TextView serviceLine;
    @BindView(R.id.task_line)
    TextView taskLine;
    /**
     * Set in initViews and unregistered in onDestroy, so initViews must have run before the
     * activity is destroyed.
     */
    Unregistrar unregistrar;
    /**
     * These three are filled in order in initViews; if one call throws, that field and the ones
     * after it stay null, because the exception is only printed.
     */
    public String deviceId;
    public String brand;
    public String phoneModel;
    private ViewPager mViewPager;
    /**
     * The count of titles sets both the adapter's page count and the size of mFragments, so every
     * index must receive a fragment in initData.
     */
    private String[] mTitles = new String[]{
            "账号密码登录",
            "手机验证登录"
    };
    private FragmentPagerAdapter mAdapter;
    private BaseFragment[] mFragments = new BaseFragment[mTitles.length];

    /**
     * Asks for at most one running task and returns the class name of its top activity, or null
     * when the system returns no list.
     */
    public static String getTopActivity(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null)
            return (runningTaskInfos.get(0).topActivity).getClassName();
        else
            return null;
    }

    public static void goLoginActivity(Activity activity) {
        try {
            // Returns early when LoginActivity is already on top, so repeated calls don't stack a
            // second login screen. If the lookup throws, for example on a null name, the exception
            // is printed and the screen is started anyway.
            if (getTopActivity(activity).equals(LoginActivity.class.getName())) {
                Log.e("gaom", " className = " + getTopActivity(activity));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).init();
        ImmersionBar.with(this).titleBar(R.id.top).statusBarDarkFont(true).init();
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);

        // The start state matches the keyboard-open layout, with the avatar frames hidden and the
        // plain title shown, until the first visibility callback sets the real state.
        fl.setVisibility(View.GONE);
        head_title.setVisibility(View.VISIBLE);
        fl_head.setVisibility(View.GONE);
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (!isOpen) {
                    //软键盘已经关闭,显示头像
                    KLog.e("gaom ", " onKeyboardClosed");
                    fl.setVisibility(View.VISIBLE);
                    head_title.setVisibility(View.GONE);
                    fl_head.setVisibility(View.VISIBLE);
                } else {
                    //软键盘已经开启,隐藏头像
                    KLog.e("gaom ", " onKeyboardShown");
                    fl.setVisibility(View.GONE);
                    head_title.setVisibility(View.VISIBLE);
                    fl_head.setVisibility(View.GONE);
                }
            }
        });
        try {
            deviceId = NetUtils.getNewMac();
            brand = Utils.getPhoneBrand();
            phoneModel = Utils.getPhoneModel();
            KLog.e("gaom deviceId=", deviceId);
            KLog.e("gaom brand=", brand);
            KLog.e("gaom phoneModel=", phoneModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // Uses mViewPager, which is assigned in initViews and must be set before this runs.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Position 0 is the account page and 1 the SMS page, matching mFragments. The
                // selected header gets dark, fake-bold text and a primary-color underline; the
                // other gets gray text and a white underline.
                switch (i) {
                    case 0:
                        service.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        service.getPaint().setFakeBoldText(true);
                        task.getPaint().setFakeBoldText(false);
                        task.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_six));
                        serviceLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        taskLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                        break;
                    case 1:
                        service.getPaint().setFakeBoldText(false);
                        task.getPaint().setFakeBoldText(true);
                        task.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        service.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_six));
                        taskLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        serviceLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        // Both fragments are created once and held here; getItem returns these same instances
        // rather than building new ones.
        mFragments[0] = AcountLoginFragment.newInstance("1");
        mFragments[1] = SmsLoginFragment.newInstance("2");
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops keyboard callbacks from reaching the views of a destroyed
        // activity.
        unregistrar.unregister();
        ImmersionBar.with(this).destroy();
    }

    @OnClick({R.id.service_ll, R.id.task_ll})
    public void onClick(View view) {
        // Header taps only move the pager, leaving the styling to onPageSelected, so taps and
        // swipes share one path.
        switch (view.getId()) {
            case R.id.service_ll:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.task_ll:
                mViewPager.setCurrentItem(1);
                break;
        }
    }
}
