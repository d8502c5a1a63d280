/*
 * Resets a forgotten password by SMS code for the phone number handed in under the "tel" intent
 * extra. initViews shows the number, and initData sends a verification code to it at once. A
 * successful send starts a SendTime countdown tied to the get-code button, which onDestroy
 * cancels. The save button validates both new-password entries and calls findPwd with the typed
 * code, closing the screen when the server answers code 100. The two eye buttons show or mask the
 * two password fields.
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

public class ForgetPwActivity extends BaseActivity {

    @BindView(R.id.eye)
    ImageView eye;

    @BindView(R.id.eye2)
    ImageView eye2;
    @BindView(R.id.tel)
    TextView telTv;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.newpw)
    EditText newpw;
    @BindView(R.id.newpw2)
    EditText newpw2;


    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    //倒计时
    SendTime sendTime;

    private boolean visibililtyReg = false, visibililtyReg2 = false;
    /**
     * Phone number taken from the intent in initViews. It is the target of sendCodeRequest and the
     * tel parameter of findPwd, and it is null if the extra is absent.
     */
    String tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pw;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true).init();
        setTitle("找回密码");
        tel = getIntent().getStringExtra("tel");
        telTv.setText(tel);

    }

    @Override
    protected void initData() {
        // The first code is requested as soon as the screen loads, without the empty-number check
        // that the get-code button applies.
        sendCodeRequest(tel);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // sendTime stays null until a send succeeds, hence the check; cancelling here stops the
        // countdown along with the activity.
        if (null != sendTime) {
            sendTime.cancel();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick({R.id.eye_fl, R.id.eye_fl2, R.id.tv_get_code_reg, R.id.btn_save})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_get_code_reg:
                // Re-sending is refused when no number came in with the intent.
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                sendCodeRequest(tel);
                break;
            case R.id.btn_save:
                // Checks run in order, and the first failure shows a toast and breaks, so an empty
                // first field hides any later problem. The typed code is not checked here and is
                // sent even if empty.
                if (TextUtils.isEmpty(newpw.getText().toString())) {
                    Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(newpw2.getText().toString())) {
                    Toast.makeText(this, "请再次输入密码!", Toast.LENGTH_SHORT).show();
                    break;
                }


                if (!newpw2.getText().toString().equals(newpw.getText().toString())) {
                    Toast.makeText(this, "两次输入密码不一致!", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!checkPw(newpw2.getText().toString())) {
                    Toast.makeText(this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The new password goes first, then the typed code; inside findPwd, the parameter
                // code shadows the EditText field of the same name.
                findPwd(newpw2.getText().toString(), code.getText().toString());
                break;
            case R.id.eye_fl:
                // Same toggle as the other eye: true shows newpw as plain text with the open-eye
                // icon, and false masks it again.
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    newpw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    newpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Setting a transformation method resets the cursor, so it is put back at the end
                // of the text.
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
     * Posts the number as telphone. On code 100 it starts a fresh countdown and confirms; any
     * other code shows the server's info, and a network error shows a failure toast.
     */
    private void sendCodeRequest(String tel) {
        Map<String, String> params = new HashMap<>();
        params.put("telphone", tel);
        post(HttpService.sendCode, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final CommonData response) {
                dismissDialog();
                if (response != null) {
                    if (response.getCode() == 100) {
                        // An earlier countdown is cancelled before a new SendTime is created, so
                        // repeated sends don't leave two timers driving tv_get_code_reg; any
                        // exception from cancel is ignored.
                        try {
                            if (null != sendTime)
                                sendTime.cancel();
                        } catch (Exception e) {
                        }
                        sendTime = new SendTime(60000L, 1000L, tv_get_code_reg, ForgetPwActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(response.getInfo());
                    }
                }
            }


            @Override
            public void onError(final int id, final Exception e) {
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(final Object s) {

            }
        });

    }

    /**
     * Sends the user id, the intent's phone number, the new password and the code. On code 100 the
     * screen closes, and the server's info is toasted whether or not the request succeeded.
     */
    private void findPwd(String pwd, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("id", getUid());
        params.put("tel", tel);
        params.put("pwd", pwd);
        params.put("code", code);

        post(HttpService.findPwd, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final CommonData response) {
                dismissDialog();
                if (response != null) {
                    if (response.getCode() == 100) {
                        finish();
                    }
                    showToast(response.getInfo());
                }
            }

            @Override
            public void onError(final int id, final Exception e) {
                // A network failure leaves the screen open with a retry prompt.
                dismissDialog();
                showToast("网络错误,请稍后重试!");
            }

            @Override
            public void onAfter(final Object s) {

            }
        });
    }
}
