/*
 * Shows the signed-in user's profile page. After the layout is inflated and bound, initData
 * requests the personal center record and fills the avatar, nickname, hospital and position views.
 * InfoMessageEvent posts on the greenrobot EventBus later refresh the same views. Most row clicks
 * open other activities through readyGo, while fl_up asks for confirmation and then runs
 * logoutLocal to clear local login state and return to LoginActivity. The gengxin case runs an
 * update check whose parser compares the server's version code with the installed one, then
 * installs with the unknown-sources permission check from Android 8.0 on. Both the network
 * callbacks and the event handler write to the bound views, so they depend on ButterKnife.bind
 * having run in onCreateView.
 */
package com.meldetec.www.baping;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.LqAlipay;
import com.meldetec.www.data.PersonCenterData;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.data.UpDateData;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.event.InfoMessageEvent;
import com.meldetec.www.event.LoginOutEvent;
import com.meldetec.www.net.HttpService;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import java.util.HashMap;

public class Me2Fragment extends BaseFragment {
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.pos)
    TextView pos;
    @BindView(R.id.hos)
    TextView hos;

    /**
     * Single handler for every view bound in Me2Fragment_ViewBinding; it branches on the clicked
     * view's id, and an id with no case here, such as loginview, falls through the switch without
     * doing anything.
     */
    @OnClick({R.id.shezhi, R.id.wdsc, R.id.wdzb, R.id.lianxi, R.id.grxx, R.id.wdjf, R.id.anquan,
            R.id.loginview, R.id.fl_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wdsc:
                readyGo(MyShoucangActivity.class);
                break;
            case R.id.wdzb:
                readyGo(MyZhibanListActivity.class);
                break;
            case R.id.qianbao:
                readyGo(QianbaoListActivity.class);
                break;
            case R.id.tuandui:
                readyGo(MyTeamAAAActivity.class);
                break;
            case R.id.tologin:
                readyGo(LoginActivity.class);
                break;
            case R.id.shezhi:
                readyGo(SetActivity.class);
                break;
            case R.id.ziliao:
                readyGo(InfoActivity.class);
                break;
            case R.id.yinhangka:
                readyGo(BankCardActivity.class);
                break;
            case R.id.lianxi:
                readyGo(LianxiActivity.class);
                break;
            case R.id.grxx:
                readyGo(InfoActivity.class);
                break;
            case R.id.caiwu:
                readyGo(CWGLActivity.class);
                break;
            case R.id.wdjf:
                readyGo(Jifen1Activity.class);
                break;
            case R.id.gengxin:
                // The update check is started first and aaabbb is posted straight after it,
                // without waiting for the check's result.
                check(true, true, false, false, false,998);
                aaabbb();
                break;
            case R.id.anquan:
                readyGo(AnquanzhongxinActivity.class);
                break;
            case R.id.fl_up:
                // Only the confirm button of the two-button dialog runs logoutLocal, and that goes
                // straight to local logout without posting to the server through logOut; cancel
                // just closes the dialog.
                DialogUtil.show2Btn(mActivity, "您确定要退出登录吗?", "确定", (DialogInterface.OnClickListener) (di, i) -> {
                    di.dismiss();
                    logoutLocal();
                }, "取消", (DialogInterface.OnClickListener) (di, i) -> {
                    di.dismiss();
                });
                break;
        }
    }

    PersonInfoORM userORM;
    @BindView(R.id.loginview)
    View loginview;


    @Override
    protected void initListener() {
        // Reports the loading page as successful at once so the content view shows immediately;
        // the profile request fills it in later.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    /**
     * Clears login state held on the device in a set order: the chat client session, every stored
     * PersonInfoORM row, then the application's cached person, all before LoginOutEvent is posted,
     * so subscribers reacting to the event already find no cached user.
     */
    private void logoutLocal() {
        //执行退出本地的登陆操作 退出登陆
        EMClient.getInstance().logout(true);
        PersoninfoDao dao = new PersoninfoDao(mContext);
        dao.deleteAll();
        RWMApplication.getInstance().setPersonInfoORM(null);
        RxBus.getDefault().post(new LoginOutEvent());
        // Opens the login screen and then finishes the host activity, so pressing back does not
        // return to this profile page.
        readyGo(LoginActivity.class);
        getActivity().finish();
    }

    @Override
    protected void findView(View view) {
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(R.id.top_person)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_me2, null);
    }

    @Override
    protected void initData() {
        // The profile is fetched each time initData runs; changes between fetches arrive through
        // onEventMainThread.
        getUserInfo();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because registering the same subscriber twice makes EventBus throw, and
        // onActivityCreated can run again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration above so the bus stops holding this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted InfoMessageEvent because of the
     * onEventMainThread name. An empty name or a null hospital name leaves the old text, and an
     * empty position hides pos. The avatar path is appended to HttpService.IMG, with demo_error
     * shown if loading fails.
     */
    public void onEventMainThread(InfoMessageEvent event) {
        if (!TextUtils.isEmpty(event.getName())) {
            nickname.setText(event.getName());
        }
        if (event.getHostName() != null) {
            hos.setText(event.getHostName());
        }
        if (!TextUtils.isEmpty(event.getPos())) {
            pos.setText(event.getPos());
        } else {
            pos.setVisibility(View.GONE);
        }
        Glide.with(getActivity()).load(HttpService.IMG + event.getAvatar())
                .error(R.drawable.demo_error)
                .into(head);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView because ButterKnife looks the ids up inside the
        // returned view; until then head, nickname, pos and hos are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Posts uid and token to HttpService.personalCenter. On success, nickname and avatar are
     * written into the application's cached PersonInfoORM before the views change, so other code
     * reading that object sees the new values.
     */
    public void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("token", getToken());
        post(HttpService.personalCenter, map, true, new BaseSingleObserver<PersonCenterData>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onErrorFailure(String msg) {
                // Only the progress dialog is closed on failure; the views keep whatever they
                // showed before.
                Me2Fragment.this.dismissDialog();
            }

            @Override
            protected void onSucceed(PersonCenterData personCenterData) {
                // Any exception inside, such as one from a null cached PersonInfoORM, is printed
                // and the remaining view updates are skipped.
                try {
                    Me2Fragment.this.dismissDialog();
                    if (personCenterData != null) {
                        RWMApplication.getInstance().getPersoninfoORM().setNickname(personCenterData.getNickname());
                        RWMApplication.getInstance().getPersoninfoORM().setAvatar(personCenterData.getAvatar());

                        if (!TextUtils.isEmpty(personCenterData.getNickname())) {
                            nickname.setText(personCenterData.getNickname());
                        }
                        // The hospital name is nested one level down; a null hospital object
                        // leaves the previous text in place.
                        if (personCenterData.getHospital_name() != null) {
                            String hosName = personCenterData.getHospital_name().getName();
                            hos.setText(hosName);
                        }
                        // An empty or null position sets pos to GONE, while any non-empty text is
                        // shown as given.
                        if (!TextUtils.isEmpty(personCenterData.getPosition())) {
                            pos.setText(personCenterData.getPosition());
                        } else {
                            pos.setVisibility(View.GONE);
                        }
                        // Unlike the event path, no error drawable is set here.
                        Glide.with(getActivity()).load(HttpService.IMG + personCenterData.getAvatar())
                                .into(head);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Request code sent with the install-unknown-apps permission request in checkIsAndroidO.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 560;
    /**
     * @param isSilent     用户无感知
     * @param isIgnorable  用户可忽略此版本
     * @param notifyId     notification id
     */
    private void check(boolean manual, boolean force, boolean checkOnly, boolean isSilent, boolean isIgnorable, int notifyId) {


        // Builds and runs an update check against HttpService.upVersion as a manual check that may
        // run on mobile data. A failure reported by the update library is shown as the toast
        // saying the app is already the latest version.
        UpdateManager.create(getActivity()).setOnFailure(new UpdateAgent.OnFailureListener() {
            @Override
            public void onFailure(UpdateError updateError) {
                showToastSuccess("已经是最新版了!");
            }
        }).setUrl(HttpService.upVersion)
                .setManual(true).setNotifyId(notifyId).setWifiOnly(false)
                .setParser(new UpdateAgent.InfoParser() {
                    @Override
                    public UpdateInfo parse(String response) throws Exception {
                        Log.e("parse", "parse");
                        // The response JSON is mapped onto UpDateData; a missing data object makes
                        // the getData calls throw, and the parser's throws clause passes that back
                        // to the update library.
                        UpDateData appdata = new Gson().fromJson(response, UpDateData.class);
                        UpdateInfo updateInfo = new UpdateInfo();

                        // An update is offered only when the server's appup_code is greater than
                        // the installed version code; for example server 12 against installed 11
                        // gives true, while 11 against 11 gives false.
                        if (appdata.getData().getAppup_code() > UpdateUtil.getVersionCode(getActivity())) {
                            updateInfo.hasUpdate = true; //是否有更新
                        } else {
                            updateInfo.hasUpdate = false; //是否有更新
                        }
                        //更新标题内容
                        updateInfo.updateContent = appdata.getData().getAppup_discript();
                        updateInfo.versionCode = appdata.getData().getAppup_code(); //更新内部版本号
                        updateInfo.versionName = appdata.getData().getAppup_edition(); //新版本号
                        String appup_upload_url = appdata.getData().getAppup_upload_url();
                        updateInfo.url = "http://" + appup_upload_url; //更新下载地址 apk路径
                        updateInfo.size = appdata.getData().getAppup_size(); //新版本size
                        // An empty md5 turns hasUpdate off even when the version code is newer;
                        // otherwise the md5 is passed on to the update info.
                        if (TextUtils.isEmpty(appdata.getData().getMd5())) {
                            updateInfo.hasUpdate = false;
                        } else {
                            updateInfo.md5 = appdata.getData().getMd5();
                        }
                        // Only appup_status "1" makes the update optional; any other value, for
                        // example "0", forces it, and a null status throws.
                        if (appdata.getData().getAppup_status().equals("1")) {
                            updateInfo.isForce = false;//是否强制更新
                        } else {
                            updateInfo.isForce = true;//是否强制更新
                        }

                        updateInfo.isIgnorable = isIgnorable;//是否可忽略此版本
                        updateInfo.isSilent = isSilent;

                        KLog.e("gaom md5 info :" + updateInfo.toString());
                        return updateInfo;
                    }
                }).setPer(new UpdateAgent.IPer() {
            @Override
            public void permission() {
                // The update library's permission hook runs the install-permission check, which
                // installs at once when the permission is already held; getAlertDialogView below
                // supplies the dialog_update layout.
                checkIsAndroidO();
                KLog.e("md5 UpdateAgent.IPer");
            }

            @Override
            public View getAlertDialogView() {
                return getUpdateView();
            }
        }).check();
    }

    /**
     * Android 8.0 安装权限
     */
    private void checkIsAndroidO() {
        // From Android 8.0 on, installing a package needs this app's unknown-sources grant. If it
        // is missing, the permission is requested with INSTALL_PACKAGES_REQUESTCODE and no install
        // starts here. Below 8.0 the install starts straight away.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            boolean b = getActivity().getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApk();
            } else {
                //请求安装未知应用来源的权限
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission
                        .REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
                KLog.e("md5 requestPermissions");
            }
        } else {
            installApk();
        }
    }

    private void installApk() {
        // Hands installation of the downloaded package to the update library, using the host
        // activity.
        UpdateManager.install(Me2Fragment.this.getActivity());
    }

    /**
     * 更新对话框的自定义布局
     */
    private View getUpdateView() {
        // Inflated with no parent and returned through getAlertDialogView as the update dialog's
        // custom layout.
        View noticeView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);

        return noticeView;

    }

    /**
     * Server-side logout posts uid and token to HttpService.logOut and runs logoutLocal only when
     * the reply code is 100. Any other code leaves the user signed in with no message, and a null
     * reply only closes the dialog.
     */
    public void logOut() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("token", getToken());
        post(HttpService.logOut, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }


            @Override
            public void onError(int code, Exception e) {
                // A network error only closes the dialog; local login state is left untouched.
                dismissDialog();
            }

            @Override
            public void onSuccess(CommonData commonData) {
                try {
                    if (commonData != null) {
                        if (commonData.getCode() == 100) {
                            //执行退出本地的登陆操作 退出登陆
                            logoutLocal();
                        }
                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Posts an empty form to a fixed payment endpoint. When the reply status is "ok", the qr value
     * is opened with an ACTION_VIEW intent, so whichever app the system picks for that URI handles
     * it.
     */
    public void aaabbb() {
        post("http://www.payment.example/api/Pay/Payment?id=123123123", new HashMap<String, String>(), LqAlipay.class, false, new INetCallBack<LqAlipay>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LqAlipay data) {
                try {
                    if (data != null) {
                        // A null status throws here and is caught below, so nothing is opened.
                        if (data.getStatus().equals("ok")) {
                            String url2 = data.getQr();  //支付宝跳转支付的地址
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            // Appending "" turns a null qr into the text "null" rather than
                            // passing null to Uri.parse.
                            Uri content_url = Uri.parse(url2 + "");

                            intent.setData(content_url);

                            // If no app can handle the URI, startActivity throws; the catch below
                            // prints it and nothing else happens.
                            startActivity(intent);
                        }
                    } else {
                        dismissDialog();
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
            public void onAfter(Object o) {

            }
        });
    }
}
