/*
 * Drives a phone-number login screen with two modes, SMS code and password, switched by two tab
 * labels that swap which input rows are visible. Text watchers on the three inputs recolour the
 * login button whenever the fields needed by the visible mode are filled. Pressing login validates
 * the input locally, then posts to one of two login endpoints; on success the account's check
 * status decides whether the user record is stored in the DAO and the application singleton.
 * loginIM then logs into the chat server and, when isToMain is set, opens MainActivity and
 * finishes this screen. A SendTime countdown, started after a code is sent, is cancelled in
 * onDestroy.
 */
package com.meldetec.www.baping;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.meldetec.www.MainActivity;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.ChatRegBean;
import com.meldetec.www.data.LoginBean;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.function.SendTime;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class LoginAActivity extends BaseActivity {
    /**
     * Set by the login callbacks just before loginIM runs, and read by loginIM on both its success
     * and error paths to decide whether to open MainActivity; it is false when the user is sent to
     * RegisterCActivity instead.
     */
    private boolean isToMain = false;
    /**
     * Created only after a verification code is sent successfully, so it is null until then;
     * onDestroy checks for null before cancelling it.
     */
    SendTime sendTime;
    /**
     * 0 means SMS-code login and 1 means password login. The pwl and pwl2 clicks set it, and the
     * login click reads it. The default of 0 selects the code branch.
     */
    int loginMode;
    /**
     * The annotated views are assigned by ButterKnife.bind in onCreate through
     * LoginAActivity_ViewBinding, which also routes clicks on the listed ids to onViewClicked.
     */
    @BindView(R.id.login)
    View login;
    @BindView(R.id.pwl)
    TextView pwl;
    @BindView(R.id.pwl2)
    TextView pwl2;
    @BindView(R.id.tel)
    EditText tel;
    @BindView(R.id.rl_yzm)
    RelativeLayout rlYzm;
    @BindView(R.id.yzm)
    EditText yzm;
    @BindView(R.id.tv_get_code_reg)
    TextView tvGetCodeReg;
    @BindView(R.id.rl_yzm2)
    RelativeLayout rlYzm2;
    @BindView(R.id.rl_pw)
    RelativeLayout rlPw;
    @BindView(R.id.pw)
    EditText pw;
    @BindView(R.id.rl_pw2)
    RelativeLayout rlPw2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_a;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("登录");

        // Each of the three watchers calls textChange on every edit, so the button background
        // follows whichever pair of fields the current mode requires.
        tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textChange();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textChange();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        pw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textChange();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Sets the button background once before any typing; with all fields empty this picks
        // com_bgg.
        textChange();
    }

    /**
     * Uses the visibility of rlPw, not loginMode, to tell the mode. When the password row is gone,
     * phone and code are both required; otherwise phone and password are. For example, with a
     * phone number typed, an empty code and rlPw gone, the result is com_bgg. Only the background
     * changes and the button stays clickable, so login and loginPw repeat their own checks.
     */
    protected void textChange() {
        String pw = LoginAActivity.this.pw.getText().toString();
        String account = tel.getText().toString();
        String yzm = LoginAActivity.this.yzm.getText().toString();

        if (rlPw.getVisibility() == View.GONE) {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(yzm)) {
                login.setBackgroundResource(R.drawable.com_bgg);
            } else {
                login.setBackgroundResource(R.drawable.com_bg);
            }
        } else {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pw)) {
                login.setBackgroundResource(R.drawable.com_bgg);
            } else {
                login.setBackgroundResource(R.drawable.com_bg);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking and updating tvGetCodeReg after the
        // screen is destroyed.
        if (sendTime != null) {
            sendTime.cancel();
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to the views of this activity's window.
        ButterKnife.bind(this);
    }

    private int dp2px(int dp) {
        return (int) (dp * this.getResources().getDisplayMetrics().density + 0.5F);
    }

    @OnClick({R.id.login, R.id.pwl, R.id.pwl2, R.id.loginx, R.id.tv_get_code_reg, R.id.forget_pw})
    public void onViewClicked(View view) {
        // A single handler serves six views and branches on the clicked id.
        switch (view.getId()) {
            case R.id.login:
                if (loginMode == 0) {
                    login();
                } else {
                    loginPw();
                }
                break;
            case R.id.forget_pw:
                readyGo(ForgetAActivity.class);
                break;
            // Switches to code mode. Unit 0 in setTextSize is TypedValue.COMPLEX_UNIT_PX, which
            // matches getDimension returning pixels. The active tab becomes x46 and dark, the
            // other x30 and grey, and the code rows replace the password rows.
            case R.id.pwl:
                loginMode = 0;
                pwl.setTextSize(0, getResources().getDimension(R.dimen.x46));
                pwl2.setTextSize(0, getResources().getDimension(R.dimen.x30));
                pwl.setTextColor(Color.parseColor("#242424"));
                pwl2.setTextColor(Color.parseColor("#9B9B9B"));
                rlPw.setVisibility(View.GONE);
                rlPw2.setVisibility(View.GONE);
                rlYzm.setVisibility(View.VISIBLE);
                rlYzm2.setVisibility(View.VISIBLE);
                break;
            case R.id.pwl2:
                loginMode = 1;
                pwl.setTextColor(Color.parseColor("#9B9B9B"));
                pwl2.setTextColor(Color.parseColor("#242424"));
                pwl2.setTextSize(0, getResources().getDimension(R.dimen.x46));
                pwl.setTextSize(0, getResources().getDimension(R.dimen.x30));
                rlYzm.setVisibility(View.GONE);
                rlYzm2.setVisibility(View.GONE);
                rlPw.setVisibility(View.VISIBLE);
                rlPw2.setVisibility(View.VISIBLE);
                break;
            case R.id.loginx:
                tel.setText("");
                break;
            // The phone is checked for emptiness first, then with checkPhoneNum; a code is
            // requested only when both checks pass.
            case R.id.tv_get_code_reg:
                String phone = tel.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(phone)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    sendCodeRequest(tel.getText().toString());
                }
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows a long toast and stops: empty phone; phone
     * shorter than 11 characters or failing checkPhoneNum; empty password; password shorter than 6
     * characters. For example, a valid phone with password "abc12" (5 characters) stops at the
     * length toast. Only when every check passes is pwdLoginRequest called, and it reads the
     * fields again.
     */
    private void loginPw() {
        String phone = tel.getText().toString();
        String pw = this.pw.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请输入手机号!", Toast.LENGTH_LONG).show();
        } else if (phone.length() < 11 || !checkPhoneNum(phone)) {
            Toast.makeText(getActivity(), "手机号格式不正确!", Toast.LENGTH_LONG).show();
        } else {
            if (TextUtils.isEmpty(pw)) {
                Toast.makeText(getActivity(), "请输入密码!", Toast.LENGTH_LONG).show();
            } else {
                if (pw.length() < 6) {
                    Toast.makeText(getActivity(), "请输入6位及以上包含英文和数字的密码!", Toast.LENGTH_LONG).show();
                } else {
                    pwdLoginRequest();
                }
            }
        }
    }

    /**
     * Uses the same phone checks as loginPw, but the code is only required to be non-empty; no
     * length is checked.
     */
    private void login() {
        String phone = tel.getText().toString();
        String yzm = this.yzm.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请输入手机号!", Toast.LENGTH_LONG).show();
        } else if (phone.length() < 11 || !checkPhoneNum(phone)) {
            Toast.makeText(getActivity(), "手机号格式不正确!", Toast.LENGTH_LONG).show();
        } else {
            if (TextUtils.isEmpty(yzm)) {
                Toast.makeText(getActivity(), "请输入验证码!", Toast.LENGTH_LONG).show();
            } else {
                yzmLoginRequest();
            }
        }
    }

    /**
     * Returns this activity for use inside anonymous callbacks and lambdas.
     */
    private LoginAActivity getActivity() {
        return this;
    }

    /**
     * Shows the progress dialog, posts account and password, and on success routes by the returned
     * check status. Every callback path dismisses the dialog.
     */
    private void pwdLoginRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("password", pw.getText().toString());
        params.put("account", tel.getText().toString());

        post(HttpService.mobilelogin2, params, true, new BaseSingleObserver<LoginBean.DataBean>() {

            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(LoginBean.DataBean loginBean) {
                dismissDialog();
                // A null data object is reported as a wrong password, and nothing is stored.
                if (loginBean == null) {
                    showToast("密码错误!");
                    return;
                }
                // Stored user records are deleted on any non-null response, even when the status
                // below stores no new record, such as status 1 or a cancelled dialog.
                PersoninfoDao personinfoDao = new PersoninfoDao(mContext);
                personinfoDao.deleteAll();
                PersonInfoORM personInfoORM = new PersonInfoORM(loginBean.getUserinfo().getUsername(), loginBean.getUserinfo().getNickname(),
                        loginBean.getUserinfo().getAvatar(), loginBean.getUserinfo().getScore(), loginBean.getUserinfo().getToken(), loginBean.getUserinfo().getUser_id(), loginBean.getUserinfo().getExpires_in());

                // Status 2 stores the user and continues to the main screen through loginIM.
                // Status 1 only shows a toast. Any other value opens a dialog whose text is a
                // fixed prompt for 0, or the server's check_reason otherwise. Its confirm button
                // stores the user, clears isToMain so loginIM will not open MainActivity, then
                // opens RegisterCActivity; cancel only closes the dialog.
                if (loginBean.getUserinfo().getCheck_status() == 2) {
                    personinfoDao.add(personInfoORM);
                    RWMApplication.getInstance().setPersonInfoORM(personInfoORM);
                    isToMain = true;
                    loginIM();
                } else if (loginBean.getUserinfo().getCheck_status() == 1) {
                    showToast("资质正在审核，请等待审核");
                } else {
                    String msg = "";
                    if (loginBean.getUserinfo().getCheck_status() == 0) {
                        msg = "您当前未提交资质认证,请您认证";
                    } else {
                        msg = loginBean.getUserinfo().getCheck_reason();
                    }
                    DialogUtil.show2Btn(getActivity(), msg, "去认证", (di, which) -> {
                        di.dismiss();
                        personinfoDao.add(personInfoORM);
                        RWMApplication.getInstance().setPersonInfoORM(personInfoORM);
                        isToMain = false;
                        loginIM();
                        readyGo(RegisterCActivity.class);
                    }, "取消", (di, which) -> {
                        di.dismiss();
                    });
                }
            }

            @Override
            protected void onErrorFailure(String errStr) {
                dismissDialog();
                // Two exact English server messages are mapped to local text; any other error
                // string is shown as received.
                if (errStr.equals("Password is incorrect")) {
                    showToast("密码错误");
                } else if (errStr.equals("Account is incorrect")) {
                    showToast("账号未注册");
                } else {
                    showToast(errStr);
                }
            }
        });
    }

    /**
     * Follows the same flow as pwdLoginRequest, but sends captcha and mobile to the mobilelogin
     * endpoint; the check-status handling is identical.
     */
    private void yzmLoginRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("captcha", yzm.getText().toString());
        params.put("mobile", tel.getText().toString());

        post(HttpService.mobilelogin, params, true, new BaseSingleObserver<LoginBean.DataBean>() {

            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(LoginBean.DataBean loginBean) {
                dismissDialog();
                if (loginBean == null) {
                    showToast("登录失败!");
                    return;
                }
                PersoninfoDao personinfoDao = new PersoninfoDao(mContext);
                personinfoDao.deleteAll();
                PersonInfoORM personInfoORM = new PersonInfoORM(loginBean.getUserinfo().getUsername(), loginBean.getUserinfo().getNickname(),
                        loginBean.getUserinfo().getAvatar(), loginBean.getUserinfo().getScore(), loginBean.getUserinfo().getToken(), loginBean.getUserinfo().getUser_id(), loginBean.getUserinfo().getExpires_in());

                if (loginBean.getUserinfo().getCheck_status() == 2) {
                    personinfoDao.add(personInfoORM);
                    RWMApplication.getInstance().setPersonInfoORM(personInfoORM);
                    isToMain = true;
                    loginIM();
                } else if (loginBean.getUserinfo().getCheck_status() == 1) {
                    showToast("资质正在审核，请等待审核");
                } else {
                    String msg = "";
                    if (loginBean.getUserinfo().getCheck_status() == 0) {
                        msg = "您当前未提交资质认证,请您认证";
                    } else {
                        msg = loginBean.getUserinfo().getCheck_reason();
                    }
                    DialogUtil.show2Btn(getActivity(), msg, "去认证", (di, which) -> {
                        di.dismiss();
                        personinfoDao.add(personInfoORM);
                        RWMApplication.getInstance().setPersonInfoORM(personInfoORM);
                        isToMain = false;
                        loginIM();
                        readyGo(RegisterCActivity.class);
                    }, "取消", (di, which) -> {
                        di.dismiss();
                    });
                }
            }

            @Override
            protected void onErrorFailure(String errStr) {
                dismissDialog();
                // Only an exact match on this message gets local wording; other errors are shown
                // as received.
                if (errStr.equals("Captcha is incorrect")) {
                    showToast("验证码不正确!");
                } else {
                    showToast(errStr);
                }
            }
        });
    }


    /**
     * Posts the number together with a fixed event name. On success it starts SendTime with a
     * 60000 ms total and 1000 ms ticks bound to tvGetCodeReg, which is up to 60 ticks. Any
     * exception while starting it is caught and printed.
     */
    private void sendCodeRequest(String num) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", num);
        params.put("event", "doctor_mobile_login");


        post(HttpService.sendCode, params, true, new BaseSingleObserver<String>() {

            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(String token) {
                try {
                    dismissDialog();

                    sendTime = new SendTime(60000, 1000, tvGetCodeReg, getActivity());
                    sendTime.start();
                    showToast("验证码发送成功!");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onErrorFailure(String errStr) {
                dismissDialog();
                showToast(errStr);
            }
        });
    }

    /**
     * Builds the chat username from "doctor_" and the user_id in the application's person record,
     * so the caller must call setPersonInfoORM first; both call sites do so just before.
     */
    private void loginIM() {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", "doctor_" + RWMApplication.getInstance().getPersoninfoORM().getUser_id());
        params.put("nickname", RWMApplication.getInstance().getPersoninfoORM().getNickname());
        post(HttpService.easemobGetUser, params, false, new BaseSingleObserver<ChatRegBean>() {

            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(ChatRegBean bean) {
                // Logs in with the first returned entity's username. If the list is empty, the
                // chat login is skipped, but navigation below still runs. The chat login is
                // asynchronous, and the navigation does not wait for its result.
                if (bean.getEntities().size() > 0) {
                    EMClient.getInstance().login(bean.getEntities().get(0).getUsername(), "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            // After a successful chat login, the groups and conversations are
                            // loaded from local storage into memory.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Log.d("main", "登录聊天服务器成功！");
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            Log.d("main", "登录聊天服务器失败！");
                        }
                    });
                }

                // Only the status-2 path sets isToMain; after the registration dialog it is false,
                // so this screen stays open.
                if (isToMain) {
                    showToastShort("登录成功!");
                    KeyBoardUtils.closeKeybord(getActivity());
                    readyGoThenKill(MainActivity.class);
                }
            }

            // When the request fails, the error is shown, but the user still goes on to
            // MainActivity if isToMain is set, so a chat failure does not block entering the app.
            @Override
            protected void onErrorFailure(String errStr) {

                showToast(errStr);
                if (isToMain) {
                    KeyBoardUtils.closeKeybord(getActivity());
                    readyGoThenKill(MainActivity.class);
                }
            }
        });
    }
}
