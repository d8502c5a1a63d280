/*
 * Shows one free-trial item fetched from the server and lets the user claim it by paying a postage
 * fee through Alipay. initData loads the item into mianfeiLYData and fills the title, description,
 * fee and image views. The send button checks the name, address and phone fields, then posts a
 * claim carrying the item's id and fee. A claim answered with code 100 and a non-empty sign starts
 * payV2, which runs the blocking Alipay PayTask on a worker thread and passes the result map to
 * mHandler on the main thread. mHandler turns the status code into a toast, and only status 9000
 * finishes the activity.
 */
package com.meldetec.www.baping;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.MianfeiData;
import com.meldetec.www.data.MianfeiLYData;
import com.meldetec.www.function.alipay.PayResult;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;
import java.util.Map;

// 免费领用
public class MianfeiLingyongActivity extends BaseActivity {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.tel)
    EditText tel;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.image)
    ImageView image;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mianfeilingyong;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("免费领用");

        // The right toolbar icon opens LingyongListActivity whether or not the item has loaded.
        setRightImg(R.drawable.jiluicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(LingyongListActivity.class);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // A claim needs this load to succeed first, because onClick returns early while
        // mianfeiLYData or its data is null.
        getFreeTrialList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * 处理支付宝支付回调等支付结果
     */
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that creates the activity,
        // which is the main thread, so views and toasts can be used here while payV2's worker
        // thread only posts to it.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // The paying flag and the progress dialog are reset for every message before the
            // status is read, so they clear whatever the outcome.
            isPaying = false;
            dismissDialog();

            switch (msg.what) {
                // msg.obj is the raw map returned by PayTask.payV2, and PayResult wraps it to
                // expose the result text and the status code.
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    KLog.e("gaom ", "resultInfo  " + resultInfo);
                    KLog.e("gaom ", "resultStatus  " + resultStatus);
                    // The status is compared as a string; for example "6001" only shows a toast
                    // and leaves the user on the page, while only "9000" reaches success().
                    switch (resultStatus) {
                        case "9000": // 判断resultStatus 为9000则代表支付成功
                            success();
                            break;
                        case "8000":// 判断resultStatus 为8000则代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准
                            showToast("正在处理中!");
                            break;
                        case "4000":// 判断resultStatus 为4000则代表支付订单支付失败!
                            showToastError("订单支付失败!");
                            break;
                        case "5000":// 判断resultStatus 为5000则代表重复请求!
                            showToastError("重复请求!");
                            break;
                        case "6001":// 判断resultStatus 为6001则代表已取消支付!
                            showToast("已取消支付!");
                            break;
                        case "6002":// 判断resultStatus 为6002则代表网络连接出错!
                            showToastError("网络连接出错!");
                            break;
                        case "6004":// 判断resultStatus 为6004则代表正在处理中!
                            showToast("正在处理中!");
                            break;
                        // Any status not listed above is reported as a generic payment failure.
                        default:
                            showToastError("支付失败!");
                            break;
                    }

                    break;

                default:
                    break;
            }
        }
    };

    @OnClick(R.id.send)
    public void onClick() {
        // The item's id and fee go into the claim, so taps before getFreeTrialList has delivered
        // data do nothing.
        if (mianfeiLYData == null || mianfeiLYData.getData() == null) return;
        String name1 = name.getText().toString();
        String tel1 = tel.getText().toString();
        String address1 = address.getText().toString();
        // Fields are checked in the order name, address, phone, and only the first empty one is
        // reported; TextUtils.isEmpty rejects only zero-length text, so whitespace passes.
        if (TextUtils.isEmpty(name1)) {
            Toast.makeText(this, "姓名为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address1)) {
            Toast.makeText(this, "收货地址为空!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(tel1)) {
            Toast.makeText(this, "手机号为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        sendCodeRequest();
    }

    private void sendCodeRequest() {
        // The progress dialog shown here is dismissed in both onSuccess and onError.
        showProgressDialog1();
        HashMap<String, String> strMap = new HashMap<>();
        strMap.put("token", getToken());
        strMap.put("phone", tel.getText().toString());
        strMap.put("linkman", name.getText().toString());
        strMap.put("adress", address.getText().toString());
        // gid and fee become strings by concatenation, and the fee is sent back exactly as the
        // server supplied it in the item data.
        strMap.put("gid", mianfeiLYData.getData().getId() + "");
        strMap.put("fee", mianfeiLYData.getData().getFee() + "");

        post(HttpService.applyFreeTrial, strMap, MianfeiData.class, false, new INetCallBack<MianfeiData>() {
            @Override
            public void onSuccess(MianfeiData userStateData) {
                dismissDialog();
                if (userStateData != null) {
                    // With code 100 the response carries the Alipay order string in sign; an empty
                    // sign ends here with no payment and no message, and any other code shows the
                    // server's info text.
                    if (userStateData.getCode() == 100) {
                        if (!TextUtils.isEmpty(userStateData.getData().getSign())) {
                            payV2(userStateData.getData().getSign());
                        }
                    } else {
                        showToast(userStateData.getInfo());
                    }
                }
            }

            @Override
            public void onError(int statusCode, Exception e) {
                dismissDialog();
                showToastError("提交失败!");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Holds the last getFreeTrialList response as received, even when it is null or its desc is
     * not "success", and supplies gid and fee to sendCodeRequest.
     */
    MianfeiLYData mianfeiLYData;

    private void getFreeTrialList() {
        // The item request sends no parameters, not even the token.
        HashMap<String, String> strMap = new HashMap<>();
        post(HttpService.getFreeTrialList, strMap, MianfeiLYData.class, false, new INetCallBack<MianfeiLYData>() {


            @Override
            public void onSuccess(MianfeiLYData mianfeiData) {
                dismissDialog();
                mianfeiLYData = mianfeiData;
                // Views are filled only when desc equals "success"; the image URL is
                // HttpService.IMG followed by the item's relative url.
                if (mianfeiData != null && mianfeiData.getDesc().equals("success")) {
                    title.setText(mianfeiData.getData().getTitle());
                    des.setText(mianfeiData.getData().getContent());
                    fee.setText("邮寄费用：¥ " + mianfeiData.getData().getFee());
                    GlideUtil.getInstance().loadImage(image, HttpService.IMG + mianfeiData.getData().getUrl());
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                showToastError("加载失败!");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Cleared by mHandler on every pay result and again in success().
     */
    boolean isPaying;

    /**
     * 支付宝支付结果的消息标识
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝支付业务
     */
    public void payV2(final String finalOrderInfo) {
        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on its own thread and
        // only forwards the result map to mHandler.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MianfeiLingyongActivity.this);
                Map<String, String> result = alipay.payV2(finalOrderInfo, true);
                KLog.e("orderInfo b ", finalOrderInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Reached only for status 9000; finishing the activity leaves the claim page once the success
     * toast is shown.
     */
    private void success() {
        isPaying = false;
        showToastSuccess("支付成功!");
        finish();
    }
}
