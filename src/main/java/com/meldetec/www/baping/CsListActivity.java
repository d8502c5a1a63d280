/*
 * Shows a list screen titled 测试 whose rows are three blank WDjfBean list entries drawn with
 * item_cs and bound to no data; tapping any row opens CeshiKaishiActivity. Load more is turned off
 * on the adapter. myOrderList asks getMoneyLog for the token's records, swaps in the returned
 * list, rebuilds the adapter and writes the formatted score into jifen.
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

/**
 * 测试列表
 */

public class CsListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;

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
        setTitle("测试");
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Rows of the list; initAdapter appends three blank beans to whatever it already holds.
     */
    ArrayList<WDjfBean.DataBean.ListBean> dataBeanArrayList = new ArrayList<>();

    private void initAdapter() {
        // Three entries mean three rows, each showing only the item_cs layout since convert sets
        // nothing.
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());
        pullToRefreshAdapter = new BaseQuickAdapter<WDjfBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_cs,dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, WDjfBean.DataBean.ListBean item) {
            }
        };
        // Load more is turned off, so scrolling to the end starts no further loading.
        pullToRefreshAdapter.setEnableLoadMore(false);

        mRecyclerView.setAdapter(pullToRefreshAdapter);

        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                readyGo(CeshiKaishiActivity.class);
            }
        });
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Only updates the inherited paging fields: isRefresh becomes false and nextPage goes up
        // by one; no request follows.
        isRefresh = false;
        nextPage++;
    }

    private TextView jifen;

    private void myOrderList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        post(HttpService.getMoneyLog, map, WDjfBean.class, false, new INetCallBack<WDjfBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(WDjfBean beanList) {
                /**
                 * 对数据成功回调后处理
                 */
                try {
                    dismissDialog();
                    if (beanList != null && beanList.getData() != null) {
                        // The server list replaces the field, then initAdapter adds three blank
                        // beans after its items and sets a new adapter.
                        dataBeanArrayList = (ArrayList<WDjfBean.DataBean.ListBean>) beanList.getData().getList();
                        initAdapter();
                        // The score is formatted with MoneyUtils before display.
                        jifen.setText(MoneyUtils.formatMoney(beanList.getData().getScore()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception ex) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object t) {
            }
        });

    }
}
