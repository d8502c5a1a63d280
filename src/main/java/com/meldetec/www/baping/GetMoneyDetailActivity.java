/*
 * Loads one withdrawal by the id it is given and fills in the amount, status and time. A non-100
 * answer only shows the server's message and leaves the fields as laid out.
 */
package com.meldetec.www.baping;

import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.DrawMoneyData;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.TimeUtils;

import java.util.HashMap;

/**
 * One withdrawal of GetMoneyListActivity (extra "id"): its amount, state and time.
 */
public class GetMoneyDetailActivity extends BaseActivity {
    TextView price;
    TextView state;
    TextView time;

    /** Answer of withdrawLogDetails: code 100 and the withdrawal, as the list shows it. */
    public static class DetailData {
        /**
         * The enclosing activity reads these private fields directly, which Java allows for a
         * nested class.
         */
        private int code;
        private String info;
        private DrawMoneyData.DataBean data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_getmoney_detail;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("提现详情");
        price = findViewById(R.id.price);
        state = findViewById(R.id.state);
        time = findViewById(R.id.time);
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        // The request pairs getToken's value with the id, which must arrive as a string extra.
        params.put("id", getIntent().getStringExtra("id"));
        post(HttpService.withdrawLogDetails, params, DetailData.class, false, new INetCallBack<DetailData>() {
            @Override
            public void onSuccess(DetailData result) {
                dismissDialog();
                if (result == null) {
                    return;
                }
                if (result.code != 100) {
                    showToast(result.info);
                    return;
                }
                // The amount is shown as received with the yuan sign in front, e.g. money 50.00
                // shows as ￥50.00; add_time goes through TimeUtils.stampToDate.
                price.setText("￥" + result.data.getMoney());
                time.setText(TimeUtils.stampToDate(result.data.getAdd_time()));
                // Status 0 reads 审核中 (under review), 1 reads 已提现 (withdrawn) and 2 reads 提现失败
                // (failed); any other value leaves the state field unchanged.
                switch (result.data.getStatus()) {
                    case 0:
                        state.setText("审核中");
                        break;
                    case 1:
                        state.setText("已提现");
                        break;
                    case 2:
                        state.setText("提现失败");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request only closes the dialog, so the screen keeps its empty fields
                // and shows no message.
                dismissDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
