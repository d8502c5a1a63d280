/*
 * Shows one order's details. It reads an order id from the launching intent and posts it with the
 * user's token to the order-info endpoint. From the reply it fills the header texts, a progress
 * bar and a grid of the order's codes. Two fields are shared with the grid adapter:
 * dataBeanArrayList supplies the grid's rows, and win_code picks which code is drawn in the
 * highlight color. setupHeaderView runs once over an empty list from initData, then again after
 * the reply arrives. The title and state text change when the order is marked as won.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.MoneyUtils;
import com.meldetec.www.R;
import com.meldetec.www.app.CommonListViewAdapter;
import com.meldetec.www.app.ViewHolder;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.OrderInfoBean;
import com.meldetec.www.net.HttpService;
import com.shehuan.niv.NiceImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CanyuDetailActivity extends BaseActivity {
    /**
     * Order id taken from the intent extra "id" and sent as order_id; null when the extra is
     * absent.
     */
    String id;
    @BindView(R.id.iv_img)
    NiceImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.need)
    TextView need;
    @BindView(R.id.canyu)
    TextView canyu;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.jige)
    TextView jige;

    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("参与详情");
    }

    @Override
    protected void initData() {
        setupHeaderView();
        orderInfo();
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
        // Fields marked with BindView stay null until this call, so any code that touches them
        // must run after it.
        ButterKnife.bind(this);
    }

    /**
     * Backing list for the code grid; onSuccess replaces it with a new list instead of adding to
     * it, so a new adapter has to be built over it.
     */
    ArrayList<String> dataBeanArrayList = new ArrayList<>();

    private void setupHeaderView() {
        GridView gridView = findViewById(R.id.grid_view);
        CommonListViewAdapter adapter = new CommonListViewAdapter<String>(this, dataBeanArrayList,
                R.layout.item_gird) {
            @Override
            public void convert(ViewHolder holder, String s) {
                TextView textView = holder.getTextView(R.id.tv_comment);
                // win_code is null until a winning order has been loaded, so before the reply, or
                // for an order that did not win, every code gets the ordinary color.
                if (!TextUtils.isEmpty(win_code) && win_code.equals(s)) {
                    textView.setTextColor(ContextCompat.getColor(CanyuDetailActivity.this, R.color.text_co));
                } else {
                    textView.setTextColor(ContextCompat.getColor(CanyuDetailActivity.this, R.color.text_333));
                }
                holder.setText(R.id.tv_comment,
                        s);
            }

            @Override
            public void onItemClick(int i, String o) {

            }
        };
        gridView.setAdapter(adapter);

    }

    public static String getTimeHHmmss(String timestamp) {
        return getTime(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTime(String timestamp) {
        return getTime(timestamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * The timestamp is read as seconds and turned into milliseconds by appending three zeros, so
     * "1600000000" becomes 1600000000000 ms. It is then formatted in the device's default time
     * zone. Non-numeric input makes parseLong throw, and the input comes back unchanged; a null
     * timestamp becomes "null000", fails the same way and returns null.
     */
    public static String getTime(String timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        String result = "";
        try {
            result = sdf.format(new Date(Long.parseLong(timestamp + "000")));
        } catch (Exception e) {
            e.printStackTrace();
            result = timestamp;
        }

        return result;
    }

    /**
     * Code that won this order; set only when is_win is 1, and read by the grid adapter to pick
     * the highlight color.
     */
    String win_code;

    private void orderInfo() {
        Map<String, String> params = new HashMap<>();
        // HashMap accepts a null value, so a missing id is still sent as an entry.
        params.put("order_id", id);
        params.put("token", getToken());
        post(HttpService.orderInfo, params, OrderInfoBean.class, false, new INetCallBack<OrderInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OrderInfoBean bean) {
                try {
                    dismissDialog();
                    // Only the reply and its data are null-checked; any exception while filling
                    // the views lands in the catch below and leaves the remaining views as they
                    // were.
                    if (bean != null && bean.getData() != null) {
                        OrderInfoBean.DataBean.OrderBean o = bean.getData().getOrder();
                        OrderInfoBean.DataBean.ActivityBean a = bean.getData().getActivity();
                        GlideUtil.getInstance().loadImage(ivImg, HttpService.IMG + a.getImg());
                        tvTitle.setText(a.getName());
                        tvTitle2.setText(MoneyUtils.formatMoney(a.getSingle_price()) + "积分");
                        tvTitle3.setText("×" + o.getNum());
                        progressBar.setIndeterminate(false);
                        progressBar.setMax(a.getNeed_sum());
                        // Progress is the number of units already taken. For example, with
                        // need_sum 100 and stocks 30, the maximum is 100 and the progress is 70,
                        // the same figure the joined-count text shows.
                        progressBar.setProgress(a.getNeed_sum() - a.getStocks());
                        tvPrice.setText("消耗积分：" + MoneyUtils.formatMoney(o.getOrder_amount()));
                        time.setText("创建时间：" + getTimeHHmmss(o.getAdd_time()));
                        orderId.setText("订单编号：" + o.getOrder_sn());
                        need.setText("总需：" + a.getNeed_sum());
                        canyu.setText("已参与：" + (a.getNeed_sum() - a.getStocks()));
                        // The code count is wrapped in a font tag, so Html.fromHtml renders it in
                        // a different color within the sentence.
                        jige.setText(Html.fromHtml("本期商品您总共拥有 " + "<font color='#FF5700'>" + o.getCode().size() + "</font> 个抽奖码"));
                        // The order's code list replaces the backing list through a raw cast, and
                        // the grid gets a new adapter over it on the next line.
                        dataBeanArrayList = (ArrayList) o.getCode();
                        setupHeaderView();
                        // Statuses 0 to 3 map to fixed labels; any other value leaves the state
                        // text as it was.
                        switch (a.getActivity_status()) {
                            case 0:
                                state.setText("未开启");
                                break;
                            case 1:
                                state.setText("开启中");
                                break;
                            case 2:
                                state.setText("等待开奖中");
                                break;
                            case 3:
                                state.setText("已结束");
                                break;
                        }
                        // This runs after the status switch, so for a winning order the winning
                        // code overwrites the status label.
                        if (o.getIs_win() == 1) {
                            setTitle("中奖详情");
                            state.setText("中奖码:" + a.getWin_code());
                            win_code = a.getWin_code();
                        } else {
                            setTitle("参与详情");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception msg) {
                // On failure only the dialog is dismissed; the views keep their layout defaults.
                dismissDialog();
            }

            @Override
            public void onAfter(Object object) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_canyu;
    }
}
