/*
 * Lets the user choose how to put goods on sale: browse existing goods, scan with the camera, or
 * pick one of three bulk presets. Each preset opens OnekeyUpGoodsActivity with type "1", "2" or
 * "3". On start, initData asks the server for the item count of each preset and writes the counts
 * into the three labels. Both server calls send the user's id as "bid" and show a progress dialog
 * first. They dismiss the dialog on error or on any success response, and act on the body only
 * when its code is 100.
 */
package com.meldetec.www.module.good;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.event.UpGoodsEvent;
import com.meldetec.www.module.scan.CaptureActivity;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class GoodUpActivity extends BaseActivity {
    @BindView(R.id.tv_onkey_2)
    TextView tv_onkey_2;
    @BindView(R.id.tv_onkey_1)
    TextView tv_onkey_1;
    @BindView(R.id.tv_onkey_3)
    TextView tv_onkey_3;

    /**
     * Starts at 150 and is replaced by the hot-selling count once getNumRequest succeeds.
     */
    int num=150;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        setTitle("商品上架");

    }

    @Override
    protected void initData() {
        getNumRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_up;
    }

    @Override
    protected void initListener() {

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @OnClick({R.id.select, R.id.hand, R.id.onkey_1, R.id.onkey_2, R.id.onkey_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select:
                readyGo(LookGoodsActivity.class);
                break;
            case R.id.hand:
                // The scanner opens only after camera permission is granted, and it is passed type
                // "info2"; if permission is refused, nothing happens.
                PermissionRequest.requestPermissionCAMERA(GoodUpActivity.this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        readyGoWithValue(CaptureActivity.class,"type","info2");
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            case R.id.onkey_1:
                // The three bulk presets differ only in the type extra, a string from "1" to "3".
                Intent intent1=new Intent(this,OnekeyUpGoodsActivity.class);
                intent1.putExtra("type","1");
                startActivity(intent1);
                break;
            case R.id.onkey_2:
                Intent intent2=new Intent(this,OnekeyUpGoodsActivity.class);
                intent2.putExtra("type","2");
                startActivity(intent2);
                break;
            case R.id.onkey_3:
                Intent intent3=new Intent(this,OnekeyUpGoodsActivity.class);
                intent3.putExtra("type","3");
                startActivity(intent3);
                break;
        }
    }

    /**
     * 商品一键上架
     */
    private void goodsGroundingAll() {
        // Sends the request to put all goods on sale at once. On code 100 an UpGoodsEvent is
        // posted on RxBus. The server's info message is shown as a toast for any non-null body,
        // whatever the code.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.goodsGroundingAll, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(CommonData object) {
                dismissDialog();

                if (object != null) {
                    if (object.getCode() == 100) {
                        RxBus.getDefault().post(new UpGoodsEvent());
                    }
                    showToast(object.getInfo());
                }
            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }

    /**
     * Fetches the three preset counts and shows them in the labels; nothing changes if the request
     * fails, the body is null or the code is not 100.
     */
    private void getNumRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.getNumGoods, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(Data object) {
                dismissDialog();

                if (object != null) {
                    if (object.getCode() == 100) {
                        // If tv_onkey_1 is null, as it is after the binding's unbind clears the
                        // views, the labels are left alone. The one check covers all three labels
                        // because unbind clears them together.
                        if(tv_onkey_1 == null){
                            return;
                        }
                        num=object.getData().getHot();
                        // Each count fills its label's placeholder, so hot = 12 gives
                        // "一键上架（热销商品，12件）".
                        tv_onkey_1.setText(String.format("一键上架（热销商品，%s件）",object.getData().getHot()));
                        tv_onkey_2.setText(String.format("一键上架（日常品类，%s件）",object.getData().getHot_m()));
                        tv_onkey_3.setText(String.format("一键上架（品类齐全，%s件）",object.getData().getHot_h()));
                    }
                }
            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }

    /**
     * Response body of the count request: code 100 means success, and data holds hot, hot_m and
     * hot_h, the counts shown on the first, second and third preset labels.
     */
    public static class Data {

        private int code;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private int hot;
            private int hot_m;
            private int hot_h;

            public int getHot() {
                return hot;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            public int getHot_m() {
                return hot_m;
            }

            public void setHot_m(int hot_m) {
                this.hot_m = hot_m;
            }

            public int getHot_h() {
                return hot_h;
            }

            public void setHot_h(int hot_h) {
                this.hot_h = hot_h;
            }
        }
    }
}
