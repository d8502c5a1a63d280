/*
 * Resets a forgotten password on one screen: the user enters a phone number, requests an SMS code,
 * then types the code and the new password twice. onClick checks the fields in a fixed order and
 * shows a toast for the first failure, sending a request only when every check passes.
 * sendCodeRequest posts the phone to the send-code endpoint and, on a 100 reply, starts a SendTime
 * on the code button. That SendTime is held in sendTime so a later send or onDestroy can cancel
 * it. changePwdRequest posts phone, code and password to the reset endpoint and, on success,
 * closes this screen and ForgetPwRwmActivity.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.function.SendTime;
import com.meldetec.www.module.login.ForgetPwRwmActivity;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class ForgetActivity extends BaseActivity {

    @BindView(R.id.tel)
    EditText account;

    @BindView(R.id.pw)
    EditText password;

    @BindView(R.id.pw2)
    EditText pw2;

    @BindView(R.id.sms)
    EditText sms;

    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    /**
     * Set only after a successful code send and null until then, which is why onDestroy and
     * sendCodeRequest check it before cancelling.
     */
    SendTime sendTime;

    @Override
    protected void initViews() {
        //状态栏字体颜色为黑色
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("找回密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sendTime is still null if no code was ever sent successfully, hence the check before
        // cancelling.
        if (sendTime != null) {
            sendTime.cancel();
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Called only from onClick after every field check passes, so the phone, code and password
     * read here are non-empty and the two password fields match. The progress dialog opened first
     * is closed on a network error or a null reply; any other reply either finishes the screen
     * (code 100) or shows the server's info text.
     */
    private void changePwdRequest() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", account.getText().toString());
        map.put("code", sms.getText().toString());
        map.put("password", password.getText().toString());
        post(HttpService.resetPwd, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                if (data != null) {
                    // 100 is the only code treated as success; any other code shows the server's
                    // info message and leaves the form open for another try.
                    if (data.getCode() == 100) {
                        showToast("密码修改成功!");
                        finish();
                        // Closes ForgetPwRwmActivity as well as this screen once the change
                        // succeeds.
                        finishActivity(ForgetPwRwmActivity.class);
                    } else {
                        showToast(data.getInfo());
                    }
                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
                showToast("密码修改失败,请检查网络后重试!");
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_get_code_reg, R.id.fl_up})
    public void onClick(View view) {

        switch (view.getId()) {
            // Checks run in order and stop at the first failure: empty phone, phone format, empty
            // SMS code, empty new password, empty confirmation, mismatch, then checkPw. For
            // example, a valid phone with an empty code field only shows the code prompt and sends
            // nothing.
            case R.id.fl_up://修改
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(ForgetActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!(checkPhoneNum(phone))) {
                    Toast.makeText(ForgetActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(sms.getText().toString())) {
                    showToast("请输入短信验证码!");
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(ForgetActivity.this, "请输入新密码!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pw2.getText().toString())) {
                    Toast.makeText(ForgetActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();

                } else if (!(password.getText().toString().equals(pw2.getText().toString()))) {
                    Toast.makeText(ForgetActivity.this, "密码不一致!", Toast.LENGTH_SHORT).show();

                } else if (!checkPw(password.getText().toString())) {
                    Toast.makeText(ForgetActivity.this, "密码格式应为6-20位字母和数字的组合!", Toast.LENGTH_LONG).show();
                } else {
                    changePwdRequest();
                }
                break;
            // Sending a code needs only a non-empty phone that passes checkPhoneNum; the SMS and
            // password fields are not read.
            case R.id.tv_get_code_reg://发送验证码
                String accounts = account.getText().toString();
                if (TextUtils.isEmpty(accounts)) {
                    Toast.makeText(ForgetActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!(checkPhoneNum(accounts))) {
                    Toast.makeText(ForgetActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();

                } else {
                    sendCodeRequest(account.getText().toString());
                }
                break;
        }
    }

    /**
     * Posts the phone to HttpService.sendCode; a SendTime is started on the code button only when
     * the reply code is 100.
     */
    private void sendCodeRequest(String text) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", text);
        post(HttpService.sendCode, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {
                        // Any SendTime from an earlier send is cancelled before it is replaced, so
                        // a repeated send does not leave the old one running beside the new one;
                        // exceptions from cancel are ignored.
                        try {
                            if (sendTime != null) {
                                sendTime.cancel();
                            }
                        } catch (Exception e) {
                        }
                        // Built with 60000, 1000 and the code button, and kept in sendTime so it
                        // can be cancelled later.
                        sendTime = new SendTime(60000, 1000, tv_get_code_reg, ForgetActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(data.getInfo());
                    }
                }

            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
                showToast("验证码发送失败,请检查网络后重试!");
            }

            @Override
            public void onAfter(Object o) {

            }
        });

    }

}
