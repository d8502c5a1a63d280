/*
 * Shows the signed-in user's profile page: avatar, nickname, app version, the shop's state and
 * opening hours, and the value shown in wx_state. ButterKnife fills the view fields in
 * onCreateView and clears them in onDestroyView. initData loads the profile from the application's
 * UserORM and subscribes to UpShopStateEvent on RxBus to re-run statusShop. onResume fires both
 * network lookups again on each resume. Row taps go through onClick to settings screens, web pages
 * or the update check, whose install step passes the Android 8.0 unknown-sources page; logout
 * wipes the stored user and returns to LoginActivity.
 */
package com.meldetec.www.module.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.UpDateData;
import com.meldetec.www.data.UserORM;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.event.LoginOutEvent;
import com.meldetec.www.event.UpShopStateEvent;
import com.meldetec.www.function.html5.WebActivity;
import com.meldetec.www.module.SettingActivity;
import com.meldetec.www.module.login.LoginActivity;
import com.meldetec.www.module.mine.AccountSafeActivity;
import com.meldetec.www.module.mine.PrinterSettingActivity;
import com.meldetec.www.module.mine.RecieptSettingActivity;
import com.meldetec.www.net.HttpService;

import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PersonFragment extends BaseFragment {


    /**
     * Bound views are assigned by PersonFragment_ViewBinding and are null before bind and after
     * onDestroyView, which is why the network callbacks test shopstate and wx_state for null.
     */
    @BindView(R.id.servicelist_header)
    ImageView servicelistHeader;
    @BindView(R.id.servicelist_thr_name)
    TextView servicelistThrName;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.wx_state)
    TextView wx_state;

    @BindView(R.id.shopstate)
    TextView shopstate;
    @BindView(R.id.open_time)
    TextView open_time;
    /**
     * Created in initData and disposed only in onDestroy, so events can still arrive after the
     * views are unbound; statusShop's callback copes through its shopstate null check.
     */
    private Disposable upShopStateDisposable;
    private Unbinder unbinder;
    /**
     * Request code of the unknown-sources settings page that checkIsAndroidO opens.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 560;//Manifest.permission.REQUEST_INSTALL_PACKAGES
    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(R.id.top_person)
                .statusBarDarkFont(true)  //状态栏字体是深色，不写默认为亮色
                .init();
    }

    @Override
    protected void initListener() {
        // Reports STATE_SUCCESS to the base loading page right away, so the content is shown
        // without waiting for a first load.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View fragment) {
        // The logout button is wired by hand here because its id is not in the @OnClick list
        // below.
        fragment.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        // getVersionName throws when the package lookup fails, and the label then falls back to "V
        // 1.0"; for example, versionName "2.3.1" shows as "V 2.3.1".
        try {

            String ve = getVersionName();
            version.setText(String.format("V %s", ve));

        } catch (Exception e) {
            version.setText("V 1.0");
        }
    }

    /**
     * Order matters: the stored and in-memory user are cleared before LoginOutEvent is posted, so
     * subscribers see no user. The alias is reset through both overloads, then the login screen
     * opens and the host activity finishes so Back cannot return to it.
     */
    private void logout() {

        UserDao dao = new UserDao(mContext);
        dao.deleteAll();
        RWMApplication.getInstance().setUserORM(null);
        RxBus.getDefault().post(new LoginOutEvent());
        RWMApplication.getInstance().setAlias("");
        RWMApplication.getInstance().setAlias("", RWMApplication.getInstance().getApplicationContext());
        readyGo(LoginActivity.class);
        getActivity().finish();
    }


    /**
     * 返回应用的版本名
     *
     * @return 版本名
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // getPackageName()是当前应用的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_person, null);
    }

    @Override
    protected void initData() {
        // Assumes a user is set: orm is dereferenced without a null check. An empty avatar or
        // nickname leaves the layout's default image or text in place.
        UserORM orm = RWMApplication.getInstance().getUserORM();
        if (!TextUtils.isEmpty(orm.getHead_pic())) {
            GlideUtil.getInstance().with(servicelistHeader, HttpService.IMG, orm.getHead_pic(), R.drawable.icon_shop, true);
        }
        if (!TextUtils.isEmpty(orm.getNick_name())) {
            servicelistThrName.setText(orm.getNick_name());
        }

        // Events are delivered on the main thread so statusShop's callback can touch views.
        // Exceptions are caught inside accept because a throwing consumer would end the RxJava
        // subscription and stop later updates.
        upShopStateDisposable = RxBus.getDefault().toObservable(UpShopStateEvent.class)    //订阅发送的信息，并返回This接受的消息类型
                .subscribeOn(Schedulers.io())//指定这部分代码执行的线程
                .observeOn(AndroidSchedulers.mainThread())//指定这部分代码执行的线程
                .subscribe(new Consumer<UpShopStateEvent>() {
                    @Override
                    public void accept(UpShopStateEvent integer) throws Exception {
                        try {
                            statusShop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lookups repeat on every resume, so returning from a settings screen refreshes the
        // binding and shop state.
        getIsBind();
        statusShop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields are non-null only after this bind, and null again once the view is
        // destroyed.
        unbinder = ButterKnife.bind(this, fragment);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initData has not run, for example if the fragment is destroyed early.
        if (upShopStateDisposable != null) {
            upShopStateDisposable.dispose();
        }
    }

    @OnClick({R.id.jiedan, R.id.dayinji, R.id.rl_update, R.id.anquan, R.id.rl_wx, R.id.guanyu, R.id.lianxi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jiedan:
                readyGo(RecieptSettingActivity.class);
                break;
            case R.id.dayinji:
                readyGo(PrinterSettingActivity.class);
                break;
            case R.id.rl_update:
                // notifyId 998 becomes the update notification id; the parser copies isSilent and
                // isIgnorable (both false here) into the UpdateInfo.
                check(true, true, false, false, false, 998);
                break;
            case R.id.rl_wx:
                Intent intent33 = new Intent(getActivity(), WebActivity.class);
                // The page receives the current user id from getUid() as its uid query parameter.
                intent33.putExtra("url", "https://www.store-front.example/public/static/html/letterorder.html?uid=" + getUid());
                intent33.putExtra("title", " ");
                startActivity(intent33);
                break;
            case R.id.anquan:
                readyGo(AccountSafeActivity.class);
                break;
            case R.id.guanyu:
                Intent intent2 = new Intent(getActivity(), WebActivity.class);
                intent2.putExtra("url", "https://www.shop-portal.example/public/static/html/about.html");
                intent2.putExtra("title", " ");
                startActivity(intent2);
                break;
            case R.id.lianxi:
                Intent intent3 = new Intent(getActivity(), WebActivity.class);
                intent3.putExtra("url", "https://www.shop-portal.example/public/static/html/content.html");
                intent3.putExtra("title", " ");
                startActivity(intent3);
                break;
        }
    }

    /**
     * Builds one UpdateManager request: it fetches HttpService.upVersion, turns the reply into an
     * UpdateInfo through the parser below, and supplies the dialog layout and install step through
     * IPer. Any reported failure shows the same toast.
     */
    private void check(boolean isManual, boolean isWifiOnly, boolean isAutoInstall, boolean isSilent, boolean isIgnorable, int notifyId) {
        UpdateManager.create(getActivity()).setOnFailure(new UpdateAgent.OnFailureListener() {
            @Override
            public void onFailure(UpdateError error) {
                showToastSuccess("已经是最新版了!");
            }
        })
                .setUrl(HttpService.upVersion).setManual(true)
                .setNotifyId(notifyId)
                .setWifiOnly(false)
                .setParser(new UpdateAgent.InfoParser() {
                    @Override
                    public UpdateInfo parse(String source) throws Exception {
                        Log.e("parse", "parse");
                        // Gson maps the reply onto UpDateData. hasUpdate is true only when the
                        // server's appup_code is higher than the installed versionCode; for
                        // example, 12 against 11 gives true, while 11 against 11 gives false.
                        UpDateData data = new Gson().fromJson(source, UpDateData.class);
                        // 自行解析
                        UpdateInfo info = new UpdateInfo();
                        if (data.getData().getAppup_code() > UpdateUtil.getVersionCode(getActivity())) {
                            info.hasUpdate = true; // 有更新
                        } else {
                            info.hasUpdate = false;
                        }
                        info.updateContent = data.getData().getAppup_discript(); // 更新内容
                        info.versionCode = data.getData().getAppup_code(); // 新版本号
                        info.versionName = data.getData().getAppup_edition(); // 新版本名
                        info.url = "https://" + data.getData().getAppup_upload_url(); // 下载地址
                        info.size = data.getData().getAppup_size(); // apk大小
                        // An empty md5 cancels the update even when the version is newer, so md5
                        // is set only when present.
                        if (TextUtils.isEmpty(data.getData().getMd5())) {
                            info.hasUpdate = false;
                        } else {
                            info.md5 = data.getData().getMd5(); // apk的md5
                        }
                        // Status "1" marks an optional update and every other value a forced one;
                        // a null status throws NullPointerException out of parse.
                        if (data.getData().getAppup_status().equals("1")) { // 是否强制更新
                            info.isForce = false;
                        } else {
                            info.isForce = true;
                        }
                        info.isIgnorable = isIgnorable; // 是否可忽略此版本
                        info.isSilent = isSilent;   // 是否静默下载

                        KLog.e("gaom md5 info :" + info.toString());
                        return info;
                    }
                })
                .setPer(new UpdateAgent.IPer() {
                    @Override
                    public void permission() {
                        // The update agent's permission step routes the install through
                        // checkIsAndroidO.
                        checkIsAndroidO();
                        KLog.e("md5 UpdateAgent.IPer");
                    }

                    @Override
                    public View getAlertDialogView() {
                        // Supplies the layout used for the update alert dialog.
                        return getUpdateView();
                    }
                })
                .check();

    }

    /*** 判断是否是8.0系统,是的话需要获取此权限，判断开没开，没开的话处理未知应用来源权限问题,否则直接安装 */
    private void checkIsAndroidO() {
        // From API 26 the unknown-sources grant is per app and is checked with
        // canRequestPackageInstalls. If it is granted, install runs at once; otherwise the
        // settings page opens and its result comes back in onActivityResult under
        // INSTALL_PACKAGES_REQUESTCODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getActivity().getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApk();
            } else {
                //请求安装未知应用来源的权限: only its settings page grants it, not a runtime request
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), INSTALL_PACKAGES_REQUESTCODE);
                KLog.e("md5 requestPermissions");

            }
        } else {
            installApk();
        }
    }

    private void installApk() {
        UpdateManager.install(getActivity());//去安装app
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 129 logs out only when a result Intent came back; a result with no data
        // leaves the session alone.
        if (data != null && requestCode == 129) {
            logout();
        }
        // Re-checks the grant after the settings page; if the user did not allow it, nothing
        // happens until the update is started again.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE && getActivity().getPackageManager().canRequestPackageInstalls()) {
            installApk();
        }
    }

    private View getUpdateView() {
        // A new view is inflated, without a parent, on each call.
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
    }

    public void statusShop() {

        // Asks for the shop's state with bid set to the current user id.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("bid", getUid());


        post(HttpService.statusShop, map, SettingActivity.Data.class, false, new INetCallBack<SettingActivity.Data>() {


            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(SettingActivity.Data result) {
                // A null result or unbound view only dismisses the dialog; a code other than 100
                // changes nothing.
                if (result != null && shopstate != null) {
                    if (result.getCode() == 100) {
                        // Status 3, 2 and 1 each pick a text and background color pair and show
                        // the server's info text; any other status keeps the old label but still
                        // updates the hours.
                        switch (result.getStatus()) {
                            case 3:
                                shopstate.setText(result.getInfo());
                                shopstate.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                                shopstate.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.oldColorPrimary));
                                break;
                            case 2:
                                shopstate.setText(result.getInfo());
                                shopstate.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2b));
                                shopstate.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.e8));
                                break;
                            case 1:
                                shopstate.setText(result.getInfo());
                                shopstate.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2b));
                                shopstate.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                                break;
                        }
                        // Start "09:00" and end "21:00" render as "(09:00 - 21:00)".
                        open_time.setText(String.format("(%1s - %2s)", result.getStart_time(), result.getEnd_time()));
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int error, Exception exception) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object returnObj) {
            }
        });
    }

    public void getIsBind() {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", getUid());


        // Asks for the binding state with uid set to the current user id. On code 100, is_bind 0
        // shows the unbound text and any other value the bound text.
        post(HttpService.getIsBind, map, BindData.class, false, new INetCallBack<BindData>() {


            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BindData result) {
                // The try/catch also absorbs a NullPointerException when the reply has no data
                // object.
                try {
                    if (result != null && wx_state != null) {
                        if (result.getCode() == 100) {
                            if (result.getData().getIs_bind() == 0) {
                                wx_state.setText("未绑定");
                            } else {
                                wx_state.setText("已绑定");
                            }

                        }
                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error, Exception exception) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object returnObj) {
            }
        });
    }


    /**
     * Gson fills these private fields by name, so each field name must match its JSON key.
     */
    static class BindData {

        /**
         * code : 100
         * info :
         * desc :
         * data : {"is_bind":0}
         */

        private int code;
        private String info;
        private String desc;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Static so Gson can create it without an enclosing BindData instance.
         */
        public static class DataBean {
            /**
             * is_bind : 0
             */

            private int is_bind;

            public int getIs_bind() {
                return is_bind;
            }

            public void setIs_bind(int is_bind) {
                this.is_bind = is_bind;
            }
        }
    }
}
