/*
 * Runs the first step of a password reset by phone. The screen shows an image from the shared
 * CodeUtils instance, and the login button checks the typed phone number and code before asking
 * the server whether that number is registered. Checks run in a fixed order: empty phone, empty
 * code, phone format, code match. The first failure shows a toast and stops. A registered number
 * is passed on to ForgetPwNextActivity, and any other server answer refreshes the image so a new
 * code must be typed.
 */
package com.meldetec.www.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.CodeUtils;

import java.util.HashMap;

public class ForgetPwRwmActivity extends BaseActivity {
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.eye)
    ImageView eye;

    /**
     * Despite its name, this starts the reset screen itself; the intent carries no extras.
     */
    public static void goLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPwRwmActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pw_rwm;
    }

    @Override
    public void finish() {
        super.finish();
        KeyBoardUtils.closeKeybord(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("忘记密码");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        // The first image is set as soon as the views exist, so CodeUtils holds a code before
        // login can be pressed.
        Bitmap bitmap = CodeUtils.getInstance().createBitmap();
        eye.setImageBitmap(bitmap);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.login, R.id.eye_fl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eye_fl:
                // Tapping the frame around the image swaps in a new one, which replaces the value
                // the login branch compares against.
                Bitmap bitmap = CodeUtils.getInstance().createBitmap();
                eye.setImageBitmap(bitmap);
                break;
            case R.id.login:
                String username = account.getText().toString();
                String phonecode = code.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phonecode)) {
                    Toast.makeText(this, "验证码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(username)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else if (!CodeUtils.getInstance().code.equals(phonecode)) {
                    Toast.makeText(this, "验证码不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    changePwdPhoneRequest();
                }
                break;
        }
    }

    private void changePwdPhoneRequest() {
        // Read again from the field; this runs only after all of onClick's checks have passed.
        String username = account.getText().toString();
        showProgressDialog1();
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("telphone", username);
        // Only the phone number goes to checkTel; the code checked on the device is not sent.
        post(HttpService.checkTel, infoMap,
                CommonData.class, false, new INetCallBack<CommonData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(int callbackCode, Exception e) {
                        // On a network error only the dialog is closed, and the user gets no
                        // message.
                        dismissDialog();
                    }

                    @Override
                    public void onAfter(Object result) {

                    }

                    @Override
                    public void onSuccess(CommonData result) {
                        dismissDialog();
                        // A null result only closes the dialog. Code 200 means the number is
                        // known, and any other code is treated as unregistered.
                        if (result != null) {
                            if (result.getCode() == 200) {
                                ForgetPwNextActivity.goLoginActivity(ForgetPwRwmActivity.this, username);
                            } else {
                                showToast("该手机号未注册!");
                                Bitmap bitmap = CodeUtils.getInstance().createBitmap();
                                eye.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
    }
}
