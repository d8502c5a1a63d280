/*
 * Process-wide application object that keeps the signed-in user records in memory, sets up
 * logging, the Glide view-tag id and the chat SDK once at startup, and tracks the most recently
 * started activity. onCreate stores the static instance that getInstance returns, so any call to
 * getInstance before the platform runs onCreate yields null. getUid prefers the person record over
 * the user record. clearUserInfo wipes the stored person rows and both in-memory records before
 * announcing logout on the RxBus.
 */
package com.meldetec.www.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.gaom.baselib.BaseApp;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.log.KLog;
import com.bumptech.glide.request.target.ViewTarget;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.meldetec.www.R;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.data.UserORM;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.event.LoginOutEvent;

public class RWMApplication extends BaseApp {
    public static RWMApplication instance;
    private UserORM userORM;
    private PersonInfoORM personInfoORM;
    /**
     * Last activity to pass onStart. It is set only by the lifecycle callback in registerActivity
     * and is never cleared, so it can still point at an activity that has since stopped.
     */
    private Activity TopActivity;

    public UserORM getUserORM() {
        return userORM;
    }

    public PersonInfoORM getPersoninfoORM() {
        return personInfoORM;
    }


    public void setUserORM(UserORM userORM) {
        this.userORM = userORM;

    }

    public void setPersonInfoORM(PersonInfoORM personInfoORM) {
        this.personInfoORM = personInfoORM;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AppInfo.init(getApplicationContext());
        KLog.init(false);
        // Glide keeps its request under this id instead of the view's default tag, which leaves
        // setTag free for holders such as ViewHolder that store themselves there.
        ViewTarget.setTagId(R.id.glide_tag);
        // Callbacks only see activities started after registration, which is why this happens in
        // onCreate before any screen opens.
        registerActivity();

        //初始化环信
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // 自动帮我们从服务器下载附件，例如语音等， 文件不会自动下载
        options.setAutoTransferMessageAttachments(true);
        // 自动下载缩略图
        options.setAutoDownloadThumbnail(true);
        // 初始化
        EMClient.getInstance().init(this, options);
        // 设置为调试模式, 打印更多日志
        EMClient.getInstance().setDebugMode(true);

        // 初始化
        EaseIM.getInstance().init(this, options);
        // 设置头像形状
        EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
        avatarOptions.setAvatarShape(1);
        EaseIM.getInstance().setAvatarOptions(avatarOptions);
    }

    public String getUid() {
        // Every branch returns an empty string rather than null. Once a person record exists, its
        // user_id wins even when empty, and the user record is not consulted.
        if (RWMApplication.getInstance().getPersoninfoORM() == null) {
            // No doctor signed in: the shop keeper's id, if one is (the shop app's screens).
            return userORM == null || userORM.getUid() == null ? "" : userORM.getUid();
        }
        if (TextUtils.isEmpty(RWMApplication.getInstance().getPersoninfoORM().getUser_id()))
            return "";
        return RWMApplication.getInstance().getPersoninfoORM().getUser_id();

    }

    public static RWMApplication getInstance() {
        return instance;
    }

    @Override
    public void clearUserInfo() {
        // Stored rows and both in-memory records are cleared before LoginOutEvent is posted, so
        // subscribers already see getUid return an empty string.
        new PersoninfoDao(getApplicationContext()).deleteAll();
        RWMApplication.getInstance().setPersonInfoORM(null);
        RWMApplication.getInstance().setUserORM(null);
        RxBus.getDefault().post(new LoginOutEvent());
        instance.setAlias("", getApplicationContext());
    }

    public void setAlias(String aliasStr) {
    }

    public void setAlias(final String aliasStr, Context context) {
    }

    private void registerActivity() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // onStart fires for each activity coming to the foreground, including ones
                // returned to from the back stack, so the field follows the visible screen.
                TopActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

        });
    }

    public Activity getTopActivity() {
        return TopActivity;
    }
}
