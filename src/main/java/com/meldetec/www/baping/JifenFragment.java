/*
 * Lists point records page by page for one tab of JifenActivity or JifenHomeActivity. The tab
 * index saved in index selects both the request type ("consume" for 1, "obtain" otherwise) and how
 * each row's amount is drawn. findView builds the adapter with a custom load-more footer, initData
 * requests the first page, and each load-more event advances nextPage and requests again. Replies
 * are appended. A page shorter than ten entries ends paging, and a failed page rolls nextPage back
 * so a retry asks for the same page.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.JiFenDetatlBean;
import com.meldetec.www.net.HttpService;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JifenFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    ArrayList<JiFenDetatlBean> dataBeanArrayList = new ArrayList<>();
    /**
     * 1 for the spent tab; any other value means the earned tab.
     */
    int index;

    @Override
    protected void initListener() {
        // The host is a JifenActivity or a JifenHomeActivity. position is read once, so the
        // fragment keeps the tab that was selected when it was created.
        index = getActivity() instanceof JifenActivity ? ((JifenActivity) getActivity()).position : ((JifenHomeActivity) getActivity()).position;
    }

    @Override
    protected void findView(View childView) {
        mRecyclerView = childView.findViewById(R.id.main_view);
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.fragment_comment, null);
        return view;
    }

    @Override
    protected void immersionInit() {

    }

    @Override
    protected void initData() {
        // The page is marked loaded before the request, so the list, empty at first, shows while
        // data arrives.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        myOrderList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<JiFenDetatlBean, BaseViewHolder>(R.layout.item_zhuan2_list, dataBeanArrayList) {

            @Override
            protected void convert(BaseViewHolder helper, JiFenDetatlBean item) {
                TextView jifen = helper.getView(R.id.jifen);
                // Spent amounts show the score as sent, in colorP. Earned amounts get a plus sign,
                // in colorPrimary. For example, a score of 5 shows "5" or "+5".
                if (index == 1) {
                    jifen.setText("" + item.getScore());
                    jifen.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorP));
                } else {
                    jifen.setText("+" + item.getScore());
                    jifen.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                }

                // Row text is the memo as the name, the creation time formatted from seconds, and
                // the balance after the change shown as "剩余: " followed by the value.
                helper.setText(R.id.name, item.getMemo())
                        .setText(R.id.time, getDateToString(item.getCreatetime()))
                        .setText(R.id.left, "剩余: " + item.getAfter());
            }


        };
        // Paging is enabled from the start, and load-more events reach this fragment's
        // onLoadMoreRequested.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setEnableLoadMore(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        // Footer layout quick_view_load_more2, whose loading, failed and ended views are found by
        // the ids below.
        pullToRefreshAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.quick_view_load_more2;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The next reply is appended, and nextPage names the page to fetch.
        isRefresh = false;
        nextPage++;
        myOrderList();
    }

    /**
     * 获取列表信息
     */
    public void myOrderList() {
        HashMap map = new HashMap();
        // type chooses the record set; row is the page size and limit carries the page number.
        if (index == 1)
            map.put("type", "consume");
        else
            map.put("type", "obtain");
        // Must match the 10 checked in onSucceed, which treats any shorter page as the last one.
        map.put("row", "10");
        map.put("limit", "" + nextPage);

        post(HttpService.myPoints, map, true, new BaseSingleObserver<List<JiFenDetatlBean>>() {
            @Override
            protected void onSucceed(List<JiFenDetatlBean> jiFenDetatlBeans) {
                dismissDialog();
                if (null != jiFenDetatlBeans) {
                    // Appends the page, and loadMoreComplete clears the loading footer before the
                    // code decides whether more pages exist. For example, if nextPage is 1 and the
                    // reply holds 7 records, the seven are added and loadMoreEnd stops further
                    // requests.
                    pullToRefreshAdapter.addData(jiFenDetatlBeans);
                    pullToRefreshAdapter.loadMoreComplete();
                    if (jiFenDetatlBeans.size() < 10) {
                        pullToRefreshAdapter.loadMoreEnd();
                    } else {
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
                // When rows are already shown, the page number is stepped back and the footer
                // shows the failed state, so a retry asks for the same page. On an empty list only
                // the dialog closes.
                if (!pullToRefreshAdapter.getData().isEmpty()) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onStart() {

            }
        });
    }

    /**
     * Turns a Unix time in seconds into "yyyy-MM-dd HH:mm:ss" in the device time zone. For
     * example, 60 becomes 60000 ms, which prints as "1970-01-01 00:01:00" in UTC.
     */
    public static String getDateToString(long time) {
        time = time * 1000;
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }

}
