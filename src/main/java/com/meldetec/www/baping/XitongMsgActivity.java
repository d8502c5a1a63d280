/*
 * Shows the system message list page by page, 10 rows per request, from the systemMessage
 * endpoint. initAdapter has to run before the first myOrderList, because the response handler adds
 * rows to pullToRefreshAdapter. initAdapter in turn needs mRecyclerView, which initViews assigns.
 * The activity is its own load-more listener: onLoadMoreRequested bumps the inherited nextPage and
 * fetches, and a failed load-more steps nextPage back. Tapping any row opens LookXinxiActivity.
 */
package com.meldetec.www.baping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XitongMsgActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private TextView jifen;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Rows shown by the adapter; they are added only through addData.
     */
    ArrayList<MessageBean> dataBeanArrayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wdyy;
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

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("系统消息");

        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
    }

    @Override
    protected void initListener() {

    }

    private void initAdapter() {
        (pullToRefreshAdapter = new BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_mesagelist, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, MessageBean item) {
                helper.setText(R.id.title1, item.getTitle())
                        .setText(R.id.tvTime, getDateToString(item.getCreatetime()));

            }
        }).setOnLoadMoreListener(this, mRecyclerView);
        // Load-more stays off until a response of a full 10 rows turns it on.
        pullToRefreshAdapter.setEnableLoadMore(false);
        mRecyclerView.setHasFixedSize(true);
        // The empty view takes its layout parameters from the RecyclerView's parent without being
        // attached to it.
        pullToRefreshAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false));
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The same screen opens for every row; neither the position nor the message is
                // passed along.
                readyGo(LookXinxiActivity.class);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves nextPage forward and asks for that page ("limit").
        isRefresh = false;
        nextPage++;
        myOrderList();
    }

    public void myOrderList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("row", "10");
        // limit carries the page number held in the inherited nextPage, not a row count.
        params.put("limit", "" + nextPage);
        post(HttpService.systemMessage, params, true, new BaseSingleObserver<List<MessageBean>>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(List<MessageBean> data) {
                dismissDialog();
                if (data != null) {
                    pullToRefreshAdapter.addData(data);
                    pullToRefreshAdapter.loadMoreComplete();
                    // Fewer than 10 rows, including an empty list, ends paging; exactly 10 keeps
                    // load-more on, so a final full page is followed by one more request.
                    if (data.size() < 10) {
                        pullToRefreshAdapter.loadMoreEnd();
                    } else {
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
                // Only a failed load-more rolls nextPage back. For example, if a load-more raised
                // it from 2 to 3 and failed, it returns to 2, and the next onLoadMoreRequested
                // asks for page 3 again. A failed first request leaves nextPage unchanged.
                if (pullToRefreshAdapter.isLoading()) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
                showToast(msg);
            }
        });
    }

    /*时间戳（秒）转换日期
     * @param time
     * @return yyyy-MM-dd
     */
    public static String getDateToString(long time) {
        // The seconds are scaled to milliseconds and formatted in the device's default time zone;
        // in UTC, 86400 gives 1970-01-02.
        Date d = new Date(time * 1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

}
