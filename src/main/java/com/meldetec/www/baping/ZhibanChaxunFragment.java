/*
 * Shows a vertical list whose header holds a horizontal strip and three buttons, each of which
 * opens ZhibanListActivity. findView builds the outer list in initAdapter2. That method inflates
 * the header, wires it in setupHeaderView and, through initAdapter, gives the strip its own
 * adapter, all before the outer adapter is attached. Both lists start with three placeholder beans
 * whose rows bind no data. myOrderList can swap the strip's list for the server's, and the
 * orderListLoaded flag lets that happen at most once.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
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

public class ZhibanChaxunFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * List behind the header strip; myOrderList replaces it with the server's list.
     */
    ArrayList<CommentListBean.DataBean> dataBeanArrayList = new ArrayList<>();
    /**
     * Rows of the outer list, three placeholders that nothing here replaces.
     */
    ArrayList<CommentListBean.DataBean> dataBeanArrayList2 = new ArrayList<>();
    private BaseQuickAdapter pullToRefreshAdapter, pullToRefreshAdapter2;
    private RecyclerView mRecyclerView, mRecyclerView2;
    View headerView;
    /**
     * Set only after a successful load with non-null data, so a failed request or a null body
     * leaves it false and a later call retries.
     */
    private boolean orderListLoaded;
    @Override
    protected void findView(View view) {

        mRecyclerView2 = (RecyclerView) view.findViewById(R.id.main_view2);
        initAdapter2();
    }

    @Override
    protected void immersionInit() {

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_zbcx, null);


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Only switches the base loading page to success; both lists are already filled in
        // findView.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Adds three beans to dataBeanArrayList, the list shown by the header strip.
     */
    private void initAdapter() {
        dataBeanArrayList.add(new CommentListBean.DataBean());
        dataBeanArrayList.add(new CommentListBean.DataBean());
        dataBeanArrayList.add(new CommentListBean.DataBean());
        // Each call makes a new adapter over the current dataBeanArrayList; convert binds nothing,
        // so strip items show their layout as inflated.
        pullToRefreshAdapter = new BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder>(R.layout.item_zhibanchaxun1, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, CommentListBean.DataBean item) {


            }
        };
        pullToRefreshAdapter.setEnableLoadMore(false);

        mRecyclerView.setHasFixedSize(true);

        // The horizontal layout manager lines the strip's items up side by side inside the header.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);


    }



    @Override
    public void onLoadMoreRequested() {
        // Only the inherited paging fields change; load-more is disabled on both adapters.
        isRefresh = false;
        nextPage++;
    }
    public void myOrderList(String productId) {
        // Returns once server data has been loaded.
        if (orderListLoaded) return;
        HashMap<String, String> da = new HashMap<>();
        da.put("goods_id", productId);

        // Requested for a goods id; false goes to the inherited post helper, and both onError and
        // onSuccess close the dialog.
        post(HttpService.getActivityRate, da, CommentListBean.class, false, new INetCallBack<CommentListBean>() {
            @Override
            public void onStart() {


            }

            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onSuccess(CommentListBean bean) {
                try {
                    dismissDialog();
                    if (bean != null &&bean.getData()!=null) {

                        // The cast needs getData to return an ArrayList; otherwise
                        // ClassCastException is caught below, the flag stays false and the strip
                        // keeps its placeholders.
                        dataBeanArrayList = (ArrayList<CommentListBean.DataBean>) bean.getData();
                        // Rebuilds the strip with three placeholders appended, so five server
                        // items show as eight.
                        initAdapter();
                        orderListLoaded = true;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }
        });

    }
    private void initAdapter2() {
        dataBeanArrayList2.add(new CommentListBean.DataBean());
        dataBeanArrayList2.add(new CommentListBean.DataBean());
        dataBeanArrayList2.add(new CommentListBean.DataBean());
        pullToRefreshAdapter2 = new BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder>(R.layout.home_list_item, dataBeanArrayList2) {
            @Override
            protected void convert(BaseViewHolder helper, CommentListBean.DataBean item) {


            }
        };
        pullToRefreshAdapter2.setEnableLoadMore(false);

        mRecyclerView2.setHasFixedSize(true);
        // headerView must exist before setupHeaderView, which finds the strip and buttons inside
        // it; it is inflated against the list's parent without attaching, so it takes that
        // parent's layout params.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_zbcx, (ViewGroup) mRecyclerView2.getParent(), false);
        setupHeaderView();
//header增加控件
        pullToRefreshAdapter2.addHeaderView(headerView);
        // The header is added before the adapter is attached, so the first layout already includes
        // it.
        mRecyclerView2.setAdapter(pullToRefreshAdapter2);

    }
    private void setupHeaderView() {

        // The strip sits inside the header, so it is found in headerView rather than in the
        // fragment's root view; initAdapter needs this field set first.
        mRecyclerView = (RecyclerView) headerView.findViewById(R.id.main_view);
        initAdapter();
        // All three buttons call readyGo with the same activity class and pass no extras here.
        headerView.findViewById(R.id.hushi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                readyGo(ZhibanListActivity.class);
            }
        });
        headerView.findViewById(R.id.zhuanjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                readyGo(ZhibanListActivity.class);
            }
        });
        headerView.findViewById(R.id.yisheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                readyGo(ZhibanListActivity.class);
            }
        });

    }

}
