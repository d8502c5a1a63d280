/*
 * Shows task messages as a list loaded 10 at a time. initData builds an adapter over
 * dataBeanArrayList and requests the first page. Scrolling to the end calls onLoadMoreRequested,
 * which requests the next page. nextPage and isRefresh are inherited fields. Each non-null reply
 * is appended and advances nextPage, and a reply with fewer than 10 items ends loading.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.MessageBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RenwuMsgActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private TextView jifen;

    /**
     * The adapter shares this list, so addData grows it directly.
     */
    ArrayList<MessageBean> dataBeanArrayList = new ArrayList<>();

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("任务消息");
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
    }

    @Override
    protected void initData() {
        initAdapter();
        myOrderList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_rwmesagelist, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, MessageBean item) {
                TextView timeView = helper.getView(R.id.time);
            }
        };
        // Attaching the listener to the RecyclerView makes the adapter call onLoadMoreRequested
        // when the list end comes into view.
        pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
        pullToRefreshAdapter.setEnableLoadMore(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wdyy;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Clears the inherited isRefresh flag before asking for the next page.
        isRefresh = false;
        myOrderList();
    }

    private void myOrderList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        // The page size of "10" must match the size check in onSucceed. limit carries the
        // inherited nextPage counter as text.
        map.put("row", "10");
        map.put("limit", nextPage + "");
        post(HttpService.taskMessage, map, true, new BaseSingleObserver<List<MessageBean>>() {
            @Override
            protected void onSucceed(List<MessageBean> data) {
                dismissDialog();
                // A null reply changes neither the list nor nextPage.
                if (data != null) {
                    nextPage++;
                    pullToRefreshAdapter.addData(data);
                    pullToRefreshAdapter.loadMoreComplete();
                    // A reply of 10 items keeps loading enabled. A reply of 7 calls loadMoreEnd,
                    // and no further page is requested.
                    if (data.size() < 10) {
                        pullToRefreshAdapter.loadMoreEnd();
                    } else {
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                }

            }

            @Override
            protected void onErrorFailure(String e) {
                dismissDialog();
                showToast(e);
                // nextPage was not advanced, so a retry after a failure asks for the same page
                // again.
                pullToRefreshAdapter.loadMoreFail();
            }

            @Override
            protected void onStart() {

            }
        });
    }

}
