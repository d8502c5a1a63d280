/*
 * Screen showing which WeChat or Alipay account is bound for withdrawals, and the start of the
 * unbinding flow. A non-null "wx" string extra selects WeChat mode, and every branch below checks
 * it again; without it the screen works in Alipay mode. initData asks the server for the binding
 * details and fills the name, time and avatar views. Tapping the bind view fetches the account's
 * phone number and passes it, with the mode, to CancelBindAlipayActivity. Both requests send the
 * user id as "bid" and treat code 100 as success.
 */
package com.meldetec.www.module.good;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CancelTelData;
import com.meldetec.www.data.CheckAlipayData;
import com.meldetec.www.module.mine.CancelBindAlipayActivity;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.TimeUtils;

import java.util.HashMap;

public class BindAlipayActivity extends BaseActivity {
  @BindView(R.id.time) TextView time;
  @BindView(R.id.name) TextView name;
  @BindView(R.id.header) ImageView header;
  @BindView(R.id.tv_result) TextView tv_result;

  @Override protected void initViews() {
    ImmersionBar.with(this)
        .titleBar(R.id.toolbar)
        .statusBarDarkFont(true, 0.2f)
        .init();
       // The note under the result view warns that withdrawals through that channel stop after
       // unbinding.
       if (getIntent().getStringExtra("wx") != null) {
         setTitle("绑定微信");
         tv_result.setText("注：解绑后无法通过微信提现");
       } else {
         setTitle("绑定支付宝");
         tv_result.setText("注：解绑后无法通过支付宝提现");
       }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_bind_alipay;
  }

  @Override protected void initData() {
    checkoutAliAuthRequest();
  }

  @Override protected void initListener() {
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
   * A tap on the bind view opens CancelBindAlipayActivity only after the phone lookup succeeds.
   */
  @OnClick({R.id.bind}) public void onClick() {
   getPhoneRequest();
  }

  private void getPhoneRequest() {
    showProgressDialog1();
    HashMap<String, String> params = new HashMap<>();
    params.put("bid", getUid());
    post(HttpService.getPhone, params, CancelTelData.class, false, new INetCallBack<CancelTelData>() {
      @Override public void onStart() {

      }

      @Override public void onSuccess(CancelTelData data) {
        if (data != null) {
          // Only code 100 opens the next screen. Any other code shows the server's info text as an
          // error toast and stays here.
          if (data.getCode() == 100) {
            String phone = data.getData().getPhone();
            Intent intent = new Intent();
            intent.setClass(BindAlipayActivity.this, CancelBindAlipayActivity.class);
                intent.putExtra("tel", phone);
            // Forwarding the "wx" marker keeps the next screen in the same WeChat or Alipay mode
            // as this one.
            if (getIntent().getStringExtra("wx") != null) {
                intent.putExtra("wx", "wx");
            }
            startActivity(intent);
          } else {
            showToastError(data.getInfo());
          }
        } else {
          dismissDialog();
        }
      }

      @Override public void onError(int code, Exception e) {
        dismissDialog();
      }

      @Override public void onAfter(Object response) {

      }
    });
  }

  private void checkoutAliAuthRequest() {
    showProgressDialog1();
    HashMap<String, String> params = new HashMap<>();
    params.put("bid", getUid());
    post(HttpService.checkoutAliAuth, params, CheckAlipayData.class, false, new INetCallBack<CheckAlipayData>() {
      @Override public void onStart() {

      }

      @Override public void onSuccess(CheckAlipayData data) {
        if (data != null) {
          if (data.getCode() == 100) {
              if (getIntent().getStringExtra("wx") != null) {
                // WeChat details are shown only when getIs_zs() is null. Otherwise the views keep
                // whatever the layout gave them.
                if (data.getData().getIs_zs() == null) {
                  GlideUtil.getInstance()
                    .loadImage(header, data.getData().getWx().getHeadimgurl());
                  name.setText(data.getData().getWx().getNickname());
                  // The bind time goes through TimeUtils.formatData with this pattern and then
                  // gets the " 绑定" suffix, so the line reads as the formatted time followed by
                  // that label.
                  time.setText(TimeUtils.formatData("yyyy-MM-dd HH:mm:ss",
                    data.getData().getWx().getBind_time()) + " 绑定");
                }
              } else {
                // In Alipay mode, a missing ali block leaves the views untouched.
                if (data.getData().getAli() != null) {
                  name.setText(data.getData().getAli().getAli_name());
                  time.setText(TimeUtils.formatData("yyyy-MM-dd HH:mm:ss",
                    data.getData().getAli().getAli_bind_time()) + " 绑定");
                }
              }
          } else {
            showToast(data.getInfo());
          }
        } else {
          dismissDialog();
        }
      }

      @Override public void onError(int code, Exception e) {
        dismissDialog();
      }

      @Override public void onAfter(Object response) {

      }
    });
  }
}
