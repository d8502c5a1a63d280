/*
 * Lists the user's coupons, fetched with one POST that carries the login token. When the activity
 * is opened with the boolean extra "is" set, the user can pick an unused coupon to hand back to
 * the caller. A BaseQuickAdapter over dataBeanArrayList draws the rows. When the response arrives,
 * the list is replaced and the adapter is rebuilt. Each row's look comes from its status code, and
 * a chosen coupon's name, ucid and money are returned with result code 100.
 */
package com.meldetec.www.baping;

import android.content.Intent;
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
import com.meldetec.www.data.ChoujiangquanBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class ChoujiangQuanActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Read from the extra "is", defaulting to false. While it is false, rows are display-only and
     * tapping their button does nothing.
     */
    boolean isSelect;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cjq;
    }

    @Override
    protected void initViews() {
        isSelect=getIntent().getBooleanExtra("is",false);
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("抽奖券");
    }

    @Override
    protected void initData() {
        // The list view must be found before initAdapter attaches to it. The first adapter is
        // built over the empty list, before the request returns.
        mRecyclerView = findViewById(R.id.main_view);
        initAdapter();
        myCouponList();
    }

    @Override
    protected void initListener() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    ArrayList<ChoujiangquanBean.DataBean> dataBeanArrayList=new ArrayList<>();
    /**
     * Creates a new adapter over whatever list dataBeanArrayList currently holds and attaches it.
     * It runs once with the empty list and again after the response, replacing the first adapter.
     * Load-more is switched off.
     */
    private void initAdapter() {
        (pullToRefreshAdapter = new BaseQuickAdapter<ChoujiangquanBean.DataBean, BaseViewHolder>(R.layout.item_cjq, dataBeanArrayList) {
            @Override
            protected void convert(final BaseViewHolder holder, final ChoujiangquanBean.DataBean item
            ) {
                final TextView changeaddr=holder.getView(R.id.changeaddr);
                final View view1=holder.getView(R.id.ll_cjq);
                // Status 0 is drawn as usable, 1 as used and 2 as expired. Only status 0 sets the
                // button text 立即使用, which the tap handler below requires.
                if (item.getStatus()==0){
                    holder.setText(R.id.changeaddr,"立即使用");
                    changeaddr.setBackgroundResource(R.drawable.baping_state5);
                    view1.setBackgroundResource(R.drawable.quan123);
                    changeaddr.setTextColor(ContextCompat.getColor(ChoujiangQuanActivity.this,R.color.cp_txt));
                }else if (item.getStatus()==1){
                    holder.setText(R.id.changeaddr,"已使用");
                    changeaddr.setBackgroundResource(R.drawable.baping_state55);
                    view1.setBackgroundResource(R.drawable.quan1234);
                    changeaddr.setTextColor(ContextCompat.getColor(ChoujiangQuanActivity.this,R.color.white));
                }else if (item.getStatus()==2){
                    holder.setText(R.id.changeaddr,"已过期");
                    view1.setBackgroundResource(R.drawable.quan1234);
                    changeaddr.setBackgroundResource(R.drawable.baping_state55);
                    changeaddr.setTextColor(ContextCompat.getColor(ChoujiangQuanActivity.this,R.color.white));
                }
                holder.setText(R.id.tv_title,item.getName());
                holder.setText(R.id.tv_title2,item.getInfo());
                // The amount is formatted by MoneyUtils.formatMoney, and end_time is turned into a
                // day string by MoneyUtils.getTimeDay.
                holder.setText(R.id.money, MoneyUtils.formatMoney(item.getMoney()));
                TextView tv_time=holder.getView(R.id.tv_time);
                tv_time.setText("有效期至："+MoneyUtils.getTimeDay(item.getEnd_time()));
                holder.getView(R.id.changeaddr).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Two checks apply here. The screen must have been opened for
                            // choosing, and the button must carry the text set for status 0, so
                            // used or expired coupons are never returned.
                            if (!isSelect){
                                return;
                            }
                            if(!changeaddr.getText().toString().equals("立即使用")){
                                return;
                            }
                        // Puts the name, the ucid under the key id and the money under m into the
                        // result with code 100, then closes the screen.
                        Intent intent = new Intent();
                        intent.putExtra("name",item.getName());
                        intent.putExtra("id",item.getUcid());
                        intent.putExtra("m",item.getMoney());
                        setResult(100, intent);
                        finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

        }).setEnableLoadMore(false);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }
    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        nextPage++;
    }

    private void myCouponList() {
        HashMap<String, String> params = new HashMap<>();
        // The token from getToken is the only parameter sent.
        params.put("token", getToken());
        post(HttpService.myCouponList, params, ChoujiangquanBean.class, false, new INetCallBack<ChoujiangquanBean>() {
            @Override
            public void onSuccess(ChoujiangquanBean object) {
                try {
                    dismissDialog();
                    if (object != null) {
                        if (object.getData() != null) {
                            // The cast requires the parsed list to be an ArrayList; if it is not,
                            // the cast throws and the catch keeps the empty list. Because the
                            // field is replaced rather than filled, initAdapter must run again to
                            // show the new list.
                            dataBeanArrayList = (ArrayList<ChoujiangquanBean.DataBean>) object.getData();
                            initAdapter();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorId, Exception e) {
                // On failure only the dialog is dismissed, so the list stays empty.
                dismissDialog();
            }
        });
    }


}
