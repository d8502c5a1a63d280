/*
 * Shows a list in a RecyclerView through a BaseQuickAdapter. initViews finds the RecyclerView,
 * then initData builds the adapter over three empty placeholder rows with load-more turned off,
 * and tapping any row opens LookXinxiActivity. myOrderList posts the token to the money-log
 * endpoint. On success it swaps in the server list, rebuilds the adapter and writes the formatted
 * score into the jifen view. initAdapter uses mRecyclerView, which only initViews assigns, so
 * initViews must run before initData.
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

public class ZaixWenzListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Backing list for the adapter. initAdapter appends three placeholder rows each time it runs,
     * and myOrderList replaces the list with the server's before rebuilding.
     */
    ArrayList<WDjfBean.DataBean.ListBean> dataBeanArrayList = new ArrayList<>();
    private TextView jifen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zx_list;
    }

    @Override
    protected void initData() {
        // Depends on mRecyclerView already being set by initViews; if it is null, setAdapter in
        // initAdapter throws a NullPointerException.
        initAdapter();
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("在线问诊");
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initAdapter() {
        // Three empty beans give the list three rows before any server data arrives. Each call
        // adds three more to whatever list is current, so after one rebuild a server list of 5
        // shows 8 rows.
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());


        (pullToRefreshAdapter = new BaseQuickAdapter<WDjfBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_zxwz, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, WDjfBean.DataBean.ListBean item) {
                TextView timwwe = helper.getView(R.id.time);
            }
        }).setEnableLoadMore(false);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is ignored, so every row opens the same screen with no extras.
                readyGo(LookXinxiActivity.class);
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // Only moves the paging fields inherited from the base activity; no request is made here.
        isRefresh = false;
        nextPage++;
    }

    private void myOrderList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", getToken());
        post(HttpService.getMoneyLog, params, WDjfBean.class, false, new INetCallBack<WDjfBean>() {
            @Override
            public void onSuccess(WDjfBean obj) {
                try {
                    dismissDialog();
                    if (obj != null && obj.getData() != null) {
                        // The cast expects getList to return an ArrayList. Any other List type
                        // throws a ClassCastException, which is caught below, and the previous
                        // list is kept.
                        dataBeanArrayList = (ArrayList<WDjfBean.DataBean.ListBean>) obj.getData().getList();
                        // Rebuilding creates a new adapter on the new list, and that list also
                        // gets the three placeholder rows appended.
                        initAdapter();
                        jifen.setText(MoneyUtils.formatMoney(obj.getData().getScore()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                // On failure only the dialog is closed, and the list keeps its current rows.
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onStart() {
            }
        });
    }
}
