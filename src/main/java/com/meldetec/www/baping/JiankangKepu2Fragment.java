/*
 * Shows the online-course list. findView builds the adapter over three blank
 * CommentListBean.DataBean entries whose rows bind no data, and tapping any row opens
 * ShipinDetailActivity. initData only puts the loading page into its success state. myOrderList
 * fetches getActivityRate for a goods id, but only while the list is empty.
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
 * 健康科普-线上课程
 */
public class JiankangKepu2Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Starts empty and receives three blank entries in initAdapter.
     */
    ArrayList<CommentListBean.DataBean> dataBeanArrayList = new ArrayList<>();

    @Override
    protected void findView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.main_view);
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        return inflater.inflate(R.layout.fragment_comment, null);
    }

    @Override
    protected void immersionInit() {

    }

    @Override
    protected void initData() {
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void initListener() {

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
        // The three blank entries give three rows. convert leaves each row as its layout defines
        // it.
        dataBeanArrayList.add(new CommentListBean.DataBean());
        dataBeanArrayList.add(new CommentListBean.DataBean());
        dataBeanArrayList.add(new CommentListBean.DataBean());


        pullToRefreshAdapter = new BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder>(R.layout.item_shipingbg,dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CommentListBean.DataBean aa) {

            }
        };
        pullToRefreshAdapter.setEnableLoadMore(false);//禁用加载功能
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row opens the same activity with no extras, whatever its position.
                readyGo(ShipinDetailActivity.class);
            }
        });
    }

    /**
     * Advances the inherited paging counters only. No request is sent, and load more is off.
     */
    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        nextPage++;
    }



    public void myOrderList(String id) {
        // Requests only while the list is empty. Once initAdapter has added its entries, calls
        // return at once.
        if (dataBeanArrayList.size()>0){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", id);
        post(HttpService.getActivityRate, map, CommentListBean.class, false, new INetCallBack<CommentListBean>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(CommentListBean bean) {
                try {
                    dismissDialog();
                    if (bean == null) {return;}
                    if (bean.getData() == null) {
                        return;
                    }
                    // Replaces the list with the response. initAdapter then appends its three
                    // blank entries to that list and installs a new adapter over it. If the data
                    // is not an ArrayList, the cast throws into the catch and the old list
                    // remains.
                    dataBeanArrayList  = (ArrayList<CommentListBean.DataBean>)  bean.getData();
                    initAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(int id, Exception ex) {
                dismissDialog();
            }
            @Override
            public void onAfter(Object o) {
            }


        });
    }
}
