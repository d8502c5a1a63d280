/*
 * Main tab screen of the app, built on BaseActivity. onCreate restores the stored person into the
 * application object, then either shows a first-launch tips dialog or redirects to login when no
 * person is stored; it also loads chat data, watches the chat connection for a forced logout, and
 * asks the server whether a newer version exists. initViews builds four tabs, and onResume
 * refreshes the user profile and broadcasts it through EventBus. A second update path through the
 * update library ends in an install-permission flow, which can cycle through
 * onRequestPermissionsResult, the unknown-sources settings page and onActivityResult.
 */
package com.meldetec.www;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.baping.HomeYsFragment;
import com.meldetec.www.baping.HuanzheFragment;
import com.meldetec.www.baping.LoginActivity;
import com.meldetec.www.baping.Me2Fragment;
import com.meldetec.www.baping.MsgaFragment;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.GetMenuBean;
import com.meldetec.www.data.PersonCenterData;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.data.TokenData;
import com.meldetec.www.data.UpDateData;
import com.meldetec.www.data.VersionBean;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.event.InfoMessageEvent;
import com.meldetec.www.event.LoginOutEvent;
import com.meldetec.www.event.MessageEvent;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.Utils;
import com.meldetec.www.util.version.AppVersionsQuery;
import com.meldetec.www.util.version.UpdateManagerDialog;
import com.meldetec.www.view.TipsDialog;
import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar;

import de.greenrobot.event.EventBus;

import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MainActivity extends BaseActivity{
    /**
     * Main-thread handler; the disconnect callback posts its logout work here so the toast, the
     * database clearing and the switch to the login screen run on the UI thread.
     */
    private final Handler handlerMain = new Handler(Looper.getMainLooper());
    private EMConnectionListener connectionListener;
    private MainNavigateTabBar mNavigateTabBar;
    /**
     * Sent with the install-packages permission request; onRequestPermissionsResult matches it to
     * either install or offer the settings page.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 560; //安装应用的权限申请码 -安卓8.0需要
    /**
     * Used when opening the unknown-app-sources settings page; onActivityResult re-runs
     * checkIsAndroidO when it sees this code.
     */
    private static final int GET_UNKNOWN_APP_SOURCES = 530; //未知来源设置页的请求码 -安卓8.0需要

    /**
     * Tab to select on the next call to onResumeButFirst; -1 means none is pending, and only
     * values above 0 are applied, so tab 0 is never chosen through this field.
     */
    int index = -1;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press shows the toast.
     */
    private long exitTime = 0;
    private static final String TAG_PAGE_HOME = "首页";
    private static final String TAG_PAGE_CITY = "消息";
    private static final String TAG_PAGE_PERSON = "个人中心";
    private static final String TAG_PAGE_PERSON1 = "患者";
    /**
     * The tab parameters and inflated tab views are kept so getMenu can replace the titles after
     * the tabs exist.
     */
    MainNavigateTabBar.TabParam tabParam1;
    MainNavigateTabBar.TabParam tabParam2;
    MainNavigateTabBar.TabParam tabParam3;
    View view1;
    View view2;
    View view3;

    /**
     * 切换到消息页
     */
    public void onEventMainThread(final MessageEvent messageEvent) {
        // Index 1 is the second tab added in initViews, the MsgaFragment tab.
        mNavigateTabBar.setCurrentSelectedTab(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch intent only brought an existing task to the front, this extra instance
        // closes at once and returns before it requests permissions, registers with EventBus or
        // adds the chat listener.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The camera permission is requested at start; refusing it closes this screen, and
        // granting it changes nothing here.
        PermissionRequest.requestPermissionCAMERA(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
            }

            @Override
            public void onFailure() {
                finish();
            }
        });
        // Registration lets onEventMainThread receive MessageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        //首先加载数据库中存储的personInfo
        PersoninfoDao dao = new PersoninfoDao(this);
        // The first stored row, if there is one, becomes the application's current person; an
        // empty or null result leaves whatever the application already held.
        List<PersonInfoORM> list = dao.queryForAll();
        if (list != null && list.size() > 0) {
            RWMApplication.getInstance().setPersonInfoORM(list.get(0));
        }
        PersonInfoORM onlineUser = RWMApplication.getInstance().getPersoninfoORM();
        final SharedPreferences mShared = getSharedPreferences("LoginTime", Context.MODE_PRIVATE);
        // The key becomes true only when the first button of the tips dialog is pressed; the
        // second button calls finishAll without saving, so the dialog appears again on the next
        // launch.
        boolean isFirst = mShared.getBoolean("isFirst", false);//获取是不是第一次启动APP
        if (!isFirst) {
            TipsDialog mTipsD = new TipsDialog(MainActivity.this, view -> {
                mShared.edit().putBoolean("isFirst", true).apply();
                // On a first launch with no stored person, the move to the login screen waits
                // until the dialog is accepted.
                if (onlineUser == null) {
                    readyGo(LoginActivity.class);
                    finish();
                }
            }, view -> finishAll());
            mTipsD.show();
        } else {
            if (onlineUser == null) {
                readyGo(LoginActivity.class);
                finish();
            }
        }

        // Chat groups and conversations are loaded into the chat client when the screen is
        // created.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();

        connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                // 206：账号在其他设备登录
                if (error == 206) {
                    // Only this code triggers the forced logout below; other disconnect codes pass
                    // through with no action.
                    Log.e("被挤下线", error + "");

                    // It signs out of chat, deletes the stored person rows and clears the
                    // in-memory person, so that data is already gone when LoginOutEvent is
                    // delivered and the login screen opens.
                    handlerMain.post(() -> {
                        showToast("账户在另外一台设备登录");
                        EMClient.getInstance().logout(true);
                        //清除数据
                        PersoninfoDao dao1 = new PersoninfoDao(mContext);
                        dao1.deleteAll();
                        RWMApplication.getInstance().setPersonInfoORM(null);
                        RxBus.getDefault().post(new LoginOutEvent());
                        readyGo(LoginActivity.class);
                        finish();

                    });
                    //总之，退出到登录界面

                }
            }
        };
        // onDestroy removes this listener; the null check there covers instances that finished
        // before reaching this line.
        EMClient.getInstance().addConnectionListener(connectionListener);
        //请求是否有版本更新
        HashMap<String, String> params = new HashMap<>();
        // The version check sends an empty parameter map; a failed request is ignored, because
        // onStart and onErrorFailure do nothing.
        post(HttpService.appv, params, false, new BaseSingleObserver<VersionBean>() {
            @Override
            public void onSucceed(VersionBean bean) {
                Log.e("onSucceed", bean.getContent());
                // requireNonNull throws a NullPointerException here instead of passing a null
                // version name to compareVersion.
                String version = Objects.requireNonNull(Utils.getVersionName(MainActivity.this));
                // The dialog appears only when compareVersion returns 1; any other result leaves
                // the screen unchanged.
                if (Utils.compareVersion(bean.getNewversion(), version) == 1) {
                    UpdateManagerDialog updateManagerDialog = UpdateManagerDialog.create(MainActivity.this, 0);
                    // Confirming puts the dialog into a loading state, hides its cancel button and
                    // starts the download using the server's URL and package size; cancelling
                    // closes the dialog.
                    updateManagerDialog.setContent("发现新版本", bean.getNewversion(), bean.getPackagesize(), bean.getContent(), v -> {
                                UpdateManagerDialog.setLoading(true, "正在下载");
                                UpdateManagerDialog.hideCancelBtn(true);
                                AppVersionsQuery appVersionsQuery = new AppVersionsQuery();
                                appVersionsQuery.setFilePath(bean.getDownloadurl());
                                appVersionsQuery.setFileSize(bean.getPackagesize());
                                UpdateManagerDialog.downloadFile(MainActivity.this, appVersionsQuery);
                            },
                            v ->UpdateManagerDialog.closeDialog());

                }
            }

            @Override
            protected void onStart() {}

            @Override
            protected void onErrorFailure(String msg) {}
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        StringFilter test = s -> {Log.e("","");return false;};

        // The immersive status bar is set up here and released in onDestroy.
        ImmersionBar.with(this).init();
        ImmersionBar.with(this).statusBarAlpha(0.5f);

        mNavigateTabBar = findViewById(R.id.mainTabBar);

        // Tabs are added in order, giving indexes 0 home, 1 messages, 2 patients and 3 personal
        // center; onEventMainThread and onResumeButFirst select tabs by these indexes.
        tabParam1 = new MainNavigateTabBar.TabParam(R.drawable.home33, R.drawable.homei1, TAG_PAGE_HOME);
        view1 = mNavigateTabBar.addTab(HomeYsFragment.class, tabParam1, R.layout.comui_tab_view2);

        tabParam2 = new MainNavigateTabBar.TabParam(R.drawable.msgi2, R.drawable.msg33, TAG_PAGE_CITY);
        view2 = mNavigateTabBar.addTab(MsgaFragment.class, tabParam2, R.layout.comui_tab_view2);

        tabParam2 = new MainNavigateTabBar.TabParam(R.drawable.huanzhe2, R.drawable.huanzhe1, "患者");
        view2 = mNavigateTabBar.addTab(HuanzheFragment.class, tabParam2, R.layout.comui_tab_view2);

        tabParam3 = new MainNavigateTabBar.TabParam(R.drawable.gereni2, R.drawable.grzx1, TAG_PAGE_PERSON);
        view3 = mNavigateTabBar.addTab(Me2Fragment.class, tabParam3, R.layout.comui_tab_view2);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    /**
     * Loads the profile with the stored uid and token, copies the nickname and avatar into the
     * application's person object, and posts an InfoMessageEvent carrying name, hospital, position
     * and avatar for other screens.
     */
    public void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("token", getToken());
        post(HttpService.personalCenter, params, true, new BaseSingleObserver<PersonCenterData>() {
            @Override
            protected void onSucceed(PersonCenterData user) {
                try {
                    dismissDialog();
                    if (user != null) {
                        RWMApplication.getInstance().getPersoninfoORM().setNickname(user.getNickname());
                        RWMApplication.getInstance().getPersoninfoORM().setAvatar(user.getAvatar());
                        // The hospital name falls back to an empty string when the server sends no
                        // hospital object.
                        String hospitalName = "";
                        if (user.getHospital_name() != null) {
                            hospitalName = user.getHospital_name().getName();
                        }
                        EventBus.getDefault().post(new InfoMessageEvent(user.getNickname(), hospitalName, user.getPosition(), user.getAvatar()));
                    }
                } catch (Exception e) {
                    // Any exception while applying the result, for example when the application
                    // holds no person object, stops the update and is only logged.
                    Log.e("UserInfoException", e.toString());
                }

            }

            @Override
            protected void onStart() {}

            @Override
            protected void onErrorFailure(String msg) {
                // A failed request closes the dialog and shows the server's message as a toast.
                dismissDialog();
                Log.e("onErrorFailure", msg);
                showToast(msg);
            }
        });
    }


    /**
     * Fetches tab titles from the server, stores them in the kept tab parameters and writes them
     * into each tab's title view. It needs initViews to have filled those fields first, and a
     * response without data leaves the titles as they are.
     */
    private void getMenu() {
        HashMap<String, String> params = new HashMap<>();
        post(HttpService.getMenu, params, GetMenuBean.class, false, new INetCallBack<GetMenuBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetMenuBean menuBean) {
                try {
                    dismissDialog();

                    if (menuBean != null && menuBean.getData() != null) {
                        tabParam1.title = menuBean.getData().getMenu1();
                        tabParam2.title = menuBean.getData().getMenu2();
                        tabParam3.title = menuBean.getData().getMenu3();

                        // tab_title is looked up inside each inflated comui_tab_view2 tab view.
                        TextView textView1 = view1.findViewById(R.id.tab_title);
                        TextView textView2 = view2.findViewById(R.id.tab_title);
                        TextView textView3 = view3.findViewById(R.id.tab_title);

                        textView1.setText(tabParam1.title);
                        textView2.setText(tabParam2.title);
                        textView3.setText(tabParam3.title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();

            }

            @Override
            public void onAfter(Object result) {
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The profile is reloaded on every resume, including the first one after onCreate.
        getUserInfo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases, in turn, what onCreate and initViews registered: the status bar helper, the
        // EventBus subscription and the chat connection listener.
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }
    }

    /**
     * Clears the stored user table and the in-memory user, broadcasts LoginOutEvent, resets both
     * forms of the alias to an empty string and opens the login screen.
     */
    private void logout() {
        UserDao userDao = new UserDao(mContext);
        userDao.deleteAll();
        RWMApplication.getInstance().setUserORM(null);
        RxBus.getDefault().post(new LoginOutEvent());
        RWMApplication.getInstance().setAlias("");
        RWMApplication.getInstance().setAlias("", RWMApplication.getInstance().getApplicationContext());
        readyGo(LoginActivity.class);
        finish();
    }

    /**
     * Sends the current token for checking. Code 310 shows the server's message and logs out; any
     * other code stores the returned token both in the application's user object and in the user
     * table.
     */
    private void getCollectInfoByTypeRequest() {
        HashMap params = new HashMap<>();
        params.put("token", "" + getToken());
        post(HttpService.checkoutToken, params, TokenData.class, false, new INetCallBack<TokenData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code, Exception error) {
                dismissDialog();
            }

            @Override
            public void onSuccess(TokenData entity) {
                try {
                    if (entity != null) {
                        if (entity.getCode() == 310) {
                            showToast(entity.getInfo());
                            logout();
                        } else {
                            RWMApplication.getInstance().getUserORM().setToken(entity.getData().getToken());
                            UserDao userDao = new UserDao(mContext);
                            userDao.setT(entity.getData().getToken());
                        }
                    } else {
                        // A null response only closes the dialog.
                        dismissDialog();
                    }
                } catch (Exception e) {
                    // An exception here, for example when the response carries no data object,
                    // only closes the dialog.
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object result) {
            }
        });
    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();

        // A pending index selects its tab once and is then reset, so later resumes keep the tab
        // the user is on.
        if (index > 0) {
            mNavigateTabBar.setCurrentSelectedTab(index);
            index = -1;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tab bar writes its own state into the same bundle.
        mNavigateTabBar.onSaveInstanceState(outState);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press more than 2000 ms after exitTime only shows a toast. With exitTime 0, a press at
        // 10000 ms shows the toast and stores 10000; a press at 11500 ms is 1500 ms later and
        // calls finishAll, while one at 12500 ms would show the toast again. Returning true stops
        // the default back handling from closing the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            //退出整个APP
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToastShort("再按一次退出" + getResources().getString(R.string.app_name));
                exitTime = System.currentTimeMillis();
            } else {
                finishAll();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 检查版本更新
     */
    private void check(boolean mIsManual, boolean sIsSilent, boolean sIsForce, boolean sIsWifi, boolean mIsIgnorable, int mId) {
        try {

            // The update library fetches upVersion, the parser below turns the JSON reply into an
            // UpdateInfo, and the permission hook starts the install flow. Manual mode and
            // wifi-only are set to false here; mId becomes the notification id and mIsIgnorable is
            // copied into the result.
            UpdateManager.create(this).setUrl(HttpService.upVersion)
                    .setManual(false)
                    .setNotifyId(mId)
                    .setWifiOnly(false)
                    .setParser(new UpdateAgent.InfoParser() {

                        @Override
                        public UpdateInfo parse(String source) throws Exception {
                            Log.e("parse", "parse");
                            UpDateData upDateData = new Gson().fromJson(source, UpDateData.class);
                            UpdateInfo ue = new UpdateInfo();
                            // An update exists when the server's version code is higher than the
                            // installed one, for example 3 against 2; equal codes mean no update.
                            if (upDateData.getData().getAppup_code() > UpdateUtil.getVersionCode(MainActivity.this)) {
                                ue.hasUpdate = true;
                            } else {
                                ue.hasUpdate = false;
                            }
                            ue.updateContent = upDateData.getData().getAppup_discript();
                            ue.versionCode = upDateData.getData().getAppup_code();
                            ue.versionName = upDateData.getData().getAppup_edition();
                            // The server's upload path becomes a download URL by adding the plain
                            // HTTP scheme in front of it.
                            ue.url = "http://" + upDateData.getData().getAppup_upload_url();
                            ue.size = upDateData.getData().getAppup_size();
                            // An empty md5 cancels the update even when the version code is
                            // higher, and md5 is then left unset.
                            if (TextUtils.isEmpty(upDateData.getData().getMd5())) {
                                ue.hasUpdate = false;
                            } else {
                                ue.md5 = upDateData.getData().getMd5();
                            }
                            // Only status 1 makes the update optional; any other value forces it.
                            if (upDateData.getData().getAppup_status().equals("1")) {
                                ue.isForce = false;
                            } else {
                                ue.isForce = true;
                            }
                            ue.isIgnorable = mIsIgnorable;
                            ue.isSilent = false;
                            return ue;
                        }
                    }).setPer(new UpdateAgent.IPer() {
                        @Override
                        public void permission() {
                            // This is the update library's permission hook; it hands over to
                            // checkIsAndroidO, which either installs or asks for the install
                            // permission.
                            checkIsAndroidO();//android 8.0应用安装权限适配
                        }

                        @Override
                        public View getAlertDialogView() {
                            View view = MainActivity.this.getUpdateView();
                            return view;
                        }
                    }).check();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查版本是否大于8.0  以及类似权限申请
     */
    private void checkIsAndroidO() {

        // From Android 8.0 (API 26), installing another package needs the unknown-sources
        // permission; older versions install straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            // If the permission is already granted, installation starts now; otherwise the request
            // result arrives in onRequestPermissionsResult under INSTALL_PACKAGES_REQUESTCODE.
            if (b) {
                installApk();//安装应用
            } else {
                //请求安装未知应用来源的权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
            }
        } else {
            installApk();
        }
    }

    /**
     * 安装应用
     */
    private void installApk() {
        // The install itself is left to the update library.
        UpdateManager.install(this);
    }

    /**
     * 从未知来源设置页返回后重新检查安装权限
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.e("md5 onActivityResult  Act");
        // resultCode is not checked, because checkIsAndroidO reads the permission again and then
        // either installs or asks once more.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            checkIsAndroidO();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KLog.e("md5 onRequestPermissionsResult  Act");
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            // If granted, the app installs at once. If refused, a one-button dialog opens the
            // unknown-sources settings page, and returning from that page lands in
            // onActivityResult.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                installApk();
            } else {
                DialogUtil.show1Btn(MainActivity.this, "开启安装未知应用来源的权限，才能继续安装新版app!", "去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                    }
                });
            }
        }
    }

    private View getUpdateView() {
        // The view is inflated with no parent and returned to the update library through
        // getAlertDialogView.
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
    }
}
