/*
 * Resets a password with two requests. sendCode posts the phone number and, on code 100, starts a
 * 60-second SendTime countdown on the get-code label. forgetPwd posts the number, the SMS code and
 * the new password. The number arrives as the "tel" extra but stays editable, so both actions
 * check it again first. A countdown that was started is cancelled in onDestroy.
 */
package com.meldetec.www.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * Second step of password recovery, for the number ForgetPwRwmActivity found registered: an SMS
 * code (sendCode) and a new password, then forgetPwd. On code 100 both recovery screens close,
 * back to the login.
 */
public class ForgetPwNextActivity extends BaseActivity {
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.eye)
    ImageView eye;
    /**
     * Whether the password is shown as plain text; it starts false, so the first tap on the eye
     * reveals it.
     */
    private boolean visible;
    /**
     * Null until a code has been sent; each successful send replaces it, and onDestroy cancels
     * only the latest one.
     */
    private SendTime sendTime;

    /**
     * Starts this screen with tel as the extra that initViews copies into the number field.
     */
    public static void goLoginActivity(Activity activity, String tel) {
        Intent intent = new Intent(activity, ForgetPwNextActivity.class);
        intent.putExtra("tel", tel);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pw_next;
    }

    @Override
    protected void initViews() {
        setTitle("忘记密码");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        account.setText(getIntent().getStringExtra("tel"));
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

    @OnClick({R.id.tv_get_code_reg, R.id.eye_fl, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eye_fl:
                // Each tap flips the flag and sets the eye icon and the transformation that match
                // the new state.
                visible = !visible;
                if (visible) {
                    eye.setImageResource(R.drawable.login_eye);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the password after the transformation
                // changes, so typing carries on from the end.
                Editable editable = password.getText();
                if (editable instanceof Spannable) {
                    Selection.setSelection((Spannable) editable, editable.length());
                }
                break;
            case R.id.tv_get_code_reg:
                // With a bad number, checkPhone shows its toast and no code is requested.
                if (checkPhone()) {
                    sendCodeRequest();
                }
                break;
            case R.id.login:
                // Checks in order: number, SMS code, empty password, then checkPw's format rule;
                // the first failure shows its toast and nothing is posted.
                if (!checkPhone()) {
                    break;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                } else if (!checkPw(password.getText().toString())) {
                    Toast.makeText(this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_LONG).show();
                } else {
                    forgetPwdRequest();
                }
                break;
        }
    }

    private boolean checkPhone() {
        String phone = account.getText().toString();
        // Empty is tested before format, so an empty field gets its own message.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!checkPhoneNum(phone)) {
            Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void sendCodeRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("telphone", account.getText().toString());
        post(HttpService.sendCode, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData data) {
                // A null reply shows nothing; a reply with any code other than 100 shows the
                // server's info, and no countdown starts.
                if (data != null) {
                    if (data.getCode() == 100) {
                        // The countdown runs for 60 * 1000 ms with a 1000 ms interval and is given
                        // the label and this activity.
                        sendTime = new SendTime(60 * 1000L, 1000L, tv_get_code_reg, ForgetPwNextActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                // A failed send starts no countdown, so the label stays as it is and the user can
                // ask again.
                showToast("验证码发送失败,请检查网络后重试!");
            }

            @Override
            public void onAfter(Object result) {
            }
        });
    }

    private void forgetPwdRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("telphone", account.getText().toString());
        params.put("code", code.getText().toString());
        params.put("password", password.getText().toString());
        post(HttpService.forgetPwd, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData data) {
                // The dialog opened in forgetPwdRequest is dismissed at the start of both result
                // callbacks, whatever the reply.
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {
                        showToastShort("密码修改成功!");
                        finishActivity(ForgetPwRwmActivity.class);
                        finish();
                    } else {
                        // Any code other than 100, such as a wrong SMS code, shows the server's
                        // info and keeps the screen open.
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                // Errors leave the number, code and password in place, so the user can submit
                // again.
                dismissDialog();
                showToast("密码修改失败,请检查网络后重试!");
            }

            @Override
            public void onAfter(Object result) {
            }
        });
    }
}
