/*
 * Second registration step: takes a password twice and posts it with the phone number and code
 * received through the intent. On success it stores the returned user locally and on the
 * application object. It then looks up a chat account for the new user and logs the chat client in
 * when one is found. After that it moves on to RegisterCActivity and closes this screen. Calls
 * chain strictly: login validates, pwdLoginRequest registers, and only its success path reaches
 * loginIM.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.ChatRegBean;
import com.meldetec.www.data.LoginBean;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;
import java.util.Map;

public class RegisterBBctivity extends BaseActivity {

    @BindView(R.id.pw1)
    EditText pw1;
    @BindView(R.id.pw2)
    EditText pw2;
    @BindView(R.id.yan1)
    ImageView yan1;
    @BindView(R.id.yan2)
    ImageView yan2;
    /**
     * The flags start false, so the first tap on an eye icon shows loginyanz and the password;
     * the icon and the field's visibility change together.
     */
    boolean yan1b;
    boolean yan2b;
    /**
     * Phone number and code from intent extras a and b, set in initListener; getStringExtra gives
     * null when an extra is absent, and that null is what the request map then carries.
     */
    String tel;
    String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regb;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("注册");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        //上一页传递过来的电话和验证码
        tel = getIntent().getStringExtra("a");
        code = getIntent().getStringExtra("b");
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

    /**
     * 校验两次输入的密码，通过后发起注册请求
     */
    private void login() {
        String password1 = pw1.getText().toString();
        String password2 = pw2.getText().toString();
        // Checks run in order: first field empty, second field empty, mismatch, then length; each
        // failure toasts and returns.
        if (TextUtils.isEmpty(password1)) {
            Toast.makeText(getActivity(), "请输入密码!", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(password2)) {
            Toast.makeText(getActivity(), "请再次输入密码!", Toast.LENGTH_LONG).show();
            return;
        }

        if (!password2.equals(password1)) {
            Toast.makeText(getActivity(), "密码不一致!", Toast.LENGTH_LONG).show();
            return;
        } else {
            // Matching passwords shorter than six characters stop here, e.g. abc12 at five; abc123
            // at six goes on to the request.
            if (password2.length() < 6) {
                Toast.makeText(getActivity(), "请输入6位及以上包含英文和数字的密码!", Toast.LENGTH_LONG).show();
                return;
            }
            pwdLoginRequest();
        }
    }

    /**
     * 注册请求
     */
    private void pwdLoginRequest() {
        // A progress dialog is shown before posting, and both callbacks close it with
        // dismissDialog.
        showProgressDialog1();
        Map<String, String> preMap = new HashMap<>();
        // The password comes from pw1, which login has already confirmed equals pw2.
        preMap.put("password", pw1.getText().toString());
        preMap.put("username", tel);
        preMap.put("code", code);
        post(HttpService.registerhos, preMap, true, new BaseSingleObserver<LoginBean.DataBean>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(LoginBean.DataBean response) {
                dismissDialog();
                if (response != null) {
                    PersoninfoDao dao = new PersoninfoDao(RegisterBBctivity.this.mContext);
                    // Earlier stored rows are removed before the new user is added.
                    dao.deleteAll();
                    // Built from the userinfo part of the reply: username, nickname, avatar,
                    // score, token, user_id and expires_in, in that order.
                    PersonInfoORM personInfoORM = new PersonInfoORM(response.getUserinfo().getUsername(),
                            response.getUserinfo().getNickname(), response.getUserinfo().getAvatar()
                            , response.getUserinfo().getScore(), response.getUserinfo().getToken()
                            , response.getUserinfo().getUser_id(), response.getUserinfo().getExpires_in());
                    dao.add(personInfoORM);
                    // Must come before loginIM, which reads user_id and nickname back from the
                    // application's PersonInfoORM.
                    RWMApplication.getInstance().setPersonInfoORM(personInfoORM);
                    loginIM();
                } else {
                    // A successful call with a null body counts as failure and keeps the user on
                    // this screen.
                    showToast("注册失败!");
                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
                showToast(msg);
            }
        });
    }


    @OnClick({R.id.yan1, R.id.yan2, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.yan1:
                // While yan1b is true the field is showing its text, so this tap masks it again
                // and restores the loginyanb icon.
                if (yan1b) {
                    yan1.setImageResource(R.drawable.loginyanb);
                    pw1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    yan1.setImageResource(R.drawable.loginyanz);
                    pw1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Flipped after the change so the next tap takes the other branch; yan2b does the
                // same for pw2.
                yan1b = !yan1b;
                break;
            case R.id.yan2:
                if (yan2b) {
                    yan2.setImageResource(R.drawable.loginyanb);
                    pw2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    yan2.setImageResource(R.drawable.loginyanz);
                    pw2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                yan2b = !yan2b;
                break;
        }
    }

    private void loginIM() {
        Map<String, String> preMap = new HashMap<>();
        // The chat username is doctor_ followed by the stored user_id, e.g. user_id 42 gives
        // doctor_42.
        preMap.put("username", "doctor_" + RWMApplication.getInstance().getPersoninfoORM().getUser_id());
        preMap.put("nickname", RWMApplication.getInstance().getPersoninfoORM().getNickname());
        post(HttpService.easemobGetUser, preMap, false, new BaseSingleObserver<ChatRegBean>() {
            @Override
            protected void onStart() {
            }

            @Override
            protected void onSucceed(ChatRegBean response) {
                // Only the first returned entity is used; with no entities, the chat login is
                // skipped.
                if (response.getEntities().size() > 0) {
                    EMClient.getInstance().login(response.getEntities().get(0).getUsername(), "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            // Groups and conversations are loaded from the chat client only after
                            // its login succeeds.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Log.d("main", "登录聊天服务器成功！");
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            // A chat login failure is only logged; it does not undo registration
                            // or navigation.
                            Log.d("main", "登录聊天服务器失败！");
                        }
                    });
                }
                // Runs right after the chat login call, without waiting for its callback, and
                // whether or not an entity came back.
                readyGoThenKill(RegisterCActivity.class);
            }

            @Override
            protected void onErrorFailure(String msg) {
                // If the lookup fails, the message is shown and the screen stays open, although
                // the registration request has already succeeded.
                showToast(msg);
            }
        });
    }

    /**
     * Returns this activity, used as the toast context in login.
     */
    private RegisterBBctivity getActivity() {
        return this;
    }
}
