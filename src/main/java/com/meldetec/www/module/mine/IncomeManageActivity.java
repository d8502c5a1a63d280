/*
 * Shows the shop's balance and links to withdrawal, money records and the Alipay or WeChat binding
 * screen. Each onResume posts findAccountMoney with the shop keeper's id as bid. A reply with code
 * 100 is formatted to two decimals and stored in the balance field, which the withdrawal row
 * passes on. The same value goes into the label with a currency sign.
 */
package com.meldetec.www.module.mine;

import android.view.View;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.meldetec.www.R;
import com.meldetec.www.baping.AccountTransferActivity;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.YuEData;
import com.meldetec.www.module.good.BindAlipayActivity;
import com.meldetec.www.net.HttpService;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * The shop's income page, opened from the dashboard (ShopManageFragment): the balance
 * (findAccountMoney), the withdrawal (GetMoneyActivity, which reads the balance from the extra
 * "balance"), the money records (AccountTransferActivity) and the bound Alipay and WeChat accounts
 * (BindAlipayActivity, WeChat with the extra "wx").
 */
public class IncomeManageActivity extends BaseActivity {

    TextView balanceTv;
    /**
     * Starts at "0.00", so a withdrawal opened before the first reply is handed zero. It is kept
     * without the ￥ sign so the next screen receives a plain number.
     */
    String balance = "0.00";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_manage;
    }

    @Override
    protected void initViews() {
        setTitle("收入管理");
        balanceTv = (TextView) findViewById(R.id.balance);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_getmoney).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGoWithValue(GetMoneyActivity.class, "balance", balance);
            }
        });
        findViewById(R.id.ll_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(AccountTransferActivity.class);
            }
        });
        findViewById(R.id.ll_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(BindAlipayActivity.class);
            }
        });
        findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same screen as the Alipay row; the "wx" extra is what marks the WeChat
                // case.
                readyGoWithValue(BindAlipayActivity.class, "wx", "wx");
            }
        });
    }

    /** The balance is read again on each return, so a withdrawal shows at once. */
    @Override
    public void onResume() {
        super.onResume();
        findAccountMoneyRequest();
    }

    private void findAccountMoneyRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        post(HttpService.findAccountMoney, map, YuEData.class, false, new INetCallBack<YuEData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(YuEData info) {
                // Replies that are null or carry a code other than 100 leave the stored balance
                // and the label unchanged.
                if (info != null && info.getCode() == 100) {
                    // The pattern always gives two decimals: a value of 12.5 becomes "12.50" and 3
                    // becomes "3.00".
                    balance = new DecimalFormat("0.00").format(info.getData());
                    balanceTv.setText("￥" + balance);
                }
            }

            @Override
            public void onError(int code, Exception e) {
            }

            @Override
            public void onAfter(Object body) {
            }
        });
    }
}
