/*
 * Shows a paged two-column grid of draw items for one class id, fetched from getActivityList by
 * page number, with pull-to-refresh and load-more. Both gestures go through getActivityList and
 * are steered by the inherited nextPage and isRefresh. A refresh resets to page 1 and replaces the
 * list, while a load-more advances the page and appends to it. The callbacks update the shared
 * dataBeanArrayList that the adapter wraps, report the load-more state to the adapter, and stop
 * the refresh spinner in onAfter. Tapping an item opens DetailActivity with that item's id.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.ChoujiangListBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class Choujiang222Fragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener  {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Created once and then only cleared and appended in place, never reassigned, so the adapter
     * built in initAdapter always shows the current rows.
     */
    ArrayList<ChoujiangListBean.DataBean> dataBeanArrayList = new ArrayList<>();
    String id;

    /**
     * Stores the "id" argument that findView reads, so the fragment should be created through this
     * method.
     */
    public static Choujiang222Fragment newInstance(String s) {
        Choujiang222Fragment f = new Choujiang222Fragment();
        Bundle args = new Bundle();
        args.putString("id", s);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void findView(View view) {
        id = getArguments().getString("id");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The adapter must exist before any fetch, because the callbacks call it directly.
        initAdapter();
        initSwipeRefresh(view);
    }

    SwipeRefreshLayout swipeRefreshLayout;

    private void initSwipeRefresh(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The spinner starts 50 px down and travels to 100 px, with no scaling.
        swipeRefreshLayout.setProgressViewOffset(false, 50, 100);
        SwipeRefreshLayout.OnRefreshListener swipeRefresh = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 and marking the call as a refresh makes onSuccess clear the
                // list before adding the first page.
                nextPage = 1;
                isRefresh = true;
                //刷新操作
                getActivityList();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(swipeRefresh);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.fragment_shop_list, null);
    }

    @Override
    protected void immersionInit() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Marks the base loading page as successful at once, so the grid is visible while the
        // first request runs.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        getActivityList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void getActivityList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("class_id", id);
        // The page is sent as a string, for example "3" after two load-mores from page 1.
        map.put("p", nextPage + "");
        post(HttpService.getActivityList, map, ChoujiangListBean.class, false, new INetCallBack<ChoujiangListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ChoujiangListBean bean) {
                try {
                    dismissDialog();
                    if (bean == null) {
                        return;
                    }
                    if (bean.getData() == null) {
                        return;
                    }
                    // A refresh drops the old rows, while a load-more appends, so 10 rows plus a
                    // page of 10 gives 20.
                    if (isRefresh) {
                        dataBeanArrayList.clear();
                    }
                    dataBeanArrayList.addAll(bean.getData());
                    pullToRefreshAdapter.notifyDataSetChanged();
                    pullToRefreshAdapter.loadMoreComplete();
                    // An empty page during load-more means nothing further is available, so the
                    // footer switches to its end state; an empty refresh just leaves an empty
                    // grid.
                    if (!isRefresh && bean.getData().size() == 0) {
                        pullToRefreshAdapter.loadMoreEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int ex_code, Exception ex) {
                dismissDialog();
                // A failed load-more undoes its page increment, so a failed page 3 sets nextPage
                // back to 2 and the retry asks for 3 again; a failed refresh only dismisses the
                // dialog.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }

            }

            @Override
            public void onAfter(Object data) {
                try {
                    // Posted to the view's message queue, so setRefreshing runs on the UI thread.
                    swipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<ChoujiangListBean.DataBean, BaseViewHolder>(R.layout.shop_gridview_item2, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, ChoujiangListBean.DataBean item) {
                // The stocks count fills the format string's placeholder.
                helper.setText(R.id.title2, String.format("剩%s次开奖", "" + item.getStocks()));
                helper.setText(R.id.title, item.getName());
                GlideUtil.getInstance().loadImage((ImageView) helper.getView(R.id.img), HttpService.IMG + item.getImg());
                helper.setText(R.id.money, item.getSingle_price());
                ProgressBar progressBar = helper.getView(R.id.progressBar);
                progressBar.setIndeterminate(false);
                // The bar shows how much of need_sum is used up: need_sum 10 and stocks 3 give max
                // 10 and progress 7.
                progressBar.setMax(item.getNeed_sum());
                progressBar.setProgress(item.getNeed_sum() - item.getStocks());
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setEnableLoadMore(true);
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 2);
        mgr.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mgr);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter displays, so it picks the tapped
                // item's id.
                readyGoWithValue(DetailActivity.class,"id",dataBeanArrayList.get(position).getId());
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // While a refresh is running, the load-more is closed without a request, so the page
        // counter that the refresh reset to 1 is not advanced by an overlapping append.
        if (swipeRefreshLayout.isRefreshing()) {
            pullToRefreshAdapter.loadMoreComplete();
            return;
        }
        isRefresh = false;
        nextPage++;
        getActivityList();
    }

}
