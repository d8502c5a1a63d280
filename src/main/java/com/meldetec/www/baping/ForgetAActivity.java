/*
 * First step of a password reset: the user enters a phone number and an SMS verification code,
 * then continues to ForgetBBctivity with both values. Text watchers on both fields call
 * textChange, which switches the continue button's background between two drawables. The get-code
 * button validates the number and requests a code for the doctor_reset_pwd event. On success it
 * starts a SendTime countdown on that same button, and onDestroy cancels the countdown.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.function.SendTime;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class ForgetAActivity extends BaseActivity {
    @BindView(R.id.login)
    View login;
    @BindView(R.id.tel)
    EditText tel;
    @BindView(R.id.rl_yzm)
    RelativeLayout rlYzm;
    @BindView(R.id.yzm)
    EditText yzm;
    @BindView(R.id.tv_get_code_reg)
    TextView tvGetCodeReg;
    /**
     * Countdown for the get-code button. A new one is created on each successful code request, and
     * onDestroy cancels it.
     */
    SendTime sendTime;

    @BindView(R.id.forget_pw)
    TextView forget_pw;
    @BindView(R.id.rl_yzm2)
    RelativeLayout rlYzm2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fora;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.head_di).setVisibility(View.GONE);
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("登录");
        tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every keystroke in either field.
                textChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the initial button look. With both fields empty the button gets com_bgg.
        textChange();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    /**
     * Only changes the background: com_bg when both fields are non-empty and com_bgg otherwise.
     * The button stays clickable either way, so login still runs its own checks.
     */
    protected void textChange() {
        String phone = tel.getText().toString();
        String code = yzm.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            login.setBackgroundResource(R.drawable.com_bg);
        } else {
            login.setBackgroundResource(R.drawable.com_bgg);
        }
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
    protected void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.login, R.id.tv_get_code_reg, R.id.loginx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.tv_get_code_reg:
                // The code button checks only that the number is present and passes checkPhoneNum,
                // unlike login, which also requires at least 11 characters.
                String phone = tel.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(phone)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    sendCodeRequest(tel.getText().toString());
                }
                break;
            case R.id.loginx:
                // loginx clears only the phone field. The watcher then resets the button look.
                tel.setText("");
                break;
        }
    }

    /**
     * Checks run in this order: phone present, phone at least 11 characters and accepted by
     * checkPhoneNum, code present. The first failing check shows a long toast and stops. For
     * example, "1380013" fails on length, so checkPhoneNum is never called. Nothing is sent to the
     * server here, and the code is only carried forward.
     */
    private void login() {
        String phone = tel.getText().toString();
        String code = yzm.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请输入手机号!", Toast.LENGTH_LONG).show();
            return;
        } else if (phone.length() < 11 || !checkPhoneNum(phone)) {
            Toast.makeText(getActivity(), "手机号格式不正确!", Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), "请输入验证码!", Toast.LENGTH_LONG).show();
            return;
        }
        pwdLoginRequest();
    }

    /**
     * 获取app验证码
     */
    private void sendCodeRequest(String mobile) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The event name tells the server which kind of code to send. This reset flow uses
        // doctor_reset_pwd.
        params.put("event", "doctor_reset_pwd");
        post(HttpService.sendCode, params, true, new BaseSingleObserver<String>() {

            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(String bean) {
                dismissDialog();
                // SendTime gets a 60000 ms span, a 1000 ms step and the button to update. It
                // starts only after the server has accepted the request.
                sendTime = new SendTime(60000L, 1000L, tvGetCodeReg, ForgetAActivity.this);
                sendTime.start();
                showToast("验证码发送成功!");
            }

            // On failure no new countdown is started, and the server message is shown as is.
            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
                showToast(msg);
            }
        });
    }

    /***
     * 带手机号和验证码进入下一步
     */
    private void pwdLoginRequest() {
        // Passes phone and code as two values to ForgetBBctivity. The code is not verified in this
        // screen.
        readyGoWithValue2(ForgetBBctivity.class, tel.getText().toString(), yzm.getText().toString());
    }

    /**
     * Returns the activity itself as the Context for the toasts in login.
     */
    private ForgetAActivity getActivity() {
        return this;
    }
}
