/*
 * Handles the second registration step. It receives a phone number, shows it read-only, asks for
 * an SMS code for it at once, and then posts the number, code and password to create the account.
 * Butter Knife binds the views and sends taps to onClick, which validates input before calling one
 * of three post requests. Each callback dismisses the dialog and acts on the reply only when its
 * code is 100. The SendTime and VoiceSendTime countdowns live in fields so onDestroy can cancel
 * them. A successful registration replaces the stored user with the new id, puts it on the
 * application, closes the login, registration and ad screens and starts AdListActivity.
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.LoginData;
import com.meldetec.www.data.SendVoiceData;
import com.meldetec.www.data.UserORM;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.function.SendTime;
import com.meldetec.www.function.VoiceSendTime;
import com.meldetec.www.module.ad.AdListActivity;
import com.meldetec.www.view.HighlightTextView;

import java.util.HashMap;
import java.util.List;

public class RegisterRwmNextActivity extends BaseActivity {
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.eye)
    ImageView eye;
    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    /**
     * Stays null until an SMS code request succeeds, which is why onDestroy checks it before
     * cancelling.
     */
    SendTime sendTime;
    /**
     * Set only after a voice code request returns code 100, so it stays null otherwise and
     * onDestroy guards against that.
     */
    VoiceSendTime voiceSendTime;
    @BindView(R.id.tv_time)
    HighlightTextView tv_time;
    @BindView(R.id.tv_result)
    HighlightTextView highlighttextView;
    public static final int BC_SMS_RECEIVE = 1001;
    /**
     * True while the password shows as plain text. It starts false so the field opens masked, and
     * each tap on eye_fl flips it.
     */
    private boolean visibililtyReg = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_next;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdowns stops their ticks from updating the text views of this
        // finished screen.
        if (sendTime != null) {
            sendTime.cancel();
        }
        if (voiceSendTime != null) {
            voiceSendTime.cancel();
        }
        ImmersionBar.with(this).destroy();
    }

    /**
     * Starts this screen with the phone number under the "tel" extra, which initData reads back
     * and uses for the first SMS request.
     */
    public static void goLoginActivity(Activity activity, String tel) {
        Intent intent = new Intent(activity, RegisterRwmNextActivity.class);
        intent.putExtra("tel", tel);
        activity.startActivity(intent);
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initViews() {
        setTitle("注册");
        // The number comes from the previous screen and is locked here, so the code sent at
        // startup and the number submitted for registration match.
        account.setEnabled(false);
        ImmersionBar barHide = ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f);
        barHide.init();
        // The hint has 13 characters and the click key is its last five. The colour range 8 to 13
        // covers those same characters, so only the tappable words turn blue. Tapping them runs
        // the same empty and format checks as the SMS button before requesting a voice code.
        highlighttextView.addContent("收不到短信？使用语音验证码").addClickStyleByKey(new HighlightTextView.OnHighlightClickListener() {
            @Override
            public void onTextClick(int overlayKey, View view) {
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RegisterRwmNextActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!com.base.gaom.baselib.ui.BaseActivity.checkPhoneNum(phone)) {
                    Toast.makeText(RegisterRwmNextActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    sendVoiceCodeRequest();
                }
            }
        }, true, "语音验证码").addFontColorStyle(ContextCompat.getColor(this, R.color.haodian_blue), 8, 13).build();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String tel = intent.getStringExtra("tel");
        account.setText(tel);
        // The first SMS code is requested as soon as the screen loads, without waiting for a tap
        // on tv_get_code_reg.
        sendCodeRequest(tel);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.login, R.id.eye_fl, R.id.tv_get_code_reg})
    public void onClick(View view) {
        // One handler serves all three ids listed in @OnClick and branches on the tapped view's
        // id.
        switch (view.getId()) {
            case R.id.eye_fl:
                // The flag flips before it is read. The first tap sets it true, switching to the
                // open-eye icon and HideReturnsTransformationMethod so the characters show, and
                // the next tap restores the dot mask.
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // keep the cursor at the end after switching the transformation
                Editable etable = password.getText();
                if (etable instanceof Spannable) {
                    Selection.setSelection((Spannable) etable, etable.length());
                }

                break;
            case R.id.login:
                // The checks run in order and stop at the first failure, showing one message each:
                // empty number, bad number format, empty code, empty password, then checkPw's
                // rule. Registration is posted only when all of them pass.
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RegisterRwmNextActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(phone)) {
                    Toast.makeText(RegisterRwmNextActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(RegisterRwmNextActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
                }else if (!checkPw(password.getText().toString())) {
                    Toast.makeText(RegisterRwmNextActivity.this, "密码格式应为6-18位字母和数字的组合!", Toast.LENGTH_LONG).show();
                } else {
                    doRegisterRequest();
                }

                break;
            case R.id.tv_get_code_reg:
                // Resending checks the locked number again and then posts the same request that
                // initData sends at startup.
                String phoneStr = account.getText().toString();
                if (TextUtils.isEmpty(phoneStr)) {
                    Toast.makeText(RegisterRwmNextActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(phoneStr)) {
                    Toast.makeText(RegisterRwmNextActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    sendCodeRequest(account.getText().toString());
                }
                break;
        }
    }

    private void sendCodeRequest(String phone) {
        HashMap<String, String> params = new HashMap<>();
        // The number goes under "telphone" for this call, unlike the "tel" key used by the voice
        // request.
        params.put("telphone", phone);
        post(com.meldetec.www.net.HttpService.sendCode, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData responseData) {
                dismissDialog();
                // A null reply does nothing. Code 100 starts a countdown on tv_get_code_reg
                // lasting 60 * 1000 = 60000 ms and ticking every 1000 ms, about 60 steps. Any
                // other code shows the server's info text.
                if (null != responseData) {
                    if (responseData.getCode() == 100) {
                        sendTime = new SendTime(60 * 1000L, 1000L, tv_get_code_reg, RegisterRwmNextActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(responseData.getInfo());
                    }
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                // No countdown is started on this path, and the toast covers network and response
                // failures alike.
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object resultBean) {

            }
        });
    }

    private void doRegisterRequest() {
        // The dialog shown here is dismissed in both onSuccess and onError.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("telphone", account.getText().toString());
        params.put("code", code.getText().toString());
        params.put("password",password.getText().toString());
        post(com.meldetec.www.net.HttpService.Register, params, LoginData.class, false, new INetCallBack<LoginData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LoginData responseData) {
                dismissDialog();
                if (null != responseData) {
                    // On code 100 the local user table is emptied with deleteAll before the new
                    // record is added. The three log lines record the row count before clearing,
                    // after clearing and after adding.
                    if (responseData.getCode() == 100) {
                        UserDao userDao = new UserDao(mContext);
                        List<UserORM> list = userDao.queryForAll();
                        if (null != list) {
                            Log.e("jdoe query1 size1 = ", list.size() + "");
                        }
                        userDao.deleteAll();
                        list = userDao.queryForAll();
                        if (null != list) {
                            Log.e("jdoe query1 size1 = ", list.size() + "");
                        }
                        UserORM userORM = new UserORM();
                        // getData() is used without a null check, so a reply with code 100 must
                        // carry a data object holding the new id.
                        userORM.setUid(responseData.getData().getId());
                        userORM.setIs_enter("2");
                        userDao.add(userORM);
                        list = userDao.queryForAll();
                        if (null != list) {
                            Log.e("jdoe query1 size1 = ", list.size() + "");
                        }
                        // The same record is also kept on the application instance, alongside the
                        // copy saved through UserDao.
                        RWMApplication.getInstance().setUserORM(userORM);
                        showToastShort("注册成功!");
                        KeyBoardUtils.closeKeybord(RegisterRwmNextActivity.this);
                        // These screens are finished before readyGoThenKill opens AdListActivity,
                        // so earlier copies of them are closed first.
                        finishActivity(AdListActivity.class);
                        finishActivity(LoginActivity.class);
                        finishActivity(RegisterRwmNextActivity.class);
                        finishActivity(RegisterRwmActivity.class);
                        readyGoThenKill(AdListActivity.class);
                    } else {
                        showToast(responseData.getInfo());
                    }
                }

            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
                showToastError("注册失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object resultBean) {

            }
        });
    }


    private void sendVoiceCodeRequest() {
        // Unlike the SMS request, this one shows a progress dialog, which both callbacks dismiss.
        // The number goes under the "tel" key.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", account.getText().toString());
        post(com.meldetec.www.net.HttpService.sendVoiceCode, params, SendVoiceData.class, false, new INetCallBack<SendVoiceData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(SendVoiceData responseData) {
                dismissDialog();
                if (null != responseData) {
                    // Only code 100 starts the voice countdown. It receives the highlight text,
                    // tv_time, the SMS button and begin_tel from the reply, so getData() must be
                    // present then. The server's info text is shown whatever the code.
                    if (responseData.getCode() == 100) {
                        voiceSendTime = new VoiceSendTime(60 * 1000L, 1000L, highlighttextView, tv_time, tv_get_code_reg, RegisterRwmNextActivity.this, responseData.getData().getBegin_tel());
                        voiceSendTime.start();
                    }
                    showToast(responseData.getInfo());
                }

            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object resultBean) {

            }
        });
    }

}
