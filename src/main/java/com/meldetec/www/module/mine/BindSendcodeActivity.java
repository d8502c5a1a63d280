/*
 * Confirms the user's phone with an SMS code and then binds a WeChat or Alipay account, chosen by
 * whether the launching intent carries a "wx" extra. A code is requested as soon as the screen
 * loads. The login button sends phone and code to the server, and only a reply code of 100 moves
 * on to the third-party step. The Alipay path fetches an auth string, runs the Alipay AuthTask on
 * a worker thread, and hands its result to mHandler on the main thread before posting the Alipay
 * user id and auth code. The WeChat path authorizes through ShareSDK, whose callbacks reach
 * handleMessage via UIHandler and end in a server request carrying the unionid and nickname.
 */
package com.meldetec.www.module.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.AliAuthData;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.function.SendTime;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.Utils;
import com.meldetec.www.util.aliauthent.AuthResult;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements PlatformActionListener to receive ShareSDK results, and Handler.Callback so UIHandler
 * can deliver those results to handleMessage.
 */
public class BindSendcodeActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {
    @BindView(R.id.tel)
    TextView telTv;

    @BindView(R.id.code)
    EditText code;


    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    /**
     * Helper attached to the get-code button; it is replaced on each successful code send and
     * cancelled in onDestroy.
     */
    SendTime sendTime;
    /**
     * Phone number taken from the "tel" intent extra and shown in a TextView rather than typed
     * here; every code and check request uses it.
     */
    String tel;
    @Override
    protected void onDestroy() {
        // Cancels any SendTime started by a successful code send; the field is null if no send
        // succeeded.
        if (sendTime != null) {
            sendTime.cancel();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    @Override
    protected void initViews() {
        // A non-null "wx" extra selects the WeChat flow, here and again in checkPhoneAlipay; any
        // other launch is treated as Alipay.
        if (getIntent().getStringExtra("wx")!=null){
            setTitle("绑定微信");
        }else {
            setTitle("绑定支付宝");

        }

        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        // tel may be null if the extra is missing; onClick checks it for empty before use.
        tel = getIntent().getStringExtra("tel");
        telTv.setText(tel);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Requests the first SMS code automatically on entry, so the get-code button is mainly for
        // resending.
        sendCodeRequest(tel);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_check;
    }

    @OnClick({R.id.tv_get_code_reg, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {

            // Checks run in order: phone present, phone format via checkPhoneNum, code entered;
            // only when all pass is the code verified on the server.
            case R.id.login:
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(tel)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                } else{
                    checkPhoneAlipay();

                }
                break;

            // Resending only needs a non-empty number; the format check happens on the login path.
            case R.id.tv_get_code_reg:
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else {
                    sendCodeRequest(tel);
                }
                break;
        }
    }


    //http 获取验证码
    private void sendCodeRequest(final String telphone) {
        // Posts the phone number to the sendCode endpoint. Reply code 100 starts a new SendTime
        // and confirms; any other code shows the server's info text; a null reply shows nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put("telphone", telphone);
        post(HttpService.sendCode, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();

                if (data != null) {
                    if (data.getCode() == 100) {
                        // Any older SendTime is cancelled before the field is overwritten, so only
                        // the newest one is held; an exception from cancelling is ignored so the
                        // new one still starts.
                        try {
                            if (sendTime != null) {
                                sendTime.cancel();
                            }
                        } catch (Exception e) {

                        }
                        sendTime = new SendTime(60000, 1000, tv_get_code_reg, BindSendcodeActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(data.getInfo());
                    }
                }


            }


            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object originalResponse) {

            }
        });

    }

    /**
     * Verifies phone and SMS code for the user id from getUid before any account is linked; on a
     * code-100 reply the progress dialog stays open while the WeChat or Alipay step begins.
     */
    private void checkPhoneAlipay() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("phone", tel);
        params.put("code", code.getText().toString());
        post(HttpService.checkPhoneAlipay, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                if (data != null) {

                    if (data.getCode() == 100) {
                        // Uses the same "wx" test as initViews to pick the platform. WeChat uses
                        // the installed client when Utils.isWeixinAvilible reports it, otherwise
                        // the WAP route.
                        if (getIntent().getStringExtra("wx")!=null){
                            threeType = 1;
                            if (Utils.isWeixinAvilible(BindSendcodeActivity.this)) {
                                authorize(new Wechat(BindSendcodeActivity.this), true); // App

                            } else {
                                authorize(new Wechat(BindSendcodeActivity.this), false); // WAP

                            }
                        }else{
                            aliayAuthenRequest();
                        }

                    } else {
                        showToastError(data.getInfo());
                    }


                } else {
                    dismissDialog();


                }
            }


            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object originalResponse) {

            }
        });

    }


    /**
     * Fetches from the aliAuth endpoint the auth string that AuthTask needs; on code 100 its
     * data.str value goes straight to authV2.
     */
    private void aliayAuthenRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.aliAuth, params, AliAuthData.class, false, new INetCallBack<AliAuthData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AliAuthData data) {
                if (data != null) {

                    if (data.getCode() == 100) {
                        authV2(data.getData().getStr());
                    } else {
                        showToast(data.getInfo());
                    }


                } else {
                    dismissDialog();


                }
            }


            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object originalResponse) {

            }
        });

    }

    /**
     * AuthTask.authV2 blocks until the Alipay flow returns, so it runs on a new thread. The result
     * map is posted to mHandler instead of being used on that worker thread.
     */
    public void authV2(final String authInfo) {

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(BindSendcodeActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中执行授权
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Message id for Alipay results on mHandler. Its value equals MSG_LOGIN, which causes no
     * clash: MSG_LOGIN messages go through UIHandler to handleMessage, not to this handler.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created on the main thread, so the worker thread's result is handled where toasts and the
     * next request can run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Both the status "9000" and the result code "200" must match; any other
                    // combination shows a failure toast and ends the flow.
                    String resultStatus = authResult.getResultStatus();

                    // resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.e("dev  resultStatus=", authResult.toString());
                        Log.e("dev  getAlipayUserId=", authResult.getAlipayUserId());

                        // Forwards the Alipay user id and auth code to the server to complete the
                        // binding.
                        setAliayAuthenInfoRequest(authResult.getAlipayUserId(), authResult.getAuthCode());
                    } else {
                        showToast("授权失败!" );
                        Log.e("dev  resultStatus=", authResult.toString());

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Sends the Alipay user id and auth code with the user id from getUid; on code 100 the screen
     * closes and shows the server's info text as a success toast.
     */
    private void setAliayAuthenInfoRequest(String ali_uid, String auth_code) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        params.put("ali_uid", ali_uid);
        params.put("auth_code", auth_code);
        post(HttpService.setAliAuth, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                if (data != null) {

                    if (data.getCode() == 100) {
                        finish();
                        showToastSuccess(data.getInfo());
                    } else {
                        showToastError(data.getInfo());
                    }


                } else {
                    dismissDialog();


                }
            }


            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object originalResponse) {

            }
        });

    }


    /**
     * Removes a still-valid earlier authorization first, so showUser starts from a fresh one.
     * SSOSetting gets the inverse of isApp, so the client route passes false and the WAP route
     * passes true. Results arrive through this activity's PlatformActionListener methods.
     */
    private void authorize(Platform plat, boolean isApp) {
        Log.e("dev  ", "authorize");
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(!isApp);

        // Requests the user profile; the reply reaches onComplete with action ACTION_USER_INFOR.
        plat.showUser(null);
    }

    /**
     * 完成触发
     *
     * @param platform 平台对象
     * @param action   触发的行为
     * @param res      行为执行完成的返回数据
     */
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // Only the user-info action is handled. Values are copied from the platform database into
        // fields before login queues MSG_LOGIN, so wx_auth_toolRequest later reads unionid and
        // nickname from them. Any exception here is caught and ignored, and then no MSG_LOGIN is
        // sent.
        try {
            Log.e("dev  ", "onComplete");
            if (action == Platform.ACTION_USER_INFOR) {
                // UIHandler delivers this to the activity's handleMessage, where MSG_AUTH_COMPLETE
                // has no action.
                UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, BindSendcodeActivity.this);

                // 读取授权信息
                nickname = platform.getDb().getUserName();
                accessToken = platform.getDb().getToken();
                unionid = platform.getDb().get("unionid");
                openid = platform.getDb().getUserId();
                KLog.e("unionid" + unionid);
                KLog.e("openid" + openid);
                login(platform.getName(), platform.getDb().getUserId(), res);

            }

        } catch (Exception e) {

        }


    }


    /**
     * 失败触发
     *
     * @param platform 平台对象
     * @param action   触发的行为
     * @param t        错误码等
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {

        // Errors from the user-info action are forwarded to handleMessage for a toast; the stack
        // trace is printed for every action.
        Log.e("dev  ", "onError");
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, BindSendcodeActivity.this);
        }
        t.printStackTrace();
    }

    /**
     * 取消触发
     *
     * @param platform 平台对象
     * @param action   触发的行为
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Log.e("dev  ", "onCancel");
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, BindSendcodeActivity.this);
        }
    }

    // 发送登录消息，交由 handleMessage 处理
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        // Packs the platform name as obj and the user id under "userid"; handleMessage uses obj
        // only in a log line before calling wx_auth_toolRequest.
        Log.e("dev  ", "login");
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        Bundle data = new Bundle();
        data.putString("userid", userId);
        msg.setData(data);
        UIHandler.sendMessage(msg, this);
    }

    // 消息类型
    private static final int MSG_USERID_FOUND = 1;
    /**
     * Ids for messages sent through UIHandler to handleMessage; MSG_USERID_FOUND and
     * MSG_AUTH_COMPLETE lead to no action.
     */
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    //判断选择的什么方式登录
    private int threeType = 1;
    // 第三方登陆需要的字段
    private String accessToken, unionid, openid;
    /**
     * Static, so the nickname set by onComplete is shared by all instances and outlives this
     * activity.
     */
    public static String gender, headicon, nickname;
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_USERID_FOUND: {
            }
            break;
            // The only case that contacts the server; it relies on onComplete having filled
            // unionid and nickname first.
            case MSG_LOGIN: {
                showToast("正在授权...");
                Log.e("dev" , "使用" + msg.obj + "登录");
                wx_auth_toolRequest();




                Log.e("dev" , "unionid =" + unionid);
                Log.e("dev" , "openid =" + openid);


            }
            break;
            case MSG_AUTH_CANCEL: {//取消授权
                showToast("取消授权");
            }
            break;
            case MSG_AUTH_ERROR: {//授权失败
                showToast("取消授权");
            }
            break;
            case MSG_AUTH_COMPLETE: {//授权成功
            }
            break;
        }
        return false;
    }

    /**
     * Posts uid, unionid and nick_name to wx_auth_tool and parses the reply into the inner Data;
     * code 100 closes the screen with the server's info as a success toast.
     */
    private void wx_auth_toolRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("unionid", unionid);
        params.put("nick_name", nickname);

        post(HttpService.wx_auth_tool, params, Data.class, false, new INetCallBack<Data>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data data) {
                if (data != null) {

                    if (data.getCode() == 100) {
                        finish();
                        showToastSuccess(data.getInfo());
                    } else {
                        showToastError(data.getInfo());
                    }


                } else {
                    dismissDialog();


                }
            }


            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object originalResponse) {

            }
        });

    }



    /**
     * Holds the wx_auth_tool reply: code, info, desc, and data as a plain String. Only code and
     * info are read here.
     */
    class Data {

        private int code;
        private String info;
        private String desc;
     private String data;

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

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

}
