/*
 * Checks the new password on the device before any request, then sends it with the phone and code
 * carried from the previous step. A code-100 answer closes the screen, and any other code shows
 * the server's message.
 */
package com.meldetec.www.baping;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

/**
 * Second step of ForgetCheckTelActivity: the checked phone and code come as extras "tel" and
 * "code"; the new password is typed twice and set with setPassword.
 */
public class ForgetSetPwActivity extends BaseActivity {
    EditText password;
    EditText pw2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_setpw;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("设置新密码");
        password = findViewById(R.id.pw);
        pw2 = findViewById(R.id.pw2);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.fl_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pw = password.getText().toString();
                // Checks run in a fixed order and only the first failure is shown: an empty first
                // field reports a missing password even if the second differs, and the format is
                // tested only once both fields match.
                if (TextUtils.isEmpty(pw)) {
                    Toast.makeText(ForgetSetPwActivity.this, "请输入新密码!", Toast.LENGTH_SHORT).show();
                } else if (!pw.equals(pw2.getText().toString())) {
                    Toast.makeText(ForgetSetPwActivity.this, "密码不一致!", Toast.LENGTH_SHORT).show();
                } else if (!checkPw(pw)) {
                    Toast.makeText(ForgetSetPwActivity.this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_LONG).show();
                } else {
                    setPassword(pw);
                }
            }
        });
    }

    private void setPassword(String pw) {
        // The progress dialog opened here is dismissed on every outcome, including a null answer,
        // so it cannot stay up.
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        // getStringExtra gives null when an extra is absent, and that null goes into the request
        // as is.
        map.put("phone", getIntent().getStringExtra("tel"));
        map.put("code", getIntent().getStringExtra("code"));
        map.put("password", pw);
        post(HttpService.setPassword, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();
                if (data == null) {
                    return;
                }
                // 100 is the only code taken as success.
                if (data.getCode() == 100) {
                    showToast("密码修改成功!");
                    finish();
                } else {
                    showToast(data.getInfo());
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
                // Network failures show a fixed message rather than the server's.
                showToast("密码修改失败,请检查网络后重试!");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
