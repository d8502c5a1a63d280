/*
 * Verifies a phone number by SMS as the first step before a new password is chosen. The code
 * button sends a code to a checked phone number and starts a SendTime on that button. The login
 * view checks phone and code locally, then asks the server to verify the pair. On a 100 reply the
 * phone and code go to ForgetSetPwActivity as the extras "tel" and "code", and this screen
 * finishes. sendTime is shared between the send reply, which sets it, and onDestroy, which cancels
 * it.
 */
package com.meldetec.www.baping;

import android.content.Intent;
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
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class ForgetCheckTelActivity extends BaseActivity {

    @BindView(R.id.tel)
    EditText account;

    @BindView(R.id.sms)
    EditText sms;

    @BindView(R.id.smsrl)
    View smsrl;


    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    /**
     * Null until a code has been sent successfully, so onDestroy checks it before cancelling.
     */
    SendTime sendTime;

    @Override
    protected void initViews() {
        //状态栏字体颜色为黑色
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("忘记密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendTime != null) {
            sendTime.cancel();
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_checktel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The login view and the code button share this handler and are told apart by id.
     */
    @OnClick({R.id.login, R.id.tv_get_code_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.tv_get_code_reg:
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(ForgetCheckTelActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!(checkPhoneNum(phone))) {
                    Toast.makeText(ForgetCheckTelActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();

                } else {
                    sendCodeRequest(account.getText().toString());
                }
                break;
        }
    }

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
                        // Built with 60000, 1000 and the code button; it replaces whatever
                        // sendTime held before.
                        sendTime = new SendTime(60000, 1000, tv_get_code_reg, ForgetCheckTelActivity.this);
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


    /**
     * Checks run in order: non-empty phone, then a length of at least 11 together with
     * checkPhoneNum, then a non-empty code. For example, a 10-digit number fails the length test
     * and gets the format message without checkPhoneNum being called.
     */
    private void login() {
        String tel = account.getText().toString();
        String sms1 = sms.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(getActivity(), "请输入手机号!", Toast.LENGTH_LONG).show();
        } else if (tel.length() >= 11 && checkPhoneNum(tel)) {
            if (TextUtils.isEmpty(sms1)) {
                Toast.makeText(getActivity(), "请输入验证码!", Toast.LENGTH_LONG).show();
                return;
            }
            smsCheck();
        } else {
            Toast.makeText(getActivity(), "手机号格式不正确!", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Sends the code and phone to HttpService.smsCheck behind a progress dialog, which both
     * onSuccess and onError close.
     */
    private void smsCheck() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("code", sms.getText().toString());
        map.put("phone", account.getText().toString());
        post(HttpService.smsCheck, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {
                        // The fields are read again when the reply arrives, so the extras carry
                        // whatever the inputs hold at that moment.
                        Intent intent = new Intent(ForgetCheckTelActivity.this, ForgetSetPwActivity.class);
                        intent.putExtra("tel", account.getText().toString());
                        intent.putExtra("code", sms.getText().toString());
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so going back from
                        // ForgetSetPwActivity does not return here.
                        finish();
                    } else {
                        showToast(data.getInfo());
                    }

                }

            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });

    }


    /**
     * Returns this activity for the Toast calls in login.
     */
    private ForgetCheckTelActivity getActivity() {
        return this;
    }
}
