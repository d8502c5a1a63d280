/*
 * First step of sign-up. The user enters a phone number, which is checked on the device and then
 * sent to checkTel. On code 100 the number is handed to RegisterRwmNextActivity. The toolbar's
 * right-hand text and the "already have an account" link both just finish this screen, returning
 * to whatever started it, and finish also closes the soft keyboard.
 */
package com.meldetec.www.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

import java.util.HashMap;

public class RegisterRwmActivity extends BaseActivity {

    @BindView(R.id.account)
    EditText account;


    @BindView(R.id.forget_pw)
    TextView forget_pw;


    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void goLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterRwmActivity.class));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish path, including the right-hand text, the link, and leaving after
        // the number is accepted.
        KeyBoardUtils.closeKeybord(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_rwm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        setTitle("注册");
        setRightText("登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Built as HTML so that only the final word is drawn in the font color; fromHtml turns the
        // font tag into styled text.
        String typeS = "已有账号？点此" + "<font color='#4c6eec'>" + "登录" + "</font>";
        forget_pw.setText(Html.fromHtml(typeS));
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.login, R.id.forget_pw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // An empty or badly formatted number shows a toast and sends nothing.
                String s = account.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!checkPhoneNum(s)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkPhoneExistsRequest(account.getText().toString());
                break;
            case R.id.forget_pw:
                finish();
                break;
        }
    }

    /**
     * Shows a progress dialog and posts the number under "telphone". On code 100 it moves on with
     * the same captured number. Any other code shows the server's info text, and a null body or a
     * network error only closes the dialog.
     */
    private void checkPhoneExistsRequest(final String username) {
        showProgressDialog1();
        HashMap<String, String> param = new HashMap<>();
        param.put("telphone", username);
        post(HttpService.checkTel, param, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData data) {
                if (data != null) {
                    if (data.getCode() == 100) {
                        // The username parameter is final so the callback can pass it on
                        // unchanged, even if the field is edited meanwhile.
                        RegisterRwmNextActivity.goLoginActivity(RegisterRwmActivity.this, username);
                    } else {
                        showToast(data.getInfo());
                    }
                } else {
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
