/*
 * Fragment that shows a list of cards in a RecyclerView. findView locates the list and at once
 * builds the adapter over three empty placeholder items, and initData puts the loading page into
 * its success state. Each card has two tap targets: the left view opens ZixunMiaosuActivity and
 * the header opens ZhuanjiaXiangqingActivity. myOrderList can replace the list with server data
 * for a goods id, but only while the list is still empty.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.CommentListBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 在线问诊fragment
 */

public class ZaixianWenzhenFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Adapter data. It already holds three placeholders once findView has run, and that non-empty
     * size is what the guard in myOrderList checks.
     */
    ArrayList<CommentListBean.DataBean> dataBeanArrayList = new ArrayList<>();

    @Override
    protected void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        initAdapter();

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        View customView = inflater.inflate(R.layout.fragment_comment, null);
        return customView;
    }

    @Override
    protected void immersionInit() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // No request is made here; the page goes straight to its success state.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binds against the root view returned by the base class, and this fragment declares no
        // annotated fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void initAdapter() {
        // Each call appends three more empty items to the current list, even after myOrderList has
        // swapped in server data.
        dataBeanArrayList.add(new CommentListBean.DataBean());
        dataBeanArrayList.add(new CommentListBean.DataBean());
        dataBeanArrayList.add(new CommentListBean.DataBean());


        (pullToRefreshAdapter = new BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder>(R.layout.item_wenzhen_list2, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, CommentListBean.DataBean item) {
                // Listeners are set again on every bind and replace those left from the view's
                // previous item. Neither uses the item or its position, so every card opens the
                // same two screens.
                helper.getView(R.id.left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readyGo(ZixunMiaosuActivity.class);

                    }
                });
                helper.getView(R.id.header).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readyGo(ZhuanjiaXiangqingActivity.class);

                    }
                });
            }
        }).setEnableLoadMore(false);

        // setHasFixedSize tells the RecyclerView that adapter changes will not alter its own size,
        // so it can skip some layout passes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

    }

    @Override
    public void onLoadMoreRequested() {
        // Only updates the inherited paging fields. Load-more is disabled on the adapter, and no
        // request follows.
        isRefresh = false;
        nextPage++;
    }

    public void myOrderList(String ids) {
        // Once any items exist, placeholders included, the request is skipped. For example, after
        // findView the size is 3, so the call returns at once.
        if (dataBeanArrayList.size() > 0) {
            return;
        }


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goods_id", ids);
        post(HttpService.getActivityRate, params, CommentListBean.class, false, new INetCallBack<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean obj) {
                try {
                    dismissDialog();
                    if (obj != null && obj.getData() != null) {
                        // The cast expects getData to return an ArrayList. A ClassCastException is
                        // caught below and leaves the list as it was.
                        dataBeanArrayList = (ArrayList<CommentListBean.DataBean>) obj.getData();
                        initAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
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
