/*
 * Lists the coupons offered to the user and lets each unclaimed one be claimed. myCouponList posts
 * the token to couponList, replaces dataBeanArrayList with the returned list and builds a new
 * adapter over it. getCoupon posts a coupon id and, when the reply code is 100, reloads the whole
 * list so the row redraws from its new status. Each row's button label, set from status, also
 * decides whether a click claims anything. Paging is not used: load-more stays disabled.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.MoneyUtils;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.YHQdaTingBean;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class YHQuanDaTingActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * After a successful list response this holds exactly the returned list; nothing is ever
     * appended to it.
     */
    ArrayList<YHQdaTingBean.DataBean> dataBeanArrayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cjq;
    }


    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("优惠券大厅");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // mRecyclerView is looked up here, before initAdapter attaches an adapter to it.
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        initAdapter();
        myCouponList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initAdapter() {
        // Creates a fresh adapter and attaches it each time it runs, which is how a reloaded list
        // reaches the screen.
        pullToRefreshAdapter = new BaseQuickAdapter<YHQdaTingBean.DataBean, BaseViewHolder>(R.layout.item_yhq, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, YHQdaTingBean.DataBean item) {
                TextView changeaddr= (TextView) helper.getView(R.id.changeaddr);
                // Status 1 is the only claimable state; any other value draws the claimed label
                // and style.
                if (item.getStatus() == 1) {
                    helper.setText(R.id.changeaddr,"立即领取");
                    changeaddr.setBackgroundResource(R.drawable.baping_state5);
                    changeaddr.setTextColor(ContextCompat.getColor(YHQuanDaTingActivity.this,R.color.cp_txt));
                } else {
                    helper.setText(R.id.changeaddr,"已领取");
                    changeaddr.setBackgroundResource(R.drawable.baping_state55);
                    changeaddr.setTextColor(ContextCompat.getColor(YHQuanDaTingActivity.this,R.color.white));
                }
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_title2, item.getInfo())
                        .setText(R.id.money, MoneyUtils.formatMoney(item.getMoney()));
                TextView tvTime = helper.getView(R.id.tv_time);
                // The listener is set again on every bind because rows are recycled, so a reused
                // button acts for the coupon it now shows.
                changeaddr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label written above doubles as the claim flag, so only rows drawn
                        // with status 1 call getCoupon.
                        if(changeaddr.getText().toString().equals("立即领取")){
                            getCoupon(item.getId());
                        }
                    }
                });
                tvTime.setText("有效期至：" + MoneyUtils.getTimeDay(item.getEnd_time()));
            }
        };
        // Load-more is off and no load-more listener is registered on this adapter, so
        // onLoadMoreRequested is not reached from it.
        pullToRefreshAdapter.setEnableLoadMore(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        // Only the inherited counters change here; no request is sent.
        nextPage++;
    }

    private void getCoupon(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        // The coupon id is sent together with the login token, and the server's reply decides
        // whether the claim succeeded.
        params.put("id", id);
        post(HttpService.getCoupon, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onSuccess(CommonData data) {
                try {
                    dismissDialog();
                    // Code 100 counts as success; any other code shows the server's info text and
                    // leaves the list as it is.
                    if (data.getCode() == 100) {
                        // Reloading the full list lets the coupon's new status from the server
                        // redraw its button.
                        myCouponList();
                        ToastUtil.showToast("领取成功!");
                    } else
                        ToastUtil.showToast(data.getInfo());
                } catch (Exception e) {
                    // A null reply makes getCode throw; the exception is printed and no toast is
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int id, Exception e) {
                // A failed claim only closes the dialog; the button keeps its claim label and can
                // be tapped again.
                dismissDialog();
            }
        });
    }

    private void myCouponList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        post(HttpService.couponList, params, YHQdaTingBean.class, false, new INetCallBack<YHQdaTingBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onSuccess(YHQdaTingBean data) {
                try {
                    dismissDialog();
                    if (data != null) {

                        if (data.getData() != null) {
                            // The response list is cast to ArrayList and becomes the new backing
                            // list before initAdapter builds on it.
                            dataBeanArrayList = (ArrayList<YHQdaTingBean.DataBean>) data.getData();
                            initAdapter();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int id, Exception e) {
                // On failure the current list stays on screen.
                dismissDialog();
            }
        });
    }
}
