/*
 * Shows the account's phone number and links on to the password and phone-change screens. Each
 * onResume posts getPhone with the shop keeper's id as bid. A reply with code 100 fills both the
 * tel field and the label, and the phone row reads that field, so the row does nothing until a
 * reply has arrived.
 */
package com.meldetec.www.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CancelTelData;
import com.meldetec.www.module.login.ModifyAccountActivity;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

/**
 * The shop keeper's account security page, opened from the me page (PersonFragment): the
 * password (ChangePwActivity) and the account's phone (ModifyAccountActivity, which gets the
 * current phone, read with getPhone, as the extra "tel").
 */
public class AccountSafeActivity extends BaseActivity {

    TextView telTv;
    /**
     * Null until getPhone answers with code 100.
     */
    String tel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initViews() {
        setTitle("账号安全");
        telTv = (TextView) findViewById(R.id.tel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.rl_pw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(ChangePwActivity.class);
            }
        });
        findViewById(R.id.rl_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before the phone has loaded, or when the phone is empty, does nothing.
                if (!TextUtils.isEmpty(tel)) {
                    readyGoWithValue(ModifyAccountActivity.class, "tel", tel);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return, so a phone changed on ModifyAccountActivity shows here without
        // reopening the page.
        getPhoneRequest();
    }

    private void getPhoneRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.getPhone, params, CancelTelData.class, false, new INetCallBack<CancelTelData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CancelTelData data) {
                if (data != null) {
                    // Code 100 means success; any other code shows the server's info text as a
                    // toast.
                    if (data.getCode() == 100) {
                        tel = data.getData().getPhone();
                        telTv.setText(tel);
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
            }

            @Override
            public void onAfter(Object response) {
            }
        });
    }
}
