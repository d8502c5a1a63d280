/*
 * Collects a phone number and an SMS code for registration, then hands both to RegisterBBctivity
 * for the password step. The code button checks the number and posts a send-code request. On
 * success it starts a SendTime on that button. The login button checks the number and the code,
 * then navigates. ButterKnife fills the view fields in onCreate, and every handler relies on that.
 * The send-code callback creates sendTime and onDestroy cancels it.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Map;

public class RegisterAActivity extends BaseActivity {

    @BindView(R.id.tel)
    EditText tel;
    @BindView(R.id.rl_yzm)
    RelativeLayout rlYzm;
    @BindView(R.id.yzm)
    EditText yzm;
    @BindView(R.id.tv_get_code_reg)
    TextView tvGetCodeReg;
    @BindView(R.id.rl_yzm2)
    RelativeLayout rlYzm2;
    /**
     * Null until a send-code request succeeds, which is why onDestroy checks it before cancelling.
     */
    SendTime sendTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rega;
    }

    @Override
    protected void initViews() {
        // Makes the status bar immersive, with the toolbar as title bar and dark status-bar icons;
        // the matching destroy call is in onDestroy.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("注册");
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
        if (sendTime != null) {
            sendTime.cancel();
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds against the window's decor view, so the layout has to be in place before this
        // call; any missing required id makes the binding throw.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves three views, told apart by id; clicks reach it through the debouncing
     * listeners set up in the binding class.
     */
    @OnClick({R.id.login, R.id.loginx, R.id.tv_get_code_reg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.loginx:
                //清空操作
                tel.setText("");
                break;
            case R.id.tv_get_code_reg:
                //发送验证码
                String phone = tel.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RegisterAActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(phone)) {
                    Toast.makeText(RegisterAActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    sendCodeRequest(tel.getText().toString());
                }
                break;
        }
    }

    /**
     * 校验手机号与验证码，通过后进入设置密码页面
     */
    private void login() {
        String account = tel.getText().toString();
        String code = yzm.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(getActivity(), "请输入手机号!", Toast.LENGTH_LONG).show();
        } else if (account.length() < 11 || checkPhoneNum(account) == false) {
            Toast.makeText(getActivity(), "手机号格式不正确!", Toast.LENGTH_LONG).show();
        } else {
            //验证码为空
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getActivity(), "请输入验证码!", Toast.LENGTH_LONG).show();
                return;
            } else {
                pwdLoginRequest();
            }
        }
    }

    /**
     * 发送验证码
     *
     * @param account
     */
    private void sendCodeRequest(String account) {
        Map<String, String> map = new HashMap<>();
        // The number goes under the key mobile, together with a fixed event of doctor_register.
        map.put("mobile", account);
        map.put("event", "doctor_register");
        post(HttpService.sendCode, map, true, new BaseSingleObserver<String>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(String msg) {
                // Any exception from the toast, dialog or timer setup is shown as a toast instead
                // of escaping the callback.
                try {
                    showToast("验证码发送成功!");
                    dismissDialog();
                    // Built with 60000, 1000 and the code button, and kept in the field so
                    // onDestroy can cancel it.
                    sendTime = new SendTime(60000, 1000, tvGetCodeReg, RegisterAActivity.this);
                    sendTime.start();
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                // The failure message is shown as given, and no SendTime is created.
                dismissDialog();
                showToast(msg);
            }
        });
    }


    /**
     * 携带手机号和验证码进入设置密码页面
     */
    private void pwdLoginRequest() {
        // Reads both fields again at the moment of navigation and passes them to
        // RegisterBBctivity, number first, then code.
        readyGoWithValue2(RegisterBBctivity.class, tel.getText().toString(), yzm.getText().toString());
    }

    private RegisterAActivity getActivity() {
        return this;
    }
}
