/*
 * Lists customer comments for one goods id in a RecyclerView, each row showing text, name, city,
 * formatted time, avatar and a nested grid of images. The host activity calls myOrderList, which
 * posts the goods id, swaps in the returned list and rebuilds the adapter around it; findView
 * builds the first, empty adapter. Load-more is disabled, so the list holds only what one request
 * returns.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldetec.www.MoneyUtils;
import com.meldetec.www.R;
import com.meldetec.www.app.CommonListViewAdapter;
import com.meldetec.www.app.ViewHolder;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.CommentListBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailCommentFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;

    private BaseQuickAdapter pullToRefreshAdapter;

    @Override
    protected void findView(View view) {
        mRecyclerView = view.findViewById(R.id.main_view);
        // Starts with the empty list so the RecyclerView has an adapter before any data arrives.
        initAdapter();
    }


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_comment, null);
    }

    @Override
    protected void initData() {
        // Reports success at once; rows appear later when myOrderList's request returns.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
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

    @Override
    protected void immersionInit() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Shared with the adapter by reference; myOrderList replaces it rather than filling it, which
     * is why the adapter is rebuilt there.
     */
    ArrayList<CommentListBean.DataBean> dataBeanArrayList = new ArrayList<>();

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<CommentListBean.DataBean, BaseViewHolder>(R.layout.shop_comment_list_item, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, CommentListBean.DataBean item) {
                helper.setText(R.id.content, item.getContent());
                helper.setText(R.id.name, item.getNick_name());
                helper.setText(R.id.add, item.getCity_name());
                helper.setText(R.id.time, MoneyUtils.getTimeHHmmss(item.getAdd_time()));
                // Avatar and grid image paths are relative and get HttpService.IMG prefixed.
                GlideUtil.getInstance().loadImage((ImageView) helper.getView(R.id.icon), HttpService.IMG + item.getHead_pic());
                GridView gridView = helper.getView(R.id.grid_view);
                // Each row gets its own grid adapter over that comment's image list; tapping an
                // image does nothing.
                gridView.setAdapter(new CommonListViewAdapter<String>(getActivity(), item.getImgs(), R.layout.shop_comment_gridview_item) {
                    @Override
                    public void convert(ViewHolder helper, String item) {
                        GlideUtil.getInstance().loadImage(helper.getImageView(R.id.iv_img), HttpService.IMG + item);
                    }

                    @Override
                    public void onItemClick(int p, String item) {

                    }
                });
            }
        };
        // Load-more stays off and no load-more listener is registered here, so the list shows a
        // single page.
        pullToRefreshAdapter.setEnableLoadMore(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Only moves the paging fields inherited from BaseFragment forward; it starts no request.
        isRefresh = false;
        nextPage++;
    }

    public void myOrderList(String commodity_id) {
        // Returns early once any comments are loaded, so repeated tab switches do not refetch; an
        // empty result leaves the list empty and lets the next call try again.
        if (dataBeanArrayList.size() > 0) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", commodity_id);
        post(HttpService.getActivityRate, map, CommentListBean.class, false, new INetCallBack<CommentListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommentListBean bean1) {
                try {
                    dismissDialog();
                    if (bean1 != null && bean1.getData() != null) {
                        // The new list object is not the one the old adapter holds, so initAdapter
                        // builds a fresh adapter and sets it on the RecyclerView.
                        dataBeanArrayList = (ArrayList<CommentListBean.DataBean>) bean1.getData();
                        initAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                // A failure only closes the dialog and leaves the list empty, so a later call
                // requests again.
                dismissDialog();
            }

            @Override
            public void onAfter(Object bean1) {
            }
        });

    }
}
