/*
 * Lets a signed-in user change their password or go to password recovery. onClick handles four
 * controls: two eye buttons that show or mask the two new-password fields, a save button that
 * validates the three fields and then calls modifyPwd, and a forgot-password link that calls
 * relieveAliAuthRequest. Both requests go through the inherited post with the user id from getUid,
 * and a server code of 100 counts as success. The recovery path looks up the account's phone
 * number and opens ForgetPwActivity with it.
 */
package com.meldetec.www.module.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CancelTelData;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;
import java.util.Map;

public class ChangePwActivity extends BaseActivity {

    @BindView(R.id.eye)
    ImageView eye;

    @BindView(R.id.eye2)
    ImageView eye2;
    @BindView(R.id.oldpw)
    EditText oldpw;
    @BindView(R.id.newpw)
    EditText newpw;
    @BindView(R.id.newpw2)
    EditText newpw2;


    /**
     * When a flag is true, the matching field (newpw or newpw2) is shown as plain text; each tap
     * on an eye button flips one flag.
     */
    private boolean visibililtyReg = false, visibililtyReg2 = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pw;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true).init();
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
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder reads views from the window's decor view, so the layout must already be in
        // place when this runs, after super.onCreate.
        ButterKnife.bind(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick({R.id.eye_fl, R.id.eye_fl2, R.id.forget_pw, R.id.btn_save})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.forget_pw:
                relieveAliAuthRequest();
                break;
            case R.id.btn_save:
                // Each failed check shows one toast and breaks out of the switch, so only the
                // first problem is reported. For example, with the old password empty and the new
                // ones mismatched, the user sees only the old-password prompt.
                if (TextUtils.isEmpty(oldpw.getText().toString())) {
                    Toast.makeText(this, "请输入旧密码!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(newpw.getText().toString())) {
                    Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(newpw2.getText().toString())) {
                    Toast.makeText(this, "请再次输入新密码!", Toast.LENGTH_SHORT).show();
                    break;
                }


                if (!newpw2.getText().toString().equals(newpw.getText().toString())) {
                    Toast.makeText(this, "两次输入密码不一致!", Toast.LENGTH_SHORT).show();
                    break;
                }

                // checkPw runs last and only on newpw2, which is enough because the check above
                // proved that both entries are equal.
                if (!checkPw(newpw2.getText().toString())) {
                    Toast.makeText(this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The new password goes first and the old one second, matching modifyPwd's
                // parameter order.
                modifyPwd( newpw2.getText().toString(),oldpw.getText().toString());
                break;
            case R.id.eye_fl:
                // Flipping to true swaps in HideReturnsTransformationMethod so newpw shows plain
                // text; flipping back restores the password mask. oldpw has no toggle.
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    newpw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    newpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text for further typing.
                Editable editctemp = newpw.getText();
                if (editctemp instanceof Spannable) {
                    Selection.setSelection((Spannable) editctemp, editctemp.length());
                }
                break;
            case R.id.eye_fl2:
                visibililtyReg2 = !visibililtyReg2;
                if (visibililtyReg2) {
                    eye2.setImageResource(R.drawable.login_eye);
                    newpw2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye2.setImageResource(R.drawable.login_eye_close);
                    newpw2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                Editable editctemp2 = newpw2.getText();
                if (editctemp2 instanceof Spannable) {
                    Selection.setSelection((Spannable) editctemp2, editctemp2.length());
                }
                break;
        }

    }

    /**
     * Inside this method, oldpw is the String parameter, not the EditText field of the same name.
     * The request sends id as the user id, new_pwd as the new password and pwd as the current one.
     */
    private void modifyPwd( String pwd, String oldpw) {
        Map<String, String> params = new HashMap<>();
        params.put("id", getUid());
        params.put("new_pwd", pwd);
        params.put("pwd", oldpw);

        post(HttpService.modifyPwd, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final CommonData response) {
                dismissDialog();
                if (response != null) {
                    // On code 100 the screen closes, but the server's info message is toasted
                    // either way, so a failure stays on screen with its reason.
                    if (response.getCode() == 100) {
                        finish();
                    }
                    showToast(response.getInfo());
                }
            }

            @Override
            public void onError(final int id, final Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(final Object s) {

            }
        });

    }

    /**
     * Fetches the phone number stored for the current user, sent as bid. On code 100 it opens
     * ForgetPwActivity with the number under "tel", the extra name that ForgetPwActivity.initViews
     * reads; other codes show the server message.
     */
    private void relieveAliAuthRequest() {

        showProgressDialog1();
        Map<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.getPhone, params, CancelTelData.class, false, new INetCallBack<CancelTelData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final CancelTelData response) {
                if (response != null) {
                    if (response.getCode() == 100) {
                        readyGoWithValue(ForgetPwActivity.class, "tel", response.getData().getPhone());
                    } else {
                        showToast(response.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(final int id, final Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(final Object s) {

            }
        });
    }
}
