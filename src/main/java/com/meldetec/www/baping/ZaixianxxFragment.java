/*
 * Shows a vertical list whose rows bind no data, seeded with six placeholder items; tapping any
 * row opens WenzhangDetailActivity. findView locates the list and builds the adapter at once,
 * while initData only switches the base loading page to its success state. myOrderList can replace
 * the placeholders with the server's items for a goods id. After that, initAdapter appends six
 * more placeholders and attaches a fresh adapter.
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

public class ZaixianxxFragment extends BaseFragment  implements BaseQuickAdapter.RequestLoadMoreListener {

    ArrayList<CommentListBean.DataBean> dataBeanArrayList = new ArrayList<>();
    private BaseQuickAdapter pullToRefreshAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        initAdapter();
    }

    @Override
    protected void immersionInit() {

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated with no parent, so the root layout params in the layout file are not applied
        // here.
        return inflater.inflate(R.layout.fragment_comment, null);


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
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


    private void initAdapter() {
        // Six empty beans give the list six rows before any request; the size guard in myOrderList
        // counts on exactly this number.
        dataBeanArrayList.add(new CommentListBean.DataBean());
        dataBeanArrayList.add(new CommentListBean.DataBean());
        dataBeanArrayList.add(new CommentListBean.DataBean());
        dataBeanArrayList.add(new CommentListBean.DataBean());
        dataBeanArrayList.add(new CommentListBean.DataBean());
        dataBeanArrayList.add(new CommentListBean.DataBean());
        pullToRefreshAdapter = new BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder>(R.layout.home_list_item, dataBeanArrayList) {
            // convert binds nothing, so every row shows the item layout as inflated.
            @Override
            protected void convert(BaseViewHolder helper, CommentListBean.DataBean item) {

            }
        };
        pullToRefreshAdapter.setEnableLoadMore(false);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);


        // Every row leads to the same screen; the position and item are not used.
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击跳转

                readyGo(WenzhangDetailActivity.class);

            }
        });

    }



    @Override
    public void onLoadMoreRequested() {
        // Only the inherited paging fields change; load-more is disabled on this adapter.
        isRefresh = false;
        nextPage++;
    }
    public void myOrderList(String productId) {
        // The request only runs while the list holds no more than the six placeholder beans
        // from initAdapter.
        if (dataBeanArrayList.size()>6) return;
        HashMap<String, String> da = new HashMap<>();
        da.put("goods_id", productId);

        // The false argument goes to the inherited post helper; onError and onSuccess both close
        // the dialog.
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

                        // The cast needs getData to return an ArrayList; any other list type
                        // throws ClassCastException, which the catch below swallows, leaving the
                        // old list in place.
                        dataBeanArrayList = (ArrayList<CommentListBean.DataBean>) bean.getData();
                        // initAdapter appends six placeholders to the server's list and sets a new
                        // adapter. With four server items the list holds ten, so the guard above
                        // stops later requests, while an empty result leaves exactly six and lets
                        // the next call request again.
                        initAdapter();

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

}
