/*
 * Second step of account cancellation, confirmed by an SMS code. The stored username is shown as
 * the phone number and is also sent as the mobile parameter. Tapping logoutCode requests a code
 * for the doctor_cancel_account event and, on success, starts a 60-second countdown on sendCode.
 * Tapping logout requires a non-empty code, then calls logoutNumber with mobile, captcha and
 * token. On success, logoutLocal clears the local session and goes to the login screen.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.gaom.baselib.eventutil.RxBus;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseData;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.event.LoginOutEvent;
import com.meldetec.www.function.SendTime;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销账号
 */
public class Zhuxiaozhanghao2Activity extends BaseActivity {

    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.sendCode)
    TextView sendCode;
    @BindView(R.id.logoutCode)
    LinearLayout logoutCode;
    @BindView(R.id.logout)
    FrameLayout logout;
    @BindView(R.id.editCode)
    EditText editCode;
    /**
     * Null until a code is sent successfully, which is why onDestroy checks it before cancelling.
     */
    SendTime sendTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxzh2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The BindView fields above stay null until this call fills them through the generated
        // binding class.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        phone.setText(getPersonInfoUsername());
        setTitle("注销账号");
    }

    /**
     * Never returns null. When there is no stored person info or its username is empty, the result
     * is "", which is both displayed and sent as mobile.
     */
    public String getPersonInfoUsername() {
        if (RWMApplication.getInstance().getPersoninfoORM() == null) {
            return "";
        }

        if (TextUtils.isEmpty(RWMApplication.getInstance().getPersoninfoORM().getUsername())) {
            return "";
        }
        return RWMApplication.getInstance().getPersoninfoORM().getUsername();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        logoutCode.setOnClickListener(v -> {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", getPersonInfoUsername());
            params.put("event", "doctor_cancel_account");
            post(HttpService.sendCode, params, true, new BaseSingleObserver<BaseData<String>>() {
                @Override
                protected void onSucceed(BaseData<String> baseData) {
                    dismissDialog();
                    // Each successful send creates a new countdown of 60000 ms in 1000 ms ticks,
                    // that is 60 ticks, driving the sendCode view.
                    sendTime = new SendTime(60000L, 1000L, sendCode, Zhuxiaozhanghao2Activity.this);
                    sendTime.start();
                    showToast("验证码发送成功!");
                }

                @Override
                protected void onErrorFailure(String resMsg) {
                    // On failure the message is shown and the countdown does not start.
                    dismissDialog();
                    showToast(resMsg);
                }

                @Override
                protected void onStart() {

                }
            });
        });

        logout.setOnClickListener(v -> {
            // The input is trimmed, so a code made only of spaces counts as empty and no request
            // is sent.
            if(editCode.getText().toString().trim().equals("")){
                showToast("请输入验证码");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", getPersonInfoUsername());
            params.put("captcha",editCode.getText().toString().trim());
            // The trimmed code and the session token go with the mobile number to the cancellation
            // endpoint.
            params.put("token",getToken());
            get(HttpService.logoutNumber, params, true, new BaseSingleObserver<String>() {
                @Override
                protected void onSucceed(String baseData) {
                    dismissDialog();
                    // The success body string is shown as a toast inside logoutLocal.
                    logoutLocal(baseData);
                }

                @Override
                protected void onErrorFailure(String resMsg) {
                    dismissDialog();
                    showToast(resMsg);
                }

                @Override
                protected void onStart() {

                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendTime != null) {
            sendTime.cancel();
        }
        ImmersionBar.with(this).destroy();
    }

    /**
     * 退出
     */
    final void logoutLocal(String baseData) {
        // Shows the server message, then deletes the stored person rows and the in-memory user,
        // and posts LoginOutEvent on RxBus. It clears the alias through both setAlias overloads,
        // opens LoginActivity, and finishes the InfoActivity and ZhuxiaozhanghaoActivity screens
        // and this one.
        showToast(baseData);
        (new PersoninfoDao(mContext)).deleteAll();
        RWMApplication.getInstance().setUserORM(null);
        RxBus.getDefault().post(new LoginOutEvent());
        RWMApplication.getInstance().setAlias("");
        RWMApplication.getInstance().setAlias("",
                RWMApplication.getInstance().getApplicationContext());
        readyGo(LoginActivity.class);
        finishActivity(InfoActivity.class);
        finishActivity(ZhuxiaozhanghaoActivity.class);
        finish();
    }

}
