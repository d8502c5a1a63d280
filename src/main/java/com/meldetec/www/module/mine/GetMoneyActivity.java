/*
 * Withdrawal screen. It shows the balance passed in the launching intent and checks on every
 * resume which payout accounts, Alipay and WeChat, are bound. It then lets the user pick one and
 * request a withdrawal. checkoutAliAuthRequest sets the bind buttons and the tick views iv_aly and
 * iv_wx, and those visibilities are the shared state the click handler reads later to pick the
 * payout type. A successful withdrawal clears the input, reloads the balance through
 * findAccountMoneyRequest and shows a confirmation dialog. Binding goes through getPhone, which
 * fetches the user's phone and opens BindSendcodeActivity.
 */
package com.meldetec.www.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CancelTelData;
import com.meldetec.www.data.CheckAlipayData;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.YuEData;
import com.meldetec.www.function.html5.WebActivity;
import com.meldetec.www.net.HttpService;

import java.text.DecimalFormat;
import java.util.HashMap;

public class GetMoneyActivity extends BaseActivity {
    /**
     * Account label rows; once the binding check succeeds, their text is replaced with the bound
     * account's name.
     */
    @BindView(R.id.tvali)
    TextView tvali;
    @BindView(R.id.tvwx)
    TextView tvwx;
    /**
     * Bind buttons: VISIBLE means the account still needs binding or completing, and GONE means it
     * is usable. onClick uses this to decide whether a row can be selected.
     */
    @BindView(R.id.gobindal)
    TextView gobindal;
    @BindView(R.id.gobindwx)
    TextView gobindwx;
    /**
     * Selection ticks; the visible one decides the payout type sent with a withdrawal, and the
     * handlers here leave at most one of them visible.
     */
    @BindView(R.id.iv_aly)
    View iv_aly;
    @BindView(R.id.iv_wx)
    View iv_wx;
    @BindView(R.id.et_des)
    EditText moneyEt;
    /**
     * Holds the balance as "￥" followed by a number; the withdraw handler strips the sign and
     * parses the number back, so the text must stay in that form.
     */
    @BindView(R.id.balance)
    TextView balanceTV;
    /**
     * Kept as fields because the dialog buttons built in getPhoneView and getTipPhoneView dismiss
     * the dialogs through these references.
     */
    AlertDialog alertDialog;
    AlertDialog alertTipDialog;
    private String money = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_money;
    }

    /**
     * The balance comes only from the "balance" string extra here; later updates come from
     * findAccountMoneyRequest.
     */
    @Override
    protected void initViews() {
        ImmersionBar.with(GetMoneyActivity.this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("提现");
        Intent intent = getIntent();
        String balance = intent.getStringExtra("balance");
        balanceTV.setText("￥" + balance);
    }

    @Override
    protected void initData() {
    }

    /**
     * Rechecks the bindings every time the screen comes back, so returning from the binding or
     * profile screens updates the buttons and ticks.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkoutAliAuthRequest();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(GetMoneyActivity.this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Handles every click wired by the binding class. An account row only moves the tick when its
     * bind button is GONE, so an unbound account can't be selected.
     */
    @OnClick({R.id.ll_alipay, R.id.ll_wx, R.id.gobindal, R.id.gobindwx, R.id.chongzhi, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay:
                if (gobindal.getVisibility() == View.GONE) {
                    iv_aly.setVisibility(View.VISIBLE);
                    iv_wx.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_wx:
                if (gobindwx.getVisibility() == View.GONE) {
                    iv_aly.setVisibility(View.GONE);
                    iv_wx.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.gobindal:
                getPhone(false);
                break;
            // When the WeChat button carries the complete-profile text set in
            // checkoutAliAuthRequest, it opens the profile web page with the user id; otherwise it
            // starts the phone-verified binding flow with the WeChat flag.
            case R.id.gobindwx:
                if (gobindwx.getText().toString().equals("去完善资料")) {
                    Intent intent = new Intent(GetMoneyActivity.this, WebActivity.class);
                    intent.putExtra("url", "https://www.shop.example/public/static/html/letterorder.html?uid=" + getUid());
                    intent.putExtra("title", " ");
                    startActivity(intent);
                } else {
                    getPhone(true);
                }
                break;
            case R.id.delete:
                if (moneyEt != null) {
                    moneyEt.setText("");
                }
                break;
            // Validates the amount before sending. Empty input does nothing, and otherwise the
            // value must be above 0, from 1 to 10000 inclusive, and not above the balance. For
            // example, "12.5" against "￥20.00" passes every check, "0.5" gets the range toast and
            // "25" gets the insufficient-balance toast.
            case R.id.chongzhi:
                String m = moneyEt.getText().toString();
                String b = balanceTV.getText().toString().replace("￥", "");
                if (TextUtils.isEmpty(m)) {
                    return;
                }
                // A non-numeric amount or balance lands in the catch, which breaks out with no
                // request and no toast.
                try {
                    double answer = Double.parseDouble(m);
                    double balance = Double.parseDouble(b);
                    if (answer <= 0) {
                        showToast("请输入提现金额!");
                        return;
                    } else {
                        if (answer < 1) {
                            showToast("单次提现范围：1元~1万元!");
                            return;
                        } else if (answer > 10000) {
                            showToast("单次提现范围：1元~1万元!");
                            return;
                        } else if (answer > balance) {
                            showToast("余额不足!");
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // WeChat is checked first and sends type "1", and Alipay sends "0". With neither
                // tick shown, the user is asked to bind an account instead.
                if (iv_wx.getVisibility() == View.VISIBLE) {
                    withdrawRequest(m, "1");
                } else if (iv_aly.getVisibility() == View.VISIBLE) {
                    withdrawRequest(m, "0");
                } else {
                    alertDialog = new AlertDialog.Builder(GetMoneyActivity.this)
                            .setView(getPhoneView()) // 自定义dialog
                            .create();
                    alertDialog.show();
                }
                break;
        }
    }

    /**
     * The dismiss listener reads alertDialog at click time, which comes after the builder's result
     * has been assigned to the field.
     */
    private View getPhoneView() {
        View rootView = LayoutInflater.from(GetMoneyActivity.this).inflate(R.layout.dialog_onebtn, null);
        TextView content = (TextView) rootView.findViewById(R.id.dialog_tv_keyword);
        content.setText("请先绑定微信或支付宝！\n之后即可提现");
        rootView.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        return rootView;
    }

    /**
     * Uses the same one-button layout as getPhoneView, with text confirming the request and a
     * button that closes alertTipDialog.
     */
    private View getTipPhoneView() {
        View rootView = LayoutInflater.from(GetMoneyActivity.this).inflate(R.layout.dialog_onebtn, null);
        TextView content = (TextView) rootView.findViewById(R.id.dialog_tv_keyword);
        content.setText("已申请提现！\n到账时间详见“提现须知”");
        rootView.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertTipDialog.dismiss();
            }
        });
        return rootView;
    }

    //提现
    private void withdrawRequest(String money, String type) {
        // Sends the user id, the amount string as typed and the payout type to the withdraw
        // endpoint.
        HashMap<String, String> para = new HashMap<>();
        para.put("bid", getUid());
        para.put("money", money);
        para.put("type", type);
        post(HttpService.withdraw, para, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData info) {
                dismissDialog();
                if (info != null) {
                    // Code 100 is the success code. On success the field is cleared and the
                    // balance reloaded before the confirmation dialog opens; any other code shows
                    // the server's message.
                    if (info.getCode() == 100) {
                        moneyEt.setText("");
                        findAccountMoneyRequest();
                        alertTipDialog = new AlertDialog.Builder(GetMoneyActivity.this)
                                .setView(getTipPhoneView()) // 自定义dialog
                                .create();
                        alertTipDialog.show();
                    } else {
                        showToastError(info.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object body) {
            }

        });
    }

    //查询账户余额
    private void findAccountMoneyRequest() {
        // Reloads the balance after a successful withdrawal.
        HashMap map1 = new HashMap<>();
        map1.put("bid", "" + getUid());
        post(HttpService.findAccountMoney, map1, YuEData.class, false, new INetCallBack<YuEData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(YuEData info) {
                try {
                    dismissDialog();
                    // Formats to two decimals, so 12.5 becomes "￥12.50". Any exception, such as
                    // from a null response, is swallowed and leaves the old text in place.
                    DecimalFormat df = new DecimalFormat("0.00");
                    balanceTV.setText("￥" + df.format(info.getData()));
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object body) {
            }

        });
    }

    /**
     * Shows a progress dialog, then fetches the user's binding state; the response sets both bind
     * buttons, both ticks and the account labels.
     */
    private void checkoutAliAuthRequest() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        post(HttpService.checkoutAliAuth, map, CheckAlipayData.class, false, new INetCallBack<CheckAlipayData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckAlipayData checkAlipayData) {
                if (checkAlipayData != null) {
                    if (checkAlipayData.getCode() == 100) {
                        // An is_ali of 0 means there is no Alipay record. A record without account
                        // details shows the bind button with the complete-profile text.
                        if (checkAlipayData.getData().getIs_ali() == 0) {//没有支付绑定记录  去绑定
                            gobindal.setVisibility(View.VISIBLE);
                            iv_aly.setVisibility(View.GONE);
                        } else {//有支付宝绑定记录
                            if (checkAlipayData.getData().getAli() != null) {
                                tvali.setText("支付宝(" + checkAlipayData.getData().getAli().getAli_name() + ")");
                                gobindal.setVisibility(View.GONE);
                                iv_aly.setVisibility(View.VISIBLE);
                            } else {
                                gobindal.setVisibility(View.VISIBLE);
                                iv_aly.setVisibility(View.GONE);
                                gobindal.setText("去完善资料");
                            }
                        }
                        // A non-null is_wx shows the WeChat bind button. Otherwise, a null is_zs
                        // counts as fully bound and shows the WeChat nickname, while a non-null
                        // is_zs asks the user to complete the profile.
                        if (checkAlipayData.getData().getIs_wx() != null) {
                            gobindwx.setVisibility(View.VISIBLE);
                            iv_wx.setVisibility(View.GONE);
                        } else {
                            if (checkAlipayData.getData().getIs_zs() == null) {
                                tvwx.setText("微信(" + checkAlipayData.getData().getWx().getNickname() + ")");
                                gobindwx.setVisibility(View.GONE);
                                iv_wx.setVisibility(View.VISIBLE);
                            } else {//显示：去完善资料
                                gobindwx.setVisibility(View.VISIBLE);
                                iv_wx.setVisibility(View.GONE);
                                gobindwx.setText("去完善资料");
                            }
                        }
                        // When both accounts are usable, the Alipay tick is hidden, so WeChat
                        // starts selected and only one tick shows.
                        if (iv_wx.getVisibility() == View.VISIBLE && iv_aly.getVisibility() == View.VISIBLE) {
                            iv_aly.setVisibility(View.GONE);
                        }
                    } else {
                        showToast(checkAlipayData.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object body) {

            }

        });
    }

    /**
     * The callback captures bindWx: true adds the "wx" extra, while the Alipay path sends only the
     * phone.
     */
    private void getPhone(boolean bindWx) {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        post(HttpService.getPhone, map, CancelTelData.class, false, new INetCallBack<CancelTelData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CancelTelData data) {
                if (data != null) {
                    // On code 100, the fetched phone is passed as "tel" to the verification
                    // screen.
                    if (data.getCode() == 100) {
                        String phone = data.getData().getPhone();
                        Intent intent = new Intent();
                        intent.setClass(GetMoneyActivity.this, BindSendcodeActivity.class);
                        intent.putExtra("tel", phone);
                        if (bindWx) {
                            intent.putExtra("wx", "wx");
                        }
                        startActivity(intent);
                    } else {
                        showToast(data.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object body) {

            }

        });
    }
}
