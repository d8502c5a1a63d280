package com.meldetec.www.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.module.SettingActivity;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

/**
 * The shop keeper's order-taking settings, opened from the me page (PersonFragment): whether the
 * shop is open and takes orders (statusShop), and its status page (ShopStatusActivity, which
 * reads the statusShop reply from the extra "data") to close or reopen it.
 */
public class RecieptSettingActivity extends BaseActivity {

    TextView stateTv;
    TextView openTimeTv;
    SettingActivity.Data dianpuData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reciept_setting;
    }

    @Override
    protected void initViews() {
        setTitle("接单设置");
        stateTv = (TextView) findViewById(R.id.state_dianpu);
        openTimeTv = (TextView) findViewById(R.id.open_time);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.zhuangtai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dianpuData == null) return;
                Intent intent = new Intent(RecieptSettingActivity.this, ShopStatusActivity.class);
                intent.putExtra("data", dianpuData);
                startActivity(intent);
            }
        });
    }

    /** Read again on each return, so a change made on the status page shows. */
    @Override
    public void onResume() {
        super.onResume();
        statusShop();
    }

    private void statusShop() {
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        post(HttpService.statusShop, map, SettingActivity.Data.class, false, new INetCallBack<SettingActivity.Data>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(SettingActivity.Data result) {
                if (result != null && result.getCode() == 100) {
                    dianpuData = result;
                    stateTv.setText(result.getInfo());
                    openTimeTv.setText(result.getStart_time() + " - " + result.getEnd_time());
                }
            }

            @Override
            public void onError(int code, Exception e) {
            }

            @Override
            public void onAfter(Object returnObj) {
            }
        });
    }
}
