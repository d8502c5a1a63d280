/*
 * Registration screen that takes a phone number, an SMS code and a password. The code button
 * checks the number and posts a send-code request. Only a reply with code 100 starts a SendTime on
 * the button, and onDestroy cancels it. The fl_up view runs the same number checks, then the code
 * and password checks. Each failure shows its own toast and stops there. ButterKnife binds the
 * views in onCreate.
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
import com.meldetec.www.net.HttpService;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tel)
    EditText account;
    @BindView(R.id.sms)
    EditText sms;
    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    @BindView(R.id.pw)
    EditText password;
    /**
     * Null until a send-code reply with code 100 arrives.
     */
    SendTime sendTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_a;
    }

    @Override
    protected void initViews() {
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
        // Binds from the window's decor view after super.onCreate, so the views must already be in
        // place.
        ButterKnife.bind(this);
    }


    /**
     * 发送验证码
     * @param account
     */
    private void sendCodeRequest(String account) {
        Map<String, String> map = new HashMap<>();
        // Here the number goes under the key phone, with no event field.
        map.put("phone", account);
        // The reply is parsed into CommonData and judged by its code field, not just by the
        // transport succeeding.
        post(HttpService.sendCode, map, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onSuccess(CommonData entity) {
                dismissDialog();
                // A null entity only closes the dialog: no toast and no SendTime.
                if (entity != null) {
                    // Only code 100 counts as sent; any other code shows the server's info text
                    // and starts no SendTime.
                    if (entity.getCode() == 100) {
                        // Started with 60000, 1000 and this button, then kept so onDestroy can
                        // cancel it.
                        sendTime = new SendTime(60000, 1000, tv_get_code_reg, RegisterActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(entity.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                // On a network error the dialog closes with a message, and the button stays
                // usable.
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object bean) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Two views share this handler: the code button, which is also a field, and fl_up, which is
     * bound for clicks only.
     */
    @OnClick({R.id.tv_get_code_reg, R.id.fl_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_up:
                String phone = account.getText().toString();
                // Checks run in order: empty number, number format, empty SMS code, empty
                // password, then checkPw; the first failure toasts and returns, so one message
                // shows per tap.
                if (TextUtils.isEmpty(phone)){
                    Toast.makeText(RegisterActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(phone)){
                    Toast.makeText(RegisterActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(sms.getText().toString())) {
                    showToast("请输入短信验证码!");
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(RegisterActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!checkPw(password.getText().toString())) {
                    Toast.makeText(RegisterActivity.this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_LONG).show();
                    return;
                }


                break;
            case R.id.tv_get_code_reg:
                //发送验证码
                String phone1 = account.getText().toString();
                if (TextUtils.isEmpty(phone1)) {
                    Toast.makeText(RegisterActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(phone1)) {
                    Toast.makeText(RegisterActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    sendCodeRequest(account.getText().toString());
                }
                break;
        }
    }
}
