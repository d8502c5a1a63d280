/*
 * Revenue history list that loads the user's past revenue entries and shows one row per entry with
 * amount, year and month. findView builds the recycler, the empty view and the adapter. initData
 * then starts the first request, whose callback hands the response code and list to the base
 * class's handView together with the empty view. Tapping the empty view repeats the same request.
 */
package com.meldetec.www.module.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.HistoryData;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    }

    @Override
    protected void findView(View rootView) {
        setTitle("历史营收");
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.main_view);
        // Inflated against the list's parent for its layout params but not attached; it is handed
        // to handView on each response.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectInfoByTypeRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {
        // Switches the base loading page straight to its content state, so the list shows while
        // the request runs.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater){
        View view = inflater.inflate(R.layout.fragment_account_list, null);
        return view;
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    private void initAdapter() {
        // Each row sets a field only when its value is non-empty. For example, amount "300" shows
        // "￥300" and month "5" shows "5月", while an empty value leaves the row's text as it was.
        pullToRefreshAdapter = new BaseQuickAdapter<HistoryData.DataBean, BaseViewHolder>(R.layout.item_his_list, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, HistoryData.DataBean bean) {
                if (!TextUtils.isEmpty(bean.getAmount())) {
                    holder.setText(R.id.price, "￥" + bean.getAmount());
                }
                if (!TextUtils.isEmpty(bean.getYear())) {
                    holder.setText(R.id.time, bean.getYear());
                }
                if (!TextUtils.isEmpty(bean.getMonth())) {
                    holder.setText(R.id.name, bean.getMonth() + "月");
                }
            }
        };
        // Marks loading as finished from the start; passing false keeps the end footer visible
        // rather than hiding it.
        pullToRefreshAdapter.loadMoreEnd(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Sets the base class's isRefresh and nextPage before repeating the request, though the
     * request itself sends only the user id.
     */
    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }

    /**
     * Posts only the user id to the revenue history endpoint. A null response or any error only
     * closes the progress dialog.
     */
    private void getCollectInfoByTypeRequest() {
        HashMap map=new HashMap<>();
        map.put("bid",""+getUid());
        post(HttpService.revenueHis, map, HistoryData.class, false, new INetCallBack<HistoryData>() {
            @Override
            public void onSuccess(HistoryData info) {
                if (info != null) {
                    handView(pullToRefreshAdapter, null, info.getCode(), info.getData(), notDataView);
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorCode, Exception ex) {
                dismissDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object body) {
            }
        });
    }
}
