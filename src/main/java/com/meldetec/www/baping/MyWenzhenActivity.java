/*
 * Shows the "my consultations" screen on the shared activity_wdyy layout. initData builds a list
 * holding three blank placeholder items and binds it to item_wdwz_list rows whose convert fills in
 * no fields, so each row shows the bare layout. Tapping any row opens YuyueDetailActivity, and
 * load-more is turned off. myOrderList posts the token to getMoneyLog and, on success, swaps in
 * the returned list and rebuilds the adapter.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.MoneyUtils;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.WDjfBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

/*
我的问诊
 */
public class MyWenzhenActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * The adapter receives this list itself, so whatever it holds becomes the rows on screen.
     */
    ArrayList<WDjfBean.DataBean.ListBean> dataBeanArrayList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView jifen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wdyy;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("我的问诊");
        mRecyclerView = findViewById(R.id.main_view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Runs after initViews, which has already found mRecyclerView for the adapter.
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initAdapter() {
        // Three blank items produce three rows, since convert below reads nothing from them.
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());
        pullToRefreshAdapter = new BaseQuickAdapter<WDjfBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_wdwz_list, dataBeanArrayList) {

            @Override
            protected void convert(BaseViewHolder helper, WDjfBean.DataBean.ListBean item) {
            }
        };
        // With load-more off, the adapter never asks for another page of this list.
        pullToRefreshAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row opens the same detail screen, and neither the position nor the item is
                // passed.
                readyGo(YuyueDetailActivity.class);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Only advances the paging state and sends no request.
        isRefresh = false;
        nextPage++;
    }

    /**
     * Sends only the token and expects a WDjfBean carrying a list and a score.
     */
    private void myOrderList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        post(HttpService.getMoneyLog, map, WDjfBean.class, false, new INetCallBack<WDjfBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(WDjfBean data) {
                try {
                    // The dialog closes before the data check, so it also closes when the response
                    // is empty.
                    dismissDialog();
                    if (data != null && data.getData() != null) {
                        // The cast needs the parsed list to be an ArrayList; an exception here or
                        // below is caught and printed.
                        dataBeanArrayList = (ArrayList<WDjfBean.DataBean.ListBean>) data.getData().getList();
                        // initAdapter appends its three blank items to the received list before
                        // binding it.
                        initAdapter();
                        jifen.setText(MoneyUtils.formatMoney(data.getData().getScore()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request only closes the dialog, and the current rows stay as they are.
                dismissDialog();
            }

            @Override
            public void onAfter(Object data) {
            }
        });
    }


}
