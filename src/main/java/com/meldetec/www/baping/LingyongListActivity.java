/*
 * Lists the applications page by page in a BaseQuickAdapter. The first request runs when data
 * loads, and each end-of-list load-more asks for the next page of ten. handView takes the answer's
 * code and rows together with the adapter and the empty view. A failed load-more steps the page
 * back, so the same page is asked for again.
 */
package com.meldetec.www.baping;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's free-trial applications (the record button of MianfeiLingyongActivity), paged ten at
 * a time: the item, when it was applied for, and whether its postage is paid.
 */
public class LingyongListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Tapping the empty view repeats the request for the current page, giving a retry when nothing
     * came back.
     */
    private View notDataView;

    /** Answer of getMyFreeTrialList: code 100 and a page of applications. */
    public static class LingyongData {
        private int code;
        private List<DataBean> data;

        public static class DataBean {
            private String title;
            private String add_time;
            /** 0 postage unpaid, 1 paid. */
            private int status;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.myteamlist;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("领用记录");
        mRecyclerView = findViewById(R.id.main_view);
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCollectInfoByTypeRequest();
            }
        });
        pullToRefreshAdapter = new BaseQuickAdapter<LingyongData.DataBean, BaseViewHolder>(R.layout.item_zhuan_list, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, LingyongData.DataBean item) {
                helper.setText(R.id.name, item.title);
                // Rows with no add_time skip the date conversion.
                if (!TextUtils.isEmpty(item.add_time)) {
                    helper.setText(R.id.time, TimeUtils.stampToDate(item.add_time));
                }
                // Any status other than 1, including unknown values, shows 未支付 (unpaid).
                helper.setText(R.id.price, item.status == 1 ? "已支付" : "未支付");
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        // A vertical list whose adapter starts with an empty list and has load-more enabled before
        // it is attached.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onLoadMoreRequested() {
        // Marking this as a load-more tells the error path to undo the page step.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }

    private void getCollectInfoByTypeRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("page", nextPage + "");
        // Page size is fixed at ten, and page is whatever nextPage holds at call time.
        params.put("num", "10");
        post(HttpService.getMyFreeTrialList, params, LingyongData.class, false, new INetCallBack<LingyongData>() {
            @Override
            public void onSuccess(LingyongData result) {
                if (result != null) {
                    handView(pullToRefreshAdapter, null, result.code, result.data, notDataView);
                } else {
                    // A null answer only closes the dialog and leaves the list as it was.
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // Only load-more rolls back: with nextPage at 3 after the step from 2, a failure
                // returns it to 2, so the next load-more asks for 3 again. loadMoreFail lets the
                // adapter offer another try.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
