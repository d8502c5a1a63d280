/*
 * Collects a phone number and an SMS code, then sends a transfer request for one of two fixed
 * amounts chosen with the ayuan and byuan buttons. Requesting a code first checks the number, and
 * a successful send starts a 60-second countdown on the code button. The submit button posts the
 * phone, code, token and amount, and the screen closes when the server answers with code 100. A
 * toolbar icon opens ZhuanzhangListActivity.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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

public class ZhuanzhangActivity extends BaseActivity {

    /**
     * 1 selects the ayuan amount and 2 the byuan amount; it starts at 1, so submitting without
     * tapping either button sends the first amount.
     */
    int amountType=1;
    /**
     * sendTime is created only after a code is sent, so it stays null until then; onDestroy
     * cancels it when present.
     */
    SendTime sendTime;

    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    @BindView(R.id.ayuan)
    TextView ayuan;
    @BindView(R.id.byuan)
    TextView byuan;
    @BindView(R.id.tel)
    EditText tel;
    @BindView(R.id.sms)
    EditText sms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuanzhang;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true)
                .init();
        setTitle("转账");

    }

    @Override
    protected void initData() {
        setRightImg(R.drawable.jiluicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(ZhuanzhangListActivity.class);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown so it no longer ticks against tv_get_code_reg after the
        // activity is gone.
        if (sendTime != null) {
            sendTime.cancel();
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.ayuan, R.id.tv_get_code_reg, R.id.fl_up,R.id.byuan})
    public void onClick(View view) {

        switch (view.getId()) {

            // The chosen button gets white text and bgshapa while the other gets text_black2b and
            // bgshap, so exactly one appears selected.
            case R.id.ayuan:
                ayuan.setTextColor(ContextCompat.getColor(this, R.color.white));
                byuan.setTextColor(ContextCompat.getColor(this, R.color.text_black2b));
                ayuan.setBackgroundResource(R.drawable.bgshapa);
                byuan.setBackgroundResource(R.drawable.bgshap);
                amountType = 1;

                break;

            case R.id.byuan:
                byuan.setTextColor(ContextCompat.getColor(this, R.color.white));
                ayuan.setTextColor(ContextCompat.getColor(this, R.color.text_black2b));
                byuan.setBackgroundResource(R.drawable.bgshapa);
                ayuan.setBackgroundResource(R.drawable.bgshap);
                amountType = 2;

                break;

            case R.id.fl_up:
                // Only emptiness is checked here; the phone format is checked only when requesting
                // a code.
                if (TextUtils.isEmpty(tel.getText().toString()) || TextUtils.isEmpty(sms.getText().toString())) {
                    showToast("请填写完整信息!");
                }else {
                    toTransfer();
                }
                break;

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

    private void toTransfer() {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        // Any amountType other than 1 sends "1100", so byuan's value of 2 maps to "1100" and the
        // default of 1 maps to "110".
        if (amountType==1) {
            map.put("money", "110");
        }else {
            map.put("money", "1100");
        }
        map.put("phone", tel.getText().toString());
        map.put("code", sms.getText().toString());

        post(HttpService.toTransfer, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData result) {
                dismissDialog();
                if (result != null) {
                    // Only code 100 closes the screen, but the server's info text is shown either
                    // way, so a failure reason reaches the user while the form stays filled.
                    if (result.getCode() == 100) {
                        finish();
                    }
                    showToast(result.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception ex) {
                // A network error dismisses the dialog and shows a failure message.
                dismissDialog();
                showToast("转账失败，请稍后重试!");
            }

            @Override
            public void onAfter(Object response) {
            }
        });
    }

    private void sendCodeRequest(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        post(HttpService.sendCode, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData result) {

                dismissDialog();
                if (result != null) {
                    if (result.getCode() == 100) {
                        // The countdown runs for 60 seconds in one-second steps and updates
                        // tv_get_code_reg; it starts only on code 100.
                        sendTime = new SendTime(60 * 1000L, 1000L, tv_get_code_reg, ZhuanzhangActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        // Any other code shows the server's message and starts no countdown, so
                        // the user can ask for a code again at once.
                        showToast(result.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception ex) {
                // No countdown starts on a network error either.
                dismissDialog();
                showToast("验证码发送失败,请检查网络后重试!");
            }

            @Override
            public void onAfter(Object response) {
            }
        });
    }

}
