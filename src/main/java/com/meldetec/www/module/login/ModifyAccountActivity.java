/*
 * Confirms the current phone number before it is changed. The number arrives in the "tel" extra,
 * and a code is sent to it as soon as data loading starts; the user can then resend or submit. A
 * successful send starts a SendTime on the resend button. Submitting sends the number, the typed
 * code and the user id to checkPhone, and a success answer moves on to ModifyAccountNextActivity.
 */
package com.meldetec.www.module.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.function.SendTime;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class ModifyAccountActivity extends BaseActivity {
    @BindView(R.id.tel)
    TextView telTv;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;

    /**
     * Holds at most one active countdown; it is replaced on each successful send, cancelled in
     * onDestroy and null until a send succeeds.
     */
    SendTime sendTime;
    /**
     * Copied from the intent; later requests read the text view, not this field.
     */
    String tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_account;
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
    protected void initViews() {
        setTitle("修改手机号");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        findViewById(R.id.tip).setVisibility(View.VISIBLE);
        tel = getIntent().getStringExtra("tel");
        telTv.setText(tel);
    }

    @Override
    protected void initData() {
        // Sends the first code without a tap and without the phone checks the resend button
        // applies.
        sendCodeRequest(telTv.getText().toString());
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_get_code_reg, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code_reg:
                String username = telTv.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(username)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    sendCodeRequest(telTv.getText().toString());
                }
                break;
            case R.id.login:
                String username1 = telTv.getText().toString();
                if (TextUtils.isEmpty(username1)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(username1)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                } else {
                    changePwdRequest();
                }
                break;
        }
    }

    private void sendCodeRequest(String tel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("telphone", tel);
        post(HttpService.sendCode, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int callbackCode, Exception e) {
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object result) {

            }

            @Override
            public void onSuccess(CommonData result) {
                dismissDialog();
                if (result != null) {
                    // sendCode counts as sent only on code 100; any other code shows the server's
                    // info text and leaves the current countdown running.
                    if (result.getCode() == 100) {
                        try {
                            // Any earlier countdown is cancelled before a new one replaces it, so
                            // two timers never drive the button at once; an exception while
                            // cancelling is ignored.
                            if (sendTime != null) {
                                sendTime.cancel();
                            }
                        } catch (Exception e) {
                        }
                        // SendTime receives 60000 ms and 1000 ms along with the resend button and
                        // this activity; it is started right away.
                        sendTime = new SendTime(60000L, 1000L, tv_get_code_reg, ModifyAccountActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(result.getInfo());
                    }
                }
            }
        });
    }

    private void changePwdRequest() {
        showProgressDialog1();
        HashMap<String, String> optionMap = new HashMap<>();
        optionMap.put("tel", telTv.getText().toString());
        optionMap.put("code", code.getText().toString());
        // bid carries getUid's value next to the number and code.
        optionMap.put("bid", getUid());
        post(HttpService.checkPhone, optionMap, CommonData.class, false,
                new INetCallBack<CommonData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(int callbackCode, Exception e) {
                        dismissDialog();
                    }

                    @Override
                    public void onAfter(Object result) {

                    }

                    @Override
                    public void onSuccess(CommonData result) {
                        if (result != null) {
                            // checkPhone also signals success with 100, unlike checkTel's 200 in
                            // the reset screen. Success leaves through readyGoThenKill, and other
                            // codes show the server's info text.
                            if (result.getCode() == 100) {
                                readyGoThenKill(ModifyAccountNextActivity.class);
                            } else {
                                showToastError(result.getInfo());
                            }
                        } else {
                            dismissDialog();
                        }
                    }
                });
    }
}
