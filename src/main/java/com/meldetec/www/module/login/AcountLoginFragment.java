/*
 * Checks the phone number and password on the page. It then posts them together with the login
 * type from the arguments and device details read from the host LoginActivity. On success it
 * replaces the stored user with the one returned and leaves for the next screen. Every request
 * casts getActivity() to LoginActivity, so this fragment works only inside that activity. The
 * progress dialog is dismissed on the failure paths; on success the screen is replaced instead.
 */
package com.meldetec.www.module.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.ui.BaseActivity;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.LoginData;
import com.meldetec.www.data.UserORM;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.module.ad.AdListActivity;
import com.meldetec.www.module.home.ShopMainActivity;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

/**
 * Account-and-password login, the first page of LoginActivity: login type "1" with the phone
 * number and the password. On code 100 the shop keeper becomes the one stored user (UserDao) and
 * is_enter "1" opens ShopMainActivity, any other value AdListActivity, as the SMS page does. Links
 * to password recovery and registration.
 */
public class AcountLoginFragment extends BaseFragment {

    /**
     * Read from the "type" argument in initListener and sent as the request's type field.
     */
    private String type;
    private EditText account;
    private EditText password;

    /**
     * Putting type into the arguments lets it survive the fragment being recreated by the system.
     */
    public static AcountLoginFragment newInstance(String type) {
        AcountLoginFragment login = new AcountLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        login.setArguments(bundle);
        return login;
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_acount_login, null);
    }

    @Override
    protected void findView(View convertView) {
        account = convertView.findViewById(R.id.account);
        password = convertView.findViewById(R.id.password);
        // The checks run in order and stop at the first failure: empty number, then a number
        // checkPhoneNum rejects, then an empty password. The request is sent only when all of them
        // pass; the password's format is not checked on this page.
        convertView.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "手机号码为空!", Toast.LENGTH_SHORT).show();
                } else if (!BaseActivity.checkPhoneNum(phone)) {
                    Toast.makeText(getActivity(), "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password.getText().toString())) {
                    showToast("请输入密码!");
                } else {
                    passwordLoginRequest();
                }
            }
        });
        convertView.findViewById(R.id.forget_pw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(ForgetPwRwmActivity.class);
            }
        });
        convertView.findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(RegisterRwmActivity.class);
            }
        });
    }

    @Override
    protected void initListener() {
        // Expects arguments set by newInstance; the page is marked loaded at once because it
        // fetches nothing.
        type = getArguments().getString("type");
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void initData() {

    }

    private void passwordLoginRequest() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("telphone", account.getText().toString());
        map.put("password", password.getText().toString());
        // Device id, phone model and brand are fields of the host LoginActivity; in any other
        // activity these casts throw ClassCastException.
        map.put("s_id", ((LoginActivity) getActivity()).deviceId);
        map.put("s_name", ((LoginActivity) getActivity()).phoneModel);
        map.put("name", ((LoginActivity) getActivity()).brand);
        post(HttpService.login, map, LoginData.class, false, new INetCallBack<LoginData>() {
            @Override
            public void onSuccess(LoginData loginData) {
                if (null != loginData) {
                    if (loginData.getCode() == 100) {
                        UserDao dao = new UserDao(mContext);
                        // All old rows are deleted before the add, so the table holds only this
                        // user, and the same object is also set on the application for use in
                        // memory.
                        dao.deleteAll();
                        UserORM userORM = new UserORM();
                        userORM.setUid(loginData.getData().getId());
                        userORM.setIs_enter(loginData.getData().getIs_enter());
                        userORM.setHead_pic(loginData.getData().getPhoto());
                        userORM.setNick_name(loginData.getData().getNickname());
                        userORM.setToken(loginData.getData().getToken());
                        userORM.setIs_delivery(loginData.getData().getIs_delivery());
                        userORM.setSend_price(loginData.getData().getSend_price());
                        dao.add(userORM);
                        RWMApplication.getInstance().setUserORM(userORM);
                        showToastShort("登录成功!");
                        ((BaseActivity) getActivity()).finishActivity(AdListActivity.class);
                        // is_enter is compared as a string: "1" goes to ShopMainActivity, and any
                        // other value, such as "0", goes to AdListActivity; either way this
                        // fragment's activity is closed.
                        if (!userORM.getIs_enter().equals("1")) {
                            readyGoThenKill(AdListActivity.class);
                        } else {
                            readyGoThenKill(ShopMainActivity.class);
                        }
                    } else {
                        // Any code other than 100 shows the server's info text and leaves the user
                        // on the page to try again.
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
                // A request error shows a general failure message and keeps what was typed.
                dismissDialog();
                showToast("登录失败!");
            }

            @Override
            public void onAfter(Object useTime) {

            }
        });
    }
}
