/*
 * First step of account cancellation. Tapping R.id.login opens a two-button confirmation dialog.
 * Confirming calls logoutNumber with only the session token, and on success logoutLocal clears the
 * local session, logs out of the EMClient chat session and opens the login screen. Cancelling only
 * closes the dialog.
 */
package com.meldetec.www.baping;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.eventutil.RxBus;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.event.LoginOutEvent;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销账号
 */
public class ZhuxiaozhanghaoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxzh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("注销账号");
        findViewById(R.id.login).setOnClickListener(v -> {
            DialogUtil.show2Btn(this, "您确定要注销账号吗?", "确定", (dialog, which) -> {
                // The dialog is closed before the request, so the request's progress indicator is
                // not covered by it.
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                // Only the token is sent here, with no mobile number or captcha.
                params.put("token", getToken());
                get(HttpService.logoutNumber, params, true, new BaseSingleObserver<String>() {
                    @Override
                    protected void onSucceed(String baseData) {
                        dismissDialog();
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

            }, "取消", (dialog, which) -> {
                // Cancelling changes nothing else.
                dialog.dismiss();

            });
        });
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }


    /**
     * 退出
     */
    final void logoutLocal(String baseData) {
        // Shows the server message, clears the stored and in-memory user, and posts LoginOutEvent.
        // It then logs out of EMClient, clears the alias in both forms, opens LoginActivity and
        // finishes InfoActivity and itself.
        showToast(baseData);
        (new PersoninfoDao(mContext)).deleteAll();
        RWMApplication.getInstance().setUserORM(null);
        RxBus.getDefault().post(new LoginOutEvent());
        EMClient.getInstance().logout(true);
        RWMApplication.getInstance().setAlias("");
        RWMApplication.getInstance().setAlias("",
                RWMApplication.getInstance().getApplicationContext());
        readyGo(LoginActivity.class);
        finishActivity(InfoActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
