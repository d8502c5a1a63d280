/*
 * Sets a new password after the phone and SMS code have been passed in through the intent extras
 * "a" and "b". The user types the new password into pw1, can toggle it between masked and plain
 * text with the eye icon, and taps login to submit. pwdLoginRequest posts the password and those
 * two extras to the reset endpoint through a BaseSingleObserver. On success it closes both this
 * screen and ForgetAActivity.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.LoginBean;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class ForgetBBctivity extends BaseActivity {
    @BindView(R.id.pw1)
    EditText pw1;

    @BindView(R.id.yan1)
    ImageView eyeIcon;
    /**
     * False while pw1 masks its text; it is flipped on each eye-icon tap after the view has been
     * updated.
     */
    private boolean passwordVisible;
    String tel, code;

    @Override
    protected void initViews() {
        //状态栏字体颜色为黑色
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("登录");
        // Read once during view setup and used unchanged by pwdLoginRequest as mobile and captcha;
        // a missing extra leaves the field null.
        tel = getIntent().getStringExtra("a");
        code = getIntent().getStringExtra("b");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.login, R.id.yan1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.yan1:
                // 切换密码明文/密文显示
                if (!passwordVisible) {
                    eyeIcon.setImageResource(R.drawable.loginyanz);
                    pw1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pw1.setSelection(pw1.getText().length());
                } else {
                    eyeIcon.setImageResource(R.drawable.loginyanb);
                    pw1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pw1.setSelection(pw1.getText().length());
                }
                passwordVisible = !passwordVisible;
                break;

        }
    }

    /**
     * The only local check is that the password is non-empty; when the server replies with a
     * failure, onErrorFailure shows its message.
     */
    private void login() {
        if (TextUtils.isEmpty(pw1.getText().toString())) {
            Toast.makeText(getActivity(), "请输入密码!", Toast.LENGTH_LONG).show();
        } else {
            pwdLoginRequest();
        }
    }

    private void pwdLoginRequest() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("newpassword", pw1.getText().toString());
        map.put("mobile", tel);
        map.put("captcha", code);
        post(HttpService.resetpwd, map, true, new BaseSingleObserver<LoginBean.DataBean>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(LoginBean.DataBean data) {
                dismissDialog();
                showToast("密码重置成功");
                KeyBoardUtils.closeKeybord(getActivity());
                // ForgetAActivity is closed along with this screen once the reset succeeds.
                finishActivity(ForgetAActivity.class);
                finish();
            }

            @Override
            protected void onErrorFailure(String message) {
                dismissDialog();
                showToast(message);
            }

        });
    }

    /**
     * Returns this activity for calls that need an activity or context, including those made
     * inside the observer.
     */
    private ForgetBBctivity getActivity() {
        return this;
    }
}
