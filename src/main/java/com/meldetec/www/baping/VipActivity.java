/*
 * Membership purchase screen. It shows a rotating ad banner filled from the server with type "4",
 * and two tier images that set payType (1 or 2) and relabel the confirm button. Confirming asks
 * the server for a signed Alipay order with the token and payType. The signed string is passed to
 * PayTask on a worker thread, and the result comes back to mHandler on the main thread. mHandler
 * turns the resultStatus code into a toast and closes the screen on "9000". isPaying is set when a
 * payment starts and cleared when its result arrives.
 */
package com.meldetec.www.baping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.base.gaom.baselib.baseutil.BtnUtils;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.BannerData;
import com.meldetec.www.data.GetVipData;
import com.meldetec.www.function.alipay.PayResult;
import com.meldetec.www.function.html5.WebActivity;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipActivity extends BaseActivity {

    @BindView(R.id.pthy)
    ImageView pthy;
    @BindView(R.id.gjhy)
    ImageView gjhy;
    @BindView(R.id.me)
    TextView me;
    /**
     * Set to true when the confirm request starts; cleared in the handler and in success().
     */
    boolean isPaying;
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    /**
     * The whole list is replaced by getOrderAdvert, which is why initBanner is called again there.
     */
    public List<BannerData.DataBean> loopList = new ArrayList<>();//顶部广告栏的数据集合

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huiyuan;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("会员");

        //顶部广告栏
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        // Runs first with an empty list, so the banner has no pages until the fetch finishes.
        initBanner();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        getOrderAdvert();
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
     * Tier sent as the "type" parameter: 1 by default and after tapping pthy, 2 after tapping
     * gjhy.
     */
    int payType = 1;

    @OnClick({R.id.gjhy, R.id.pthy, R.id.me})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.gjhy:
                me.setText("确认开通高级会员");
                pthy.setImageResource(R.drawable.pthy1);
                gjhy.setImageResource(R.drawable.gjhy2);
                payType = 2;
                break;
            case R.id.pthy:
                me.setText("确认开通普通会员");
                pthy.setImageResource(R.drawable.pthy2);
                gjhy.setImageResource(R.drawable.gjhy1);
                payType = 1;
                break;
            case R.id.me:
                showProgressDialog1();
                // The progress dialog is shown before this check, and a tap that counts as fast
                // returns here without starting a request.
                if (BtnUtils.isFastClick()) {
                    return;
                }
                isPaying = true;
                doAlipayOrderRequest();

                break;
            default:
                break;
        }
    }

    // 轮播
    private void initBanner() {
        // The banner keeps the list object passed here; a new list from the server needs another
        // setPages call.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, loopList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e})//设置小圆点指示器的图片
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // Only items with is_visit equal to 1 open WebActivity with their url.
                            // Errors such as an out-of-range position are ignored.
                            if (loopList.get(position).getIs_visit() == 1) {
                                Intent intent = new Intent(VipActivity.this, WebActivity.class);
                                intent.putExtra("url", loopList.get(position).getUrl());
                                intent.putExtra("title", " ");
                                startActivity(intent);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
        // 1000 ms is how long the page animation takes; 3000 ms is the gap between automatic
        // turns.
        convenientBanner.setScrollDuration(1000);
        convenientBanner.startTurning(3000);
    }

    //轮播 通过网络请求数据
    private void getOrderAdvert() {
        HashMap<String, String> key = new HashMap<>();
        // Type "4" picks which banner list the server returns.
        key.put("type", "4");
        post(HttpService.getAdvBannerList, key, BannerData.class, false, new INetCallBack<BannerData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BannerData bannerBean) {
                try {
                    dismissDialog();
                    // A null response or a null data list leaves the current banner as it is.
                    if (bannerBean == null || bannerBean.getData() == null) {
                        return;
                    }
                    loopList = bannerBean.getData();
                    initBanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * 轮播图设置
     */
    public class NetworkImageHolderView implements Holder<BannerData.DataBean> {
        /**
         * Written in createView and reused by UpdateUI; each page gets its own holder, so each
         * holder has its own view.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setBackgroundColor(ContextCompat.getColor(VipActivity.this, R.color.white));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder stays until Glide finishes loading the real image.
            imageView.setImageResource(R.drawable.place_img);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, BannerData.DataBean data) {
            // The image URL is HttpService.IMG followed by the item's img_url.
            GlideUtil.getInstance().loadBannerImage(imageView, HttpService.IMG + data.getImg_url());
        }

    }


    public void doAlipayOrderRequest() {
        showProgressDialog1();
        HashMap<String, String> key = new HashMap<>();
        key.put("token", getToken());
        // payType is sent as a string, for example "2" for the second tier.
        key.put("type", payType + "");
        post(true, HttpService.openVip, key, GetVipData.class, false, new INetCallBack<GetVipData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetVipData bean) {
                dismissDialog();
                if (bean == null) {
                    return;
                }
                // A success code with an empty sign ends here with the dialog closed and no
                // payment started.
                if (bean.getCode() == 100) {
                    if (
                            !TextUtils.isEmpty(bean.getData().getSign())
                    ) {
                        payV2(bean.getData().getSign());
                    }
                } else {
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * A Handler made with no arguments uses the Looper of the thread that creates it, which is the
     * main thread for this field, so handleMessage can touch the UI.
     */
    private Handler mHandler = new Handler() {

        String resultInfo;
        String resultStatus;

        public void handleMessage(Message msg) {
            isPaying = false;
            dismissDialog();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map that payV2 posted with what == SDK_PAY_FLAG.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    resultInfo = payResult.getResult();
                    resultStatus = payResult.getResultStatus();
                    KLog.e("gaom ", "resultInfo  " + resultInfo);
                    KLog.e("gaom ", "resultStatus  " + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        case "9000":    //支付成功
                            success();
                            break;
                        case "8000":    //正在处理中
                            showToast("正在处理中!");
                            break;
                        case "4000":         //订单支付失败
                            showToastError("订单支付失败!");
                            break;
                        case "5000":         //重复请求
                            showToastError("重复请求!");
                            break;
                        case "6001":        //用户中途取消
                            showToast("已取消支付!");
                            break;
                        case "6002":        //网络连接出错
                            showToastError("网络连接出错!");
                            break;
                        case "6004":        //支付结果未知
                            showToast("正在处理中!");
                            break;
                        default:            //支付失败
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

    public void payV2(final String finalOrderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipActivity.this);
                // PayTask.payV2 blocks until the payment flow ends, which is why it runs on its
                // own thread; the true argument asks the SDK to show its loading UI.
                Map<String, String> result = alipay.payV2(finalOrderInfo, true);
                KLog.e("orderInfo b ", finalOrderInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sending the message moves the result from the worker thread onto mHandler's
                // main-thread queue.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付,结果交给 mHandler 处理
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * isPaying is cleared again here, although handleMessage already cleared it before calling
     * this method.
     */
    private void success() {
        isPaying = false;
        showToastSuccess("支付成功!");
        finish();
    }


}
