/*
 * Lets a signed-in user change the account's phone number, confirmed by an SMS code. Tapping the
 * get-code button checks the entered number on the device, then asks checkTel about it; only on
 * code 100 does it request an SMS code and start a countdown on the button. Tapping the confirm
 * view sends the number, code and user id to safeTelphone. On code 100 it returns the new number
 * to the caller, closes activities, clears the stored user and push alias, and opens the login
 * screen. The sendTime field is shared by the SMS request and onDestroy.
 */
package com.meldetec.www.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.event.LoginOutEvent;
import com.meldetec.www.function.SendTime;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class ModifyAccountNextActivity extends BaseActivity {

    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.code)
    EditText code;

    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;

    /**
     * Current number, read from the starting intent's "tel" extra; the get-code path refuses to
     * send a code to it. If the extra is absent this is null and equals never matches.
     */
    String tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_tel;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown from the last successful code send; sendTime is still null if no
        // code was ever sent.
        if (sendTime != null) {
            sendTime.cancel();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("修改手机号");
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        // ModifyTelActivity uses the same layout without this call.
        findViewById(R.id.tip).setVisibility(View.VISIBLE);
        tel = getIntent().getStringExtra("tel");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Countdown from the most recent successful code send; null until then and replaced on each
     * later send.
     */
    SendTime sendTime;

    @OnClick({R.id.login, R.id.tv_get_code_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // The confirm path checks for an empty number, then its format, then a non-empty
                // code. Unlike the get-code path, it does not reject the current number.
                String s = account.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!checkPhoneNum(s)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                    return;
                }
                changePwdRequest();
                break;
            case R.id.tv_get_code_reg:
                // The checks run in order: empty, bad format, equal to the current number. The
                // first failure shows a toast and returns before any request is sent.
                String s3 = account.getText().toString();
                if (TextUtils.isEmpty(s3)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!checkPhoneNum(s3)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (s3.equals(tel)) {
                    Toast.makeText(this, "手机号码正在使用!", Toast.LENGTH_SHORT).show();
                    return;
                }
                changePwdPhoneRequest();
                break;
        }
    }

    // 短信验证电话是否存在
    private void changePwdPhoneRequest() {
        // The number is read from the field again rather than passed in. On code 100 the SMS
        // request is chained; any other code shows the server's info text; a null body leaves only
        // the dismissed dialog.
        String s3 = account.getText().toString();
        showProgressDialog1();
        HashMap<String, String> param = new HashMap<>();
        param.put("telphone", s3);
        post(HttpService.checkTel, param, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {
                        sendCodeRequest(account.getText().toString());
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception exception) {
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object data) {
            }
        });
    }

    /**
     * Called only after checkTel succeeds, with the number read again from the field. On code 100
     * it replaces any earlier countdown with a new one for the code button and shows a sent
     * message. Any other code shows the server's info text.
     */
    private void sendCodeRequest(String account) {
        HashMap<String, String> param = new HashMap<>();
        param.put("telphone", account);
        post(HttpService.sendCode, param, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {
                        // Exceptions from cancelling the old countdown are swallowed, so they
                        // never stop the new one from starting.
                        try {
                            if (sendTime != null) {
                                sendTime.cancel();
                            }
                        } catch (Exception e) {
                        }
                        // The countdown is created with 60 * 1000 = 60000 and 1000 and is bound to
                        // the get-code button.
                        sendTime = new SendTime(60 * 1000, 1000, tv_get_code_reg,
                                ModifyAccountNextActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception exception) {
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object data) {
            }
        });
    }

    /**
     * Sends the new number under "account" with the code and user id to safeTelphone;
     * ModifyTelActivity sends its number under "telphone" to setTel instead.
     */
    private void changePwdRequest() {
        showProgressDialog1();
        HashMap<String, String> param = new HashMap<>();
        param.put("account", account.getText().toString());
        param.put("code", code.getText().toString());
        param.put("id", getUid());
        post(HttpService.safeTelphone, param, CommonData.class, false,
                new INetCallBack<CommonData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CommonData data) {
                        if (data != null) {
                            if (data.getCode() == 100) {
                                //成功
                                Intent intent = new Intent();
                                intent.putExtra("tel", account.getText().toString());
                                // Result code 230 carries the new number under "tel" to the
                                // caller. After that, this screen and the others are finished and
                                // logout signs the user out.
                                setResult(230, intent);
                                finish();
                                showToastSuccess(data.getInfo());
                                finishAll();
                                logout();
                            } else {
                                showToastError(data.getInfo());
                            }
                        } else {
                            // A null body only closes the progress dialog; a non-100 code shows
                            // the server's info as an error.
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onError(int code, Exception exception) {
                        dismissDialog();
                    }

                    @Override
                    public void onAfter(Object data) {
                    }
                });
    }

    /**
     * Deletes all rows through UserDao, drops the application's in-memory user, and posts
     * LoginOutEvent on the default RxBus for its subscribers. It then resets the push alias
     * through both setAlias overloads and opens LoginActivity.
     */
    private void logout() {
        UserDao userDAO = new UserDao(mContext);
        userDAO.deleteAll();
        RWMApplication.getInstance().setUserORM(null);
        RxBus.getDefault().post(new LoginOutEvent());
        /* 清除推送token标签 */
        RWMApplication.getInstance().setAlias("");
        RWMApplication.getInstance().setAlias("", RWMApplication.getInstance().getApplicationContext());
        readyGo(LoginActivity.class); // 前往登录页
    }
}
