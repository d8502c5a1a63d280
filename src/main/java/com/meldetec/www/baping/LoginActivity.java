/*
 * Offers QQ and WeChat sign-in, plus buttons that open the account login and registration screens.
 * A QQ login result reaches BaseUiListener, either directly or through onActivityResult, and its
 * access token goes to third(). A WeChat login sends an auth request, and the code returns later
 * as an EventBus WeiXinBackBean event that onEvent exchanges for a token before calling third().
 * third() sends the token to the server, stores the returned profile and, depending on
 * check_status, calls loginIM(). loginIM() reads that profile back from RWMApplication and uses
 * the shared isToMain flag to decide whether to open the main screen.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.meldetec.www.MainActivity;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.ChatRegBean;
import com.meldetec.www.data.LoginBean;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.data.QQResultBean;
import com.meldetec.www.data.WeiXinBackBean;
import com.meldetec.www.data.WeiXinBean;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.net.HttpService;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {
    /**
     * Set by third() just before loginIM(): true only for check_status 2, false on the
     * verification-dialog path; loginIM's callbacks read it to decide whether to open
     * MainActivity.
     */
    private boolean isToMain = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logina;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.view1)
                .statusBarDarkFont(true)
                .init();
        // onClick uses iwxapi and tencent without null checks, so both must be created here before
        // any button is pressed.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(),"com.meldetec.www.fileprovider");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets onEvent(WeiXinBackBean) receive the WeChat auth code; it is paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.llQQ, R.id.llWeiXin, R.id.login, R.id.login2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llQQ:
                // A still-valid stored QQ session skips the SDK login screen and sends its
                // existing token straight to third().
                if (!tencent.isSessionValid()) {
                    showProgressDialog1();
                    tencent.login(LoginActivity.this, "all", new
                            LoginActivity.BaseUiListener());
                } else {
                    showProgressDialog1();
                    third("android_qq", tencent.getAccessToken());
                }
                break;
            case R.id.llWeiXin:
                // The progress dialog stays open until third() finishes or the token exchange in
                // onEvent fails, because both paths call dismissDialog.
                showProgressDialog1();
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                iwxapi.sendReq(req);
                break;
            case R.id.login:
                readyGo(LoginAActivity.class);
                break;
            case R.id.login2:
                readyGo(RegisterAActivity.class);
                break;
        }
    }

    /**
     * Parses the string form of the QQ SDK result with Gson into QQResultBean and forwards its
     * access token to third(); errors and cancels close the dialog and show a toast, and warnings
     * are ignored.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            QQResultBean entity = new Gson().fromJson(o.toString(), QQResultBean.class);
            third("android_qq", entity.getAccess_token());
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("onError", uiError.toString());
            dismissDialog();
            showToast(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            dismissDialog();
            showToast("用户取消");
        }

        @Override
        public void onWarning(int i) {

        }
    }

    private IWXAPI iwxapi;
    private Tencent tencent;

    // QQ结果返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is handled, and super is called only inside this branch.
        if (requestCode == 11101) {
            if (resultCode == RESULT_OK) {
                tencent.handleLoginData(data, new BaseUiListener());
            } else {
                // Any result other than RESULT_OK is handled like a user cancel: the dialog closes
                // and the cancel toast is shown.
                new BaseUiListener().onCancel();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called by EventBus with the WeChat auth code. It exchanges the code for an access token at
     * the WeChat OAuth endpoint, then logs in with platform "android_wechat". A failure is logged
     * and reported to the user.
     */
    public void onEvent(WeiXinBackBean weiXin) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_WECHAT_APP_ID");
        map.put("secret", "YOUR_WECHAT_APP_SECRET");
        map.put("code", weiXin.getCode());
        map.put("grant_type", "authorization_code");
        post("https://api.weixin.qq.com/sns/oauth2/access_token", map, false, new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String s) {
                // The dialog is left open here; third() closes it when the server login completes.
                WeiXinBean entity = new Gson().fromJson(s, WeiXinBean.class);
                third("android_wechat", entity.getAccess_token());
            }

            @Override
            public void onError(Throwable e) {
                Log.e("access_token", "request failed", e);
                dismissDialog();
                showToast("登录失败");
            }
        });
    }

    /**
     * Posts the platform name ("android_qq" or "android_wechat" from the callers here) and the
     * access token to HttpService.third, then routes on the returned user's check_status.
     */
    private void third(String paramType, String access_token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", paramType);
        map.put("access_token", access_token);
        post(HttpService.third, map, false, new BaseSingleObserver<LoginBean.DataBean>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(LoginBean.DataBean entity) {
                dismissDialog();
                if (entity != null) {
                    PersoninfoDao dao = new PersoninfoDao(mContext);
                    // Stored profiles are cleared first, but the new one is added only for status
                    // 2 or when the user accepts the dialog; for status 1 or a declined dialog
                    // nothing is stored.
                    dao.deleteAll();
                    PersonInfoORM orm = new PersonInfoORM(entity.getUserinfo().getUsername(), entity.getUserinfo().getNickname(),
                            entity.getUserinfo().getAvatar(), entity.getUserinfo().getScore(), entity.getUserinfo().getToken(),
                            entity.getUserinfo().getUser_id(), entity.getUserinfo().getExpires_in());
                    // Status 2 logs straight in; status 1 only shows a pending-review toast;
                    // status 0 asks the user to submit verification; any other value shows the
                    // server's check_reason in the same dialog.
                    if (entity.getUserinfo().getCheck_status() == 2) {
                        dao.add(orm);
                        RWMApplication.getInstance().setPersonInfoORM(orm);
                        isToMain = true;
                        // loginIM() reads the profile from RWMApplication, so setPersonInfoORM
                        // must run before this call.
                        loginIM();
                    } else {
                        String message = "";
                        if (entity.getUserinfo().getCheck_status() == 1) {
                            message = "资质正在审核，请等待审核";
                            showToast(message);
                        } else {
                            if (entity.getUserinfo().getCheck_status() == 0) {
                                message = "您当前未提交资质认证,请您认证";
                            } else {
                                message = entity.getUserinfo().getCheck_reason();
                            }
                            DialogUtil.show2Btn(LoginActivity.this, message,
                                    "去认证", (paramInterface, paramInt) -> {
                                        paramInterface.dismiss();
                                        // Accepting the dialog stores the profile and logs in to
                                        // chat with isToMain false, so loginIM does not open
                                        // MainActivity and RegisterCActivity opens instead.
                                        dao.add(orm);
                                        RWMApplication.getInstance().setPersonInfoORM(orm);
                                        isToMain = false;
                                        loginIM();
                                        readyGo(RegisterCActivity.class);
                                    }, "取消", (paramInterface, paramInt) -> paramInterface.dismiss());
                        }
                    }
                    // Runs for every non-null response, whatever check_status is and before the
                    // dialog is answered.
                    finishActivity(MainActivity.class);
                }else {
                    showToast("密码错误!");
                }
            }

            @Override
            protected void onErrorFailure(String message) {
                dismissDialog();
                showToast(message);
            }
        });
    }

    //登录聊天服务器
    private void loginIM() {
        // Looks up the chat account "doctor_" + user_id (user_id 42 gives "doctor_42") together
        // with the nickname, then logs in to the Hyphenate client as the first returned username.
        HashMap map = new HashMap<>();
        map.put("username", "doctor_" + RWMApplication.getInstance().getPersoninfoORM().getUser_id());
        map.put("nickname", RWMApplication.getInstance().getPersoninfoORM().getNickname());
        post(HttpService.easemobGetUser, map, false, new BaseSingleObserver<ChatRegBean>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(ChatRegBean entity) {
                // With no entities returned, the chat login is skipped but the navigation below
                // still runs.
                if (entity.getEntities().size() > 0) {
                    EMClient.getInstance().login(entity.getEntities().get(0).getUsername(), "YOUR_IM_PASSWORD",
                            new EMCallBack() {//回调
                                @Override
                                public void onSuccess() {
                                    // Groups and conversations are loaded only after a successful
                                    // chat login; a failed login is only logged.
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                    Log.d("main", "登录聊天服务器成功！");
                                }

                                @Override
                                public void onProgress(int progress, String status) {

                                }

                                @Override
                                public void onError(int code, String message) {
                                    Log.d("main", "登录聊天服务器失败！");
                                }
                            });
                }
                // Navigation does not wait for the chat login callback; it happens as soon as the
                // account lookup returns.
                if (isToMain) {
                    showToastShort("登录成功!");
                    readyGoThenKill(MainActivity.class);
                    finish();
                }
            }

            @Override
            protected void onErrorFailure(String message) {
                showToast(message);
                // If the lookup fails, an approved user still reaches MainActivity after the error
                // toast.
                if (isToMain) {
                    readyGoThenKill(MainActivity.class);
                }
            }
        });
    }

}
