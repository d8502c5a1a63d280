/*
 * Shows the message screen as a single list row whose three areas open XitongMsgActivity,
 * RenwuMsgActivity and ChatListActivity. findView hides the back button, sets the title and builds
 * the adapter over a list that already holds one empty MessageBean. initData switches the loading
 * page straight to its success state. The load-more callback and myOrderList share nextPage: the
 * callback only increments it, and myOrderList sends it with a page size of 10 and appends the
 * returned messages to the same adapter.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.MessageBean;
import com.meldetec.www.net.HttpService;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgaFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    ArrayList<MessageBean> dataBeanArrayList = new ArrayList<>();

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.top_msga).statusBarDarkFont(true).init();
    }

    @Override
    protected void findView(View view) {
        view.findViewById(R.id.head_back).setVisibility(View.GONE);
        setTitle("消息");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        initAdapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_msga, null);
        return view;
    }

    @Override
    protected void initData() {
        // No request is made here; the loading page is marked as succeeded at once because the row
        // comes from the local list.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class has built the view, so it works on the finished
        // layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initAdapter() {
        // One empty bean makes the adapter draw exactly one row, and convert never reads the
        // bean's fields.
        dataBeanArrayList.add(new MessageBean());
        pullToRefreshAdapter = new BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout
                .item_mesagelist, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, final MessageBean item) {
                // Listeners are set on every bind, so a recycled row always opens the same three
                // screens whatever its item.
                helper.getView(R.id.ll1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readyGo(XitongMsgActivity.class);
                    }
                });
                helper.getView(R.id.ll2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readyGo(RenwuMsgActivity.class);
                    }
                });
                helper.getView(R.id.ll3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readyGo(ChatListActivity.class);
                    }
                });

            }
        };
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Only advances the page counter that myOrderList sends as limit; no request is started
        // here.
        nextPage++;
    }

    public void myOrderList() {
        HashMap<String, String> strMap = new HashMap<>();
        // row is the page size and limit carries the current value of nextPage.
        strMap.put("row", "10");
        strMap.put("limit", nextPage + "");
        post(HttpService.systemMessage, strMap, false, new BaseSingleObserver<List<MessageBean>>() {

            @Override
            protected void onSucceed(List<MessageBean> data) {
                if (data != null) {
                    pullToRefreshAdapter.addData(data);
                    pullToRefreshAdapter.loadMoreComplete();
                    // A page shorter than row ends paging, e.g. 7 items calls loadMoreEnd while
                    // exactly 10 keeps load-more on; a null list leaves the load-more state as it
                    // was.
                    if (data.size() < 10) {
                        pullToRefreshAdapter.loadMoreEnd();
                    } else {
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                }

            }

            @Override
            protected void onErrorFailure(String error) {
                // A failure only dismisses the dialog, and the list keeps what it already shows.
                dismissDialog();
            }

            @Override
            protected void onStart() {

            }

        });
    }

    /**
     * 秒级时间戳转换为日期
     */
    public static String getDateToString(long time) {
        // Seconds are multiplied by 1000 because Date takes milliseconds, e.g. 1 becomes 1000 ms;
        // the day is formatted in the device's default time zone.
        Date d = new Date(time * 1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }


}
