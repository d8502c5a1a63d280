/*
 * Pays a charge through Alipay or WeChat. initViews reads the amount, an order id and a flag from
 * the intent and shows the amount. The two option views set pay_type, and the confirm button sends
 * openVip with that type. A code-100 reply with a non-empty payload goes to payV2, which runs the
 * Alipay SDK on a worker thread and passes the result map to mHandler on the main thread, where
 * the status becomes a toast. WeChat outcomes arrive as a WxPayCallbackEvent on RxBus, subscribed
 * in initData and disposed in onDestroy.
 */
package com.meldetec.www.module.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.base.gaom.baselib.baseutil.BtnUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.PayData;
import com.meldetec.www.event.WxPayCallbackEvent;
import com.meldetec.www.function.alipay.PayResult;
import com.meldetec.www.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity {

    @BindView(R.id.sum_price)
    TextView sumPrice;
    @BindView(R.id.cb_alipay)
    ImageView cbAlipay;
    @BindView(R.id.cb_wechat)
    ImageView cbWechat;
    /**
     * Amount from extra "d"; it is shown in sumPrice but not sent with any request.
     */
    double totalprice;
    String order_id;
    boolean zhiying;
    /**
     * Handle to the WeChat result subscription, kept so onDestroy can dispose it.
     */
    Disposable subscribe;
    @Override
    protected void initViews() {
        // The float default 0f widens to 0.0 when the extra is missing.
        totalprice = getIntent().getDoubleExtra("d", 0f);
        order_id = getIntent().getStringExtra("q");
        zhiying = getIntent().getBooleanExtra("zhiying", false);
        // Concatenation prints the double as is; for example 12.5 becomes "12.5" and 12 becomes
        // "12.0".
        sumPrice.setText("" + totalprice);

        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        setTitle("支付订单");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Listens for WeChat pay results for the life of the screen; observeOn moves delivery to
        // the main thread, since accept touches views.
        subscribe = RxBus.getDefault().toObservable(WxPayCallbackEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxPayCallbackEvent>() {
                    @Override
                    public void accept(WxPayCallbackEvent wxPayCallbackEvent) throws Exception {
                        // Catching here keeps an exception from the UI work out of RxJava, where
                        // it would end the subscription and later results would be missed.
                        try {
                            dismissDialog();
                            findViewById(R.id.btn_sure).setEnabled(true);
                            isPaying = false;
                            // Only a success value of 1 counts as paid; any other value shows the
                            // failure toast.
                            if (wxPayCallbackEvent.success == 1) {
                                success();
                            } else {
                                showToastError("支付失败!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // subscribe is set in initData; disposing it stops events from reaching a destroyed
        // activity.
        if (!subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    public void doAlipayOrderRequest(String order_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("type", "1");
        map.put("order_id", order_id);
        // Requests a payment string for an existing order with type fixed to "1"; on code 100 a
        // non-empty payload goes to payV2, otherwise the server message is shown.
        post(true, HttpService.createOrder, map, PayData.class, false, new INetCallBack<PayData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PayData result) {
                if (result != null) {
                    if (result.getCode() == 100) {
                        if (!TextUtils.isEmpty(result.getData().getData())) {
                            payV2(result.getData().getData());
                        }
                    } else {
                        showToast(result.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                findViewById(R.id.btn_sure).setEnabled(true);
            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }

    public void openVip() {
        // pay_type travels as a string, "1" or "2", as chosen by the option views.
        HashMap map = new HashMap();
        map.put("token", getToken());
        map.put("type", "" + pay_type);
        post(true, HttpService.openVip, map, PayData.class, false, new INetCallBack<PayData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PayData result) {
                if (result != null) {
                    if (result.getCode() == 100) {
                        // The payload nested under data is the order string passed to the Alipay
                        // SDK; an empty one ends the attempt and frees the button.
                        if (!TextUtils.isEmpty(result.getData().getData())) {
                            payV2(result.getData().getData());
                        } else {
                            findViewById(R.id.btn_sure).setEnabled(true);
                        }
                    } else {
                        showToast(result.getInfo());
                        findViewById(R.id.btn_sure).setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                findViewById(R.id.btn_sure).setEnabled(true);
            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }


    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the Alipay flow returns, which is why this runs on a
                // new thread; true asks the SDK to show its loading view.
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                KLog.e("orderInfo b ", orderInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The handler belongs to the main thread, so the result is processed there and may
                // touch views.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    boolean isPaying;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * A no-argument Handler binds to the looper of the thread that builds it; as a field
     * initializer it is built with the activity on the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // The flag, dialog and button are reset before the status is read, so every outcome,
            // failure included, lets the user try again.
            isPaying = false;
            dismissDialog();
            findViewById(R.id.btn_sure).setEnabled(true);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    KLog.e("dev ", "resultInfo  " + resultInfo);
                    KLog.e("dev ", "resultStatus  " + resultStatus);

                    // The Alipay status string is first mapped to a small code. For example "6001"
                    // gives 4, the cancelled toast, while an unlisted status keeps -1 and falls to
                    // the generic failure toast.
                    int resultCode = -1;
                    switch (resultStatus) {
                        case "9000":
                            resultCode = 0;
                            break;
                        case "8000":
                            resultCode = 1;
                            break;
                        case "4000":
                            resultCode = 2;
                            break;
                        case "5000":
                            resultCode = 3;
                            break;
                        case "6001":
                            resultCode = 4;
                            break;
                        case "6002":
                            resultCode = 5;
                            break;
                        case "6004":
                            resultCode = 6;
                            break;
                        default:
                            break;
                    }
                    switch (resultCode) {
                        case 0:
                            success();
                            break;
                        // Codes 1 and 6 ("8000" and "6004") both report that the payment is still
                        // being processed rather than failed.
                        case 1:
                            showToast("正在处理中!");
                            break;
                        case 2:
                            showToastError("订单支付失败!");
                            break;
                        case 3:
                            showToastError("重复请求!");
                            break;
                        case 4:
                            showToast("已取消支付!");
                            break;
                        case 5:
                            showToastError("网络连接出错!");
                            break;
                        case 6:
                            showToast("正在处理中!");
                            break;
                        default:
                            showToastError("支付失败!");
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Shared by the Alipay handler and the WeChat event; it clears isPaying and shows the success
     * toast.
     */
    private void success() {
        isPaying = false;
            showToastSuccess("支付成功!");
    }


    /**
     * 1 for Alipay and 2 for WeChat, as set by the option clicks below; openVip sends it as the
     * type.
     */
    int pay_type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here connects the @BindView fields and the @OnClick handler through
        // PayActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.alipay, R.id.wechat, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // A tap that isFastClick reports as too quick is ignored, so only one request
                // starts.
                if (BtnUtils.isFastClick()) {
                    return;
                }
                // The dialog closes when the answer arrives. The button stays disabled until a
                // refused or empty answer, a network error, mHandler, or the WeChat event
                // enables it.
                showProgressDialog1();
                findViewById(R.id.btn_sure).setEnabled(false);
                isPaying = true;
                openVip();
                break;
            case R.id.alipay:
                // The two check images act as a radio pair: showing one hides the other.
                cbWechat.setVisibility(View.INVISIBLE);
                cbAlipay.setVisibility(View.VISIBLE);
                pay_type = 1;
                break;
            case R.id.wechat:
                cbAlipay.setVisibility(View.INVISIBLE);
                cbWechat.setVisibility(View.VISIBLE);
                pay_type = 2;
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }
}
