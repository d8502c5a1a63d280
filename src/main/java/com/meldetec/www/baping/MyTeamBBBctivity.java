/*
 * Shows three member counts for the tier chosen on the previous screen and opens the member list
 * for one of them. The tier arrives as extra "t" in initViews and is sent as "type" with the token
 * to the member endpoint. The response fills the senior VIP, regular VIP and member counts, each
 * followed by "人". Clicking a, b or c passes t along with the category code "1", "2" or "3".
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.MyTeamAData;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class MyTeamBBBctivity extends BaseActivity {
    /**
     * Tier code from the previous screen, "1" or "2"; it is null if the extra is missing, and it
     * is both sent as "type" and forwarded on clicks.
     */
    String t;
    @BindView(R.id.tv_a_num)
    TextView tvANum;
    @BindView(R.id.tv_b_num)
    TextView tvBNum;
    @BindView(R.id.tv_c_num)
    TextView tvCNum;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myteambbb;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)

                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("我的团队");
        t=getIntent().getStringExtra("t");
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.a, R.id.b,R.id.c})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a:
                // readyGoWithValue2 receives the tier code and the category code, so tier "2" with
                // target b passes "2" and "2".
                readyGoWithValue2(MyTeamListActivity.class,t,"1");
                break;
            case R.id.b:
                readyGoWithValue2(MyTeamListActivity.class,t,"2");
                break;

            case R.id.c:
                readyGoWithValue2(MyTeamListActivity.class,t,"3");
                break;
        }
    }
    private void getCollectInfoByTypeRequest() {
        HashMap map = new HashMap<>();
        map.put("token", "" + getToken());
        // HashMap accepts a null value, so a missing tier is still put into the request.
        map.put("type",t);
        post(HttpService.getMyMember, map, MyTeamAData.class, false, new INetCallBack<MyTeamAData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MyTeamAData bean) {
                try {
                    // A null bean only closes the dialog; a null getData() throws inside the try
                    // and is caught, which also just closes it.
                    if (bean != null) {
                        tvANum.setText(bean.getData().getSeniorVip()+"人");
                        tvBNum.setText(bean.getData().getRegularVip()+"人");
                        tvCNum.setText(bean.getData().getMember()+"人");
                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int responeCode, Exception e) {
                // On error the counts keep their layout text and only the dialog closes.
                dismissDialog();
            }

            @Override
            public void onAfter(Object cacheResult) {

            }
        });
    }
}
