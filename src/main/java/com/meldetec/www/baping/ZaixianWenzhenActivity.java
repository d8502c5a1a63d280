/*
 * Entry screen with two tappable views, and both open the same tabbed list activity. initViews
 * styles the status bar and sets the title, initData wires the two clicks, and onDestroy releases
 * the ImmersionBar state. myCouponList posts the token to the coupon-list endpoint. On success it
 * reads the response data without keeping it, and on error it only closes the dialog.
 */
package com.meldetec.www.baping;

import android.view.View;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.ChoujiangquanBean;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class ZaixianWenzhenActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxwz;
    }

    @Override
    protected void initData() {
        // Both entries open ZaixianWenzhenListActivity with no extras, so the target cannot tell
        // which one was tapped, and it opens on its first tab either way.
        findViewById(R.id.zaixian1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(ZaixianWenzhenListActivity.class);
            }
        });
        findViewById(R.id.zaixian2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(ZaixianWenzhenListActivity.class);
            }
        });
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("在线问诊");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void myCouponList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", getToken());
        post(HttpService.myCouponList, params, ChoujiangquanBean.class, false, new INetCallBack<ChoujiangquanBean>() {
            @Override
            public void onSuccess(ChoujiangquanBean obj) {
                try {
                    dismissDialog();
                    // A null body skips the read, and any exception thrown while handling the
                    // result is caught and printed.
                    if (obj != null) {
                        obj.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onStart() {
            }
        });
    }
}
