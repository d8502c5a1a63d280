/*
 * Changes the account's phone number, confirmed by an SMS code. Unlike ModifyAccountNextActivity,
 * it makes no checkTel request before sending a code and does not log out afterwards. The get-code
 * button checks the number on the device, rejects the current one, requests a code from sendCode
 * and starts a countdown on success. The confirm view posts the number, code and user id to
 * setTel; on code 100 it returns the new number with result code 230 and finishes. sendTime links
 * sendCodeRequest to onDestroy.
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

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.function.SendTime;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class ModifyTelActivity extends BaseActivity {

    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.code)
    EditText code;

    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;

    /**
     * Current number from the intent's "tel" extra, used only to refuse sending a code to the same
     * number; null if the extra is missing.
     */
    String tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_tel;
    }

    @Override
    protected void onDestroy() {
        // Cancels the last countdown, if a code was ever sent successfully.
        if (sendTime != null) {
            sendTime.cancel();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("修改手机");
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        tel = getIntent().getStringExtra("tel");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Null until the first successful code send; each later success cancels and replaces it.
     */
    SendTime sendTime;

    @OnClick({R.id.login, R.id.tv_get_code_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Confirm needs a non-empty, well-formed number and a non-empty code. It does not
                // compare the number with tel.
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
                // Get-code rejects, in order, an empty number, a badly formatted one, and the
                // current number, with a toast for each.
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
                // The code is requested straight away, with no server check of the number first.
                sendCodeRequest(s3);
                break;
        }
    }

    /**
     * On code 100 any running countdown is cancelled and a new one is started. Any other code
     * shows the server's info text, and a network error shows a failure toast.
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
                        // A failure while cancelling the old countdown is ignored, so the new
                        // countdown still starts.
                        try {
                            if (sendTime != null) {
                                sendTime.cancel();
                            }
                        } catch (Exception e) {
                        }
                        // The new countdown gets 60 * 1000 = 60000 and 1000 and updates the
                        // get-code button.
                        sendTime = new SendTime(60 * 1000, 1000, tv_get_code_reg,
                                ModifyTelActivity.this);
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
     * Posts "telphone", "code" and the user id from getUid to setTel, with a progress dialog shown
     * first.
     */
    private void changePwdRequest() {
        showProgressDialog1();
        HashMap<String, String> param = new HashMap<>();
        param.put("telphone", account.getText().toString());
        param.put("code", code.getText().toString());
        param.put("id", getUid());
        post(HttpService.setTel, param, CommonData.class, false,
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
                                // Result 230 with the new number under "tel" goes back to the
                                // caller. The user stays signed in here, unlike
                                // ModifyAccountNextActivity.
                                setResult(230, intent);
                                finish();
                                showToastSuccess(data.getInfo());
                            } else {
                                showToastError(data.getInfo());
                            }
                        } else {
                            // A null body only closes the dialog; a non-100 code shows the
                            // server's info as an error.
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
}
