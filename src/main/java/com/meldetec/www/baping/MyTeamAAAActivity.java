/*
 * Shows two team head-counts and opens the tier screen for either one. ButterKnife binds the two
 * count views and the two click targets in onCreate. initData posts the session token to the
 * team-number endpoint and shows the stair and second counts, each followed by "人". Tapping a or b
 * opens MyTeamBBBctivity with extra "t" set to "1" or "2".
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
import com.meldetec.www.data.GetTeamNum;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class MyTeamAAAActivity extends BaseActivity {
    @BindView(R.id.tv_a_num)
    TextView tvANum;
    @BindView(R.id.tv_b_num)
    TextView tvBNum;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myteamaaa;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)

                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("我的团队");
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

    /**
     * Each target maps to a tier code for the next screen: a sends "1" and b sends "2".
     */
    @OnClick({R.id.a, R.id.b})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.a:
                readyGoWithValue(MyTeamBBBctivity.class,"t","1");
                break;
            case R.id.b:
                readyGoWithValue(MyTeamBBBctivity.class,"t","2");
                break;
        }
    }
    private void getCollectInfoByTypeRequest() {
        HashMap map = new HashMap<>();
        // Concatenating with "" turns a null token into the text "null" rather than a null map
        // value.
        map.put("token", "" + getToken());
        post(HttpService.getMyTeamnum, map, GetTeamNum.class, false, new INetCallBack<GetTeamNum>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetTeamNum bean) {
                try {
                    // The dialog is dismissed only on a null bean or an exception; if getData()
                    // returns null, the resulting exception is caught and the dialog closed.
                    if (bean != null) {

                        tvANum.setText(bean.getData().getStair()+"人");
                        tvBNum.setText(bean.getData().getSecond()+"人");
                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int responeCode, Exception e) {
                // Network errors only close the dialog, so the counts keep their layout text.
                dismissDialog();
            }

            @Override
            public void onAfter(Object cacheResult) {

            }
        });
    }
}
