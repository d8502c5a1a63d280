/*
 * Lets the user change the account's mobile number: the first text field holds the new number and
 * the second holds the verification code. Tapping the get-code view requests a code for the
 * entered number under the event name doctor_change_mobile. On success it starts a SendTime
 * countdown on that view. Tapping the submit view sends the number and the code to the
 * change-mobile endpoint and closes the screen on success. The countdown timer is the state shared
 * between the request callback and onDestroy, which cancels it and clears it.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.function.SendTime;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class ChangeTelActivity extends BaseActivity {

    @BindView(R.id.pw)
    EditText password;
    @BindView(R.id.pw2)
    EditText pw2;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    /**
     * Countdown that drives tvGetCode. It is replaced on each successful code request and is null
     * before the first one and after onDestroy.
     */
    private SendTime timer;


    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("修改手机号");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the window content, so it runs after super.onCreate. The bound
        // fields stay null until this line has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.fl_up, R.id.tvGetCode})
    public void onClick(View v) {

        // Both texts are read before branching, so each button sees the current input. An empty
        // number stops either action with a toast before any request is made.
        String pwTxt = password.getText().toString();
        String pw2Txt = pw2.getText().toString();
        switch (v.getId()) {
            case R.id.fl_up://提交
                if (TextUtils.isEmpty(pwTxt)) {
                    Toast.makeText(this, "请输入原密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Submitting also needs a code, while requesting a code needs only the number.
                if (TextUtils.isEmpty(pw2Txt)) {
                    Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                update(pwTxt,pw2Txt);
                break;
            case R.id.tvGetCode:
                if (TextUtils.isEmpty(pwTxt)) {
                    Toast.makeText(this, "请输入原密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCodeRequest(pwTxt);
                break;
        }
    }
private void sendCodeRequest(String num){
    HashMap<String, String> map = new HashMap<>();
    map.put("mobile", num);
    map.put("event", "doctor_change_mobile");
    post(HttpService.sendCode, map, true, new BaseSingleObserver<String>() {
        @Override
        protected void onStart() {
        }

        @Override
        protected void onSucceed(String result) {
            dismissDialog();
            // Any countdown still running from an earlier send is cancelled before a new one is
            // made, so two timers never update the same view.
            if (timer != null) {
                timer.cancel();
            }
            // Total length is 60 * 1000 = 60000 ms with a 1000 ms interval, driving tvGetCode for
            // this activity.
            timer = new SendTime(60 * 1000, 1000, tvGetCode, ChangeTelActivity.this);
            timer.start();
            showToast("验证码发送成功!");
        }

        @Override
        protected void onErrorFailure(String s) {
            dismissDialog();
            showToast(s);
        }
    });
}
    private void update(String pwTxt,String pw2Txt) {
        HashMap<String, String> map = new HashMap<>();
        // The number goes out as mobile and the code as captcha. On success, finish() returns to
        // the previous screen; on failure the server's message is shown and the screen stays.
        map.put("mobile", pwTxt);
        map.put("captcha", pw2Txt);

        post(HttpService.changemobile, map, true, new BaseSingleObserver<String>() {
            @Override
            protected void onStart() {
            }

            @Override
            protected void onSucceed(String result) {
                dismissDialog();
                showToast("修改成功");
                finish();
            }

            @Override
            protected void onErrorFailure(String s) {
                dismissDialog();
                showToast(s);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xgtel;
    }


}
