/*
 * Runs the SMS-code login screen, where the user types a phone number and asks for a code by text
 * or by voice. Both code requests go first through changePwdPhoneRequest, which checks with the
 * server that the number is registered and then calls sendCodeRequest or sendVoiceCodeRequest.
 * Each of those starts a 60-second countdown held in sendTime, which onDestroy cancels. The login
 * button posts the phone, the code and device details taken from the host LoginActivity. On
 * success it replaces the stored user with a new UserORM, hands it to the application and opens
 * the next screen according to Is_enter.
 */
package com.meldetec.www.module.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.ui.BaseActivity;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.LoginData;
import com.meldetec.www.data.SendVoiceData;
import com.meldetec.www.data.UserORM;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.function.SendTime;
import com.meldetec.www.function.VoiceSendTime;
import com.meldetec.www.module.ad.AdListActivity;
import com.meldetec.www.module.home.ShopMainActivity;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.view.HighlightTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;
import java.util.List;

public class SmsLoginFragment extends BaseFragment {

    private String type;
    /**
     * Holds the countdown most recently started by a successful SMS or voice send, so onDestroy
     * can cancel it and its ticks stop touching views after the fragment is gone.
     */
    private CountDownTimer sendTime;

    /**
     * The "use voice code" link text; it is also handed to VoiceSendTime, which drives it during
     * the voice countdown.
     */
    @BindView(R.id.tv_result)
    HighlightTextView highlighttextView;

    @Override
    protected void immersionInit() {
        // Dark status-bar icons, for this screen's light background.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // sendTime stays null until a send succeeds, so a screen left without ever requesting a
        // code has nothing to cancel.
        if (sendTime != null) {
            sendTime.cancel();
        }
    }

    /**
     * Stores type in the arguments bundle rather than a constructor field, because Android
     * restores arguments when it recreates the fragment.
     */
    public static SmsLoginFragment newInstance(String type) {
        SmsLoginFragment login = new SmsLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        login.setArguments(bundle);
        return login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Requires the fragment to have been made through newInstance; without arguments
        // getArguments() returns null and this line throws.
        type = getArguments().getString("type");
        // Nothing is loaded for this screen, so the base loading page is switched straight to its
        // success state to show the form.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    Toolbar mToolbar;
    @Override
    protected void findView(View convertView) {
        mToolbar = (Toolbar) convertView.findViewById(R.id.toolbar);
        // findView uses the ButterKnife fields account, highlighttextView and del_fl, so it
        // depends on binding having run before the base class calls it.
        convertView.findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(RegisterRwmActivity.class);
            }
        });
        // The whole sentence is 13 characters; the key "语音验证码" is made clickable, and the colour
        // range 8 to 13 covers exactly those five characters, at indexes 8 to 12 with the end
        // index exclusive.
        highlighttextView.addContent("收不到短信？使用语音验证码")
                .addClickStyleByKey(new HighlightTextView.OnHighlightClickListener() {
            @Override
            public void onTextClick(int flag, View view) {
                // Checks the number the same way as the SMS button: first that it is empty, then
                // its format. Argument 2 sends changePwdPhoneRequest down the voice-code path.
                String trim = account.getText().toString();
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(getActivity(), "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!BaseActivity.checkPhoneNum(trim)) {
                    Toast.makeText(getActivity(), "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    changePwdPhoneRequest(2);
                }
            }
        }, true, "语音验证码")
                .addFontColorStyle(ContextCompat.getColor(getActivity(), R.color.haodian_blue), 8, 13).build();
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button shows only while the field holds text. Clearing through del_fl
                // also lands here with length 0.
                if (charSequence.toString().length() == 0) {
                    del_fl.setVisibility(View.GONE);
                } else {
                    del_fl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @BindView(R.id.account) MaterialEditText account;
    @BindView(R.id.code) MaterialEditText code;
    @BindView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    @BindView(R.id.tv_time)
    HighlightTextView tv_time;

    @BindView(R.id.del_fl)
    View del_fl;

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_sms_login, null);
    }

    /**
     * A type of 1 asks for an SMS code and any other value asks for a voice code. The registration
     * check counts code 200 as success, unlike the send and login calls, which use 100; any other
     * code is reported as an unregistered number. A null response only dismisses the dialog.
     */
    private void changePwdPhoneRequest(final int type) {
        String trim = account.getText().toString();
        showProgressDialog1();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("telphone", trim);
        post(HttpService.checkTel, hashMap, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onSuccess(CommonData obj) {
                dismissDialog();
                // The progress dialog is already dismissed here. The SMS request runs without one,
                // while the voice request shows its own.
                if (null != obj) {
                    if (obj.getCode() == 200) {
                        //请求验证码
                        if (type == 1) {
                            sendCodeRequest();
                        } else {
                            sendVoiceCodeRequest();
                        }
                    } else {
                        showToast("该手机号未注册!");
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorcode, Exception exception) {
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object useTime) {

            }
        });
    }

    @OnClick({R.id.account, R.id.del_fl, R.id.login, R.id.tv_get_code_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.del_fl:
                // Hiding del_fl here is also done by the TextWatcher when setText("") empties the
                // field.
                del_fl.setVisibility(View.GONE);
                account.setText("");
                break;
            case R.id.tv_get_code_reg:
                String trim1 = account.getText().toString();
                if (TextUtils.isEmpty(trim1)) {
                    Toast.makeText(getActivity(), "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!BaseActivity.checkPhoneNum(trim1)) {
                    Toast.makeText(getActivity(), "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    changePwdPhoneRequest(1);
                }
                break;
            // The checks run in order: empty phone, phone format, then empty code. Only the code's
            // presence is checked, not its form, before codeLoginRequest posts it.
            case R.id.login:
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!BaseActivity.checkPhoneNum(phone)) {
                    Toast.makeText(getActivity(), "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else if(TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                } else {
                    codeLoginRequest();
                }
                break;
        }

    }

    /**
     * This call shows no progress dialog of its own; dismissDialog closes the one shown by
     * changePwdPhoneRequest. Success is code 100; any other code shows the server's info text.
     */
    private void sendCodeRequest() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("telphone", account.getText().toString());
        post(HttpService.sendCode, hashMap, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onSuccess(CommonData obj) {
                dismissDialog();
                if (null != obj) {
                    if (obj.getCode() == 100) {
                        // 60 * 1000 ms with a 1000 ms step gives a 60-second countdown ticking
                        // once a second on the get-code button.
                        sendTime = new SendTime(60 * 1000, 1000, tv_get_code_reg, getActivity()).start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(obj.getInfo());
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorcode, Exception exception) {
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object useTime) {

            }
        });
    }
    /**
     * The casts require the host activity to be LoginActivity, because device id, model and brand
     * are read from its fields; any other host throws ClassCastException.
     */
    private void codeLoginRequest() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("telphone", account.getText().toString());
        map.put("code", code.getText().toString());
        map.put("s_id", ((LoginActivity) getActivity()).deviceId);
        map.put("s_name", ((LoginActivity)getActivity()).phoneModel);
        map.put("name", ((LoginActivity)getActivity()).brand);
        post(HttpService.login, map, LoginData.class, false, new INetCallBack<LoginData>() {
            @Override
            public void onSuccess(LoginData loginData) {
                if (null != loginData) {
                    if (loginData.getCode() == 100) {
                        // The queryForAll calls only feed log lines. deleteAll runs before add, so
                        // the new login replaces any user stored earlier.
                        UserDao dao = new UserDao(mContext);
                        List<UserORM> list = dao.queryForAll();
                        if ( null != list) {
                            Log.e("devuser query1 size1 = ", list.size()+"");
                        }
                        dao.deleteAll();
                        List<UserORM> list1 = dao.queryForAll();
                        if ( null != list1) {
                            Log.e("devuser query1 size1 = ", list1.size()+"");
                        }
                        UserORM userORM = new UserORM();
                        userORM.setUid(loginData.getData().getId());
                        userORM.setIs_enter(loginData.getData().getIs_enter());
                        userORM.setHead_pic(loginData.getData().getPhoto());
                        userORM.setNick_name(loginData.getData().getNickname());
                        userORM.setToken(loginData.getData().getToken());
                        userORM.setIs_delivery(loginData.getData().getIs_delivery());
                        userORM.setSend_price(loginData.getData().getSend_price());
                        dao.add(userORM);
                        List<UserORM> list2 = dao.queryForAll();
                        if ( null != list2) {
                            Log.e("devuser query1 size1 = ", list2.size()+"");
                        }
                        // The application holds the current user as well, so other screens can
                        // read it without a database query.
                        RWMApplication.getInstance().setUserORM(userORM);
                        showToastShort("登录成功!");
                        ((BaseActivity)getActivity()).finishActivity(AdListActivity.class);
                        // Is_enter "1" goes to ShopMainActivity, and any other value goes to
                        // AdListActivity. A null Is_enter would throw on equals().
                        if (!userORM.getIs_enter().equals("1")) {
                            readyGoThenKill(AdListActivity.class);
                        } else {
                            readyGoThenKill(ShopMainActivity.class);
                        }
                    } else {
                        // On code 100 the dialog is left open while the screen is replaced. Any
                        // other code dismisses it and shows the server's info text.
                        dismissDialog();
                        showToast(loginData.getInfo());
                    }
                } else {
                    dismissDialog();
                    showToast("登录失败!");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorcode, Exception exception) {
                dismissDialog();
                showToast("登录失败!");
            }

            @Override
            public void onAfter(Object useTime) {

            }
        });
    }

    /**
     * This request sends the number under the key "tel", whereas the other calls use "telphone".
     */
    private void sendVoiceCodeRequest() {
        showProgressDialog1();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tel", account.getText().toString());
        post(HttpService.sendVoiceCode, hashMap, SendVoiceData.class, false, new INetCallBack<SendVoiceData>() {
            @Override
            public void onSuccess(SendVoiceData obj) {
                dismissDialog();
                if (null != obj) {
                    // Code 100 starts the voice countdown using the link, tv_time, the get-code
                    // button and begin_tel from the response data. getData() must be non-null in
                    // that case.
                    if (obj.getCode() == 100) {
                        sendTime = new VoiceSendTime(60 * 1000, 1000, highlighttextView ,tv_time, tv_get_code_reg, getActivity(), obj.getData().getBegin_tel()).start();
                    }
                    // Shows the server's info text for any non-null response, including a
                    // successful one.
                    showToast(obj.getInfo());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorcode, Exception exception) {
                dismissDialog();
                showToastError("发送失败，请检查网络环境!");
            }

            @Override
            public void onAfter(Object useTime) {

            }
        });
    }
}
