/*
 * Unbinds a WeChat or Alipay account after the user confirms an SMS code, choosing the platform by
 * whether the intent carries a "wx" extra. A code is requested on entry and can be resent. The
 * login button validates phone and code, then posts them to the matching relieve endpoint. A
 * code-100 reply closes this screen and BindAlipayActivity; other codes show the server's message.
 */
package com.meldetec.www.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.function.SendTime;
import com.meldetec.www.module.good.BindAlipayActivity;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class CancelBindAlipayActivity extends BaseActivity {
    @BindView(R.id.tel)
    TextView telTv;

    @BindView(R.id.code)
    EditText code;


    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    /**
     * Helper attached to the get-code button; it is replaced on each successful send and cancelled
     * in onDestroy.
     */
    SendTime sendTime;

    String tel;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendTime != null) {
            sendTime.cancel();
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        if (getIntent().getStringExtra("wx") != null) {
            setTitle("解绑微信");
        }else {
            setTitle("解绑支付宝");
        }

        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        // tel comes only from the intent; onClick checks it for empty before use.
        tel = getIntent().getStringExtra("tel");
        telTv.setText(tel);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Sends the first code on entry, so the get-code button is mainly for resending.
        sendCodeRequest(tel);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_bind_alipay;
    }

    @OnClick({R.id.tv_get_code_reg, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {

            // Validation order is presence, format via checkPhoneNum, then code entered; the "wx"
            // extra then decides which unbind request is sent.
            case R.id.login:
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!checkPhoneNum(tel)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                } else if (getIntent().getStringExtra("wx")!=null){
                    relieveWxAuthRequest();

                }else {
                    relieveAliAuthRequest();

                }
                break;

            case R.id.tv_get_code_reg:
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else {
                    sendCodeRequest(tel);
                }
                break;
        }
    }


    //http 获取验证码
    private void sendCodeRequest(final String telphone) {
        // Code 100 cancels any older SendTime, starts a new one and confirms; another code shows
        // the server's info text; a null reply shows nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put("telphone", telphone);
        post(HttpService.sendCode, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();

                if (data != null) {
                    if (data.getCode() == 100) {
                        // Exceptions from cancelling are ignored so the new SendTime still starts.
                        try {
                            if (sendTime != null) {
                                sendTime.cancel();
                            }
                        } catch (Exception e) {

                        }
                        sendTime = new SendTime(60000, 1000, tv_get_code_reg, CancelBindAlipayActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(data.getInfo());
                    }
                }


            }


            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object originalResponse) {

            }
        });

    }

    /**
     * Sends the user id from getUid, the phone and the SMS code. The code travels with the unbind
     * request itself, with no separate check call as on the bind screen.
     */
    private void relieveAliAuthRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());

        params.put("phone", tel);
        params.put("code", code.getText().toString());
        post(HttpService.relieveAliAuth, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                if (data != null) {

                    if (data.getCode() == 100) {
                        showToastSuccess(data.getInfo());
                        finish();
                        // Also asks finishActivity to close BindAlipayActivity, so the user does
                        // not land back on it after this screen closes.
                        finishActivity(BindAlipayActivity.class);
                    } else {
                        showToastError(data.getInfo());
                    }


                } else {
                    dismissDialog();


                }
            }


            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object originalResponse) {

            }
        });

    }


    private void relieveWxAuthRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());

        params.put("phone", tel);
        params.put("code", code.getText().toString());
        // Parses into the inner Data and shows its data string, not info, in both the success and
        // the error toast. Any exception in this handler is caught and ignored.
        post(HttpService.relieveWxAuth, params, Data.class, false, new INetCallBack<Data>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data data) {
                try {


                    if (data != null) {
                        if (data.getCode() == 100) {
                            showToastSuccess(data.getData());
                            finish();
                            finishActivity(BindAlipayActivity.class);
                        } else {
                            showToastError(data.getData());
                        }
                    } else {
                        dismissDialog();
                    }
                }catch (Exception e){

                }
            }


            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object originalResponse) {

            }
        });
    }


    /**
     * Holds the relieveWxAuth reply. Its data field is read as plain text; info and desc are
     * parsed but not used here.
     */
    class Data {


        private int code;
        private String info;
        private String desc;
     private String data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

}
