/*
 * Password change screen. One button validates two text inputs and, if they pass, posts the user's
 * token, the first input as old_password and the second as newpassword to the change-password
 * endpoint. Validation runs in a fixed order and stops at the first failure, with a toast for each
 * case. On success the screen closes; on failure the server's message is shown as a toast.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;
import java.util.Map;

public class ChangePwActivity extends BaseActivity {
    /**
     * Despite its name, this field holds the old password; its text is sent as old_password.
     */
    @BindView(R.id.pw)
    EditText password;
    @BindView(R.id.pw2)
    EditText pw2;

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("修改密码");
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
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fl_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_up:
                // The old password is checked first, then the new one for being empty, then
                // checkPw for its format; only the first failing check shows its message.
                String oldPw = password.getText().toString();
                String newPw = pw2.getText().toString();
                if (TextUtils.isEmpty(oldPw)) {
                    Toast.makeText(this, "请输入原密码!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(newPw)) {
                    Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show();
                } else if (!checkPw(newPw)) {
                    Toast.makeText(this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_LONG).show();
                } else {
                    // sendCodeRequest sends the change-password request; it reads the inputs again
                    // rather than receiving the values checked here.
                    sendCodeRequest();
                }
                break;
        }
    }

    private void sendCodeRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("old_password", password.getText().toString());
        params.put("newpassword", pw2.getText().toString());
        post(HttpService.changePassword, params, true, new BaseSingleObserver<String>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(String loginBean) {
                // finish closes this screen as soon as the server reports success.
                showToast("修改成功");
                finish();
            }

            @Override
            protected void onErrorFailure(String errorMsg) {
                // The server's error text is passed straight to a toast after the dialog is
                // dismissed.
                dismissDialog();
                showToast(errorMsg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xgmm;
    }
}
