/*
 * Shows the price summary for a task passed in by intent extras. When send is tapped, it asks the
 * server to create a payment order for that task code and hands the returned order string to the
 * Alipay SDK. The SDK call blocks, so payV2 runs it on a new thread and posts the result map to
 * mHandler. mHandler runs on the main thread, dismisses the dialog and turns the status into a
 * toast. Only a success status closes this screen and AddAdActivity.
 */
package com.meldetec.www.baping;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.PayData;
import com.meldetec.www.function.alipay.PayResult;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;
import java.util.Map;

public class SendTaskTwoActivity extends BaseActivity {

  boolean isPaying;
  /**
   * All four values are read from intent extras in initViews. Only task_code is sent to the
   * server, and the price fields are only displayed.
   */
  String task_code;
  String unit_price;
  String amount;
  String total_price;
  @BindView(R.id.zhihang)
  TextView danbifeiyong;
  @BindView(R.id.cardnum)
  TextView cardnum;
  @BindView(R.id.total)
  TextView total;

  @Override
  protected void initData() {

  }

  @Override
  protected void initViews() {
    // A missing extra comes back null, and its TextView then shows nothing.
    task_code = getIntent().getStringExtra("task_code");
    unit_price = getIntent().getStringExtra("unit_price");
    amount = getIntent().getStringExtra("amount");
    total_price = getIntent().getStringExtra("total_price");
    danbifeiyong.setText(unit_price);
    cardnum.setText(amount);
    total.setText(total_price);
    ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    setTitle("发布任务");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_sendtask2;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ImmersionBar.with(this).destroy();
  }

  @Override
  protected void initListener() {

  }
  @OnClick(R.id.send)
  public void onClick() {
    doAlipayOrderRequest(task_code);
  }
  //发布任务
  public void doAlipayOrderRequest(String orderId) {

    Map<String, String> map = new HashMap<>();
    map.put("token", getToken());
    // The task code itself is sent as order_id, and type is sent as a fixed value.
    map.put("type", "3");
    map.put("order_id", orderId);
    post(true, HttpService.createOrder,
        map,
        PayData.class,
        false,
        new INetCallBack<PayData>() {
          @Override
          public void onSuccess(PayData bean) {
            // Payment starts only when the code is 100 and the order data is non-empty. Other
            // codes show the server's info text, and a null bean or empty data does nothing.
            if (null != bean) {
              if (bean.getCode() == 100) {
                if (!TextUtils.isEmpty(bean.getData().getData())) {
                  payV2(bean.getData().getData());
                }
              } else {
                showToast( bean.getInfo());
              }
            }
          }

          @Override
          public void onError(int errorCode, Exception e) {
            // A request failure only dismisses the dialog and shows no message.
            dismissDialog();
          }

          @Override
          public void onAfter(Object bean) {

          }

          @Override
          public void onStart() {

          }
        });
  }

  /**
   * 使用支付宝[自动获取支付参数，自动调用支付API]
   * Use AliPay [Automatically obtain payment parameters and call the payment API]
   *
   * @param orderInfo 由后台返回的完整的支付宝参数字符串
   *                  Complete Alipay parameter string returned by the backend
   */
  public void payV2(String orderInfo) {
    final String finalOrderInfo = orderInfo;
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        // PayTask.payV2 blocks until the payment flow ends and returns the status map. Passing
        // true asks the SDK to show its own loading UI.
        PayTask alipay = new PayTask(SendTaskTwoActivity.this);
        Map<String, String> result = alipay.payV2(finalOrderInfo, true);
        KLog.e("orderInfo b ", finalOrderInfo);
        // The result goes back through mHandler because toasts and finish must run on the main
        // thread.
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
      }
    };

    // 必须异步调用
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  /**
   * This value tags pay results for mHandler, which ignores any other what value.
   */
  private static final int SDK_PAY_FLAG = 1;

  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @SuppressWarnings("unused")
    @Override
    public void handleMessage(Message msg) {
      // Every message clears isPaying and the dialog before its status is examined.
      isPaying = false;
      dismissDialog();
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          /**
           * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           * The final payment results shall be subject to the asynchronous notification result of the server.
           * The synchronous notification result is only a notice of payment completion.
           */
          String resultInfo = payResult.getResult();// 同步返回需要验证的信息
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          KLog.e("gaom ", "resultInfo  " + resultInfo);
          KLog.e("gaom ", "resultStatus  " + resultStatus);

          int payType = 0;
          // Statuses are first folded into an index, and the index then picks the feedback. For
          // example, "6001" gives 4 and shows the cancelled toast, while an unlisted status gives
          // -1 and a generic failure toast.
          switch (resultStatus) {
            case "9000":
              payType = 0;
              break;
            case "8000":
              payType = 1;
              break;
            case "4000":
              payType = 2;
              break;
            case "5000":
              payType = 3;
              break;
            case "6001":
              payType = 4;
              break;
            case "6002":
              payType = 5;
              break;
            case "6004":
              payType = 6;
              break;
            default:
              payType = -1;
              break;
          }
          // Statuses "8000" and "6004" both end in the in-progress toast. Only index 0 calls
          // success.
          switch (payType) {
            case 0:
              success();
              break;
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
   * Reached only for status "9000". It shows a success toast and then closes this screen.
   */
  private void success() {
    isPaying = false;
    showToastSuccess("支付成功!");
    finish();
    // 支付成功后 finish AddAdActivity
    finishActivity(AddAdActivity.class);
  }
}
