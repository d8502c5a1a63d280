/*
 * Shows one shipped order with its carrier and tracking number. The order summary comes from the
 * "data" Serializable extra and is drawn in initListener. The carrier name and tracking number are
 * fetched from the getLogistics endpoint on every onResume, with the "id" extra sent as order_id.
 * The fetched tracking number is kept in shipping_code, which the copy button reads, so the button
 * does nothing until a fetch succeeds.
 */
package com.meldetec.www.baping;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.FahuoZhongxinBean;
import com.meldetec.www.data.WuliuBean;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.net.HttpService;
import com.shehuan.niv.NiceImageView;

import java.util.HashMap;

public class WuliuActivity extends BaseActivity {

    /**
     * Order summary passed in by the caller and read once in initListener to fill the top views.
     */
    FahuoZhongxinBean.DataBean item;
    /**
     * Tracking number from the last successful logistics response; it stays null until then, so a
     * copy click before that is ignored.
     */
    String shipping_code;
    /**
     * Order id taken from the "id" extra and sent as order_id on each logistics request.
     */
    String order_id;

    @BindView(R.id.img)
    NiceImageView img;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liuyan;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; img, num, tvPrice and tvTitle1 to tvTitle4 stay null until
        // this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("查看物流");
        findViewById(R.id.changeaddr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the copy from running before the logistics request has supplied a tracking
                // number.
                if (TextUtils.isEmpty(shipping_code))
                    return;
                copyText(shipping_code);
            }
        });
    }

    @Override
    protected void initListener() {
        item = (FahuoZhongxinBean.DataBean) getIntent().getSerializableExtra("data");
        order_id = getIntent().getStringExtra("id");
        // The bean's image path is appended to HttpService.IMG to form the address Glide loads.
        GlideUtil.getInstance().loadImage(img, HttpService.IMG + item.getImg());
        tvTitle1.setText(item.getName());
        tvTitle2.setText(item.getMarque());
        // The quantity is shown with a multiplication sign, so a goods_sum of 3 displays as ×3.
        num.setText("×" + item.getGoods_sum());
        tvPrice.setText(item.getOrder_amount());
    }

    private void copyText(String copyText) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with a plain-text clip that holds only the given text.
        cm.setPrimaryClip(ClipData.newPlainText("Label", copyText));
        ToastUtil.showToast("已复制到剪切板!");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the fetch runs here, the carrier details are requested again each time the
        // screen returns to the foreground, not only on first launch.
        myOrderList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void myOrderList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("order_id", order_id);
        post(HttpService.getLogistics, params, WuliuBean.class, false, new INetCallBack<WuliuBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onSuccess(WuliuBean data) {
                try {
                    dismissDialog();
                    // A null response or null data leaves both labels and shipping_code as they
                    // were.
                    if (data != null) {
                        if (data.getData() != null) {
                            tvTitle3.setText("物流公司：" + data.getData().getShipping_name());
                            tvTitle4.setText("物流单号：" + data.getData().getShipping_code());
                            shipping_code = data.getData().getShipping_code();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the response is only printed, so the screen
                    // keeps its earlier state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int id, Exception e) {
                // On failure only the dialog is closed; the labels keep their current text and no
                // message is shown.
                dismissDialog();
            }
        });
    }

}
