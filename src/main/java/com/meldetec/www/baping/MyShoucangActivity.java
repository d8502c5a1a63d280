/*
 * Lists the user's saved articles in pages of ten. Tapping a row opens the article, and a long
 * press removes the saving after a confirm dialog. initData builds the adapter before the first
 * request, so each page arrives through addData, and onLoadMoreRequested advances nextPage before
 * asking for the next page. A page shorter than ten ends load-more; a failed request steps
 * nextPage back and marks the footer as failed. A successful cancel resets paging to page 1,
 * clears the list and reloads. The long-press listener records the row in pos, which the dialog's
 * confirm button then reads.
 */
package com.meldetec.www.baping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.CollectionBean;
import com.meldetec.www.net.HttpService;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyShoucangActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    private RecyclerView mRecyclerView;
    private TextView jifen;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Backing list shared with the adapter: addData appends to it, and cancelCollection clears it
     * directly before reloading.
     */
    private ArrayList<CollectionBean> dataBeanArrayList = new ArrayList<>();
    private AlertDialog alertDialog;
    /**
     * Index of the last long-pressed row; the confirm button uses it to choose which entry to
     * cancel.
     */
    private int pos = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wdyy;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("我的收藏");
        mRecyclerView = findViewById(R.id.main_view);

    }

    @Override
    protected void initData() {
        // The adapter has to exist before the request, because onSucceed and onErrorFailure call
        // addData and the load-more methods on it.
        initAdapter();
        myOrderList();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<CollectionBean, BaseViewHolder>(R.layout.home_list_item, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, CollectionBean item) {
                helper.setText(R.id.title,item.getTitle())
                        .setText(R.id.title2,item.getDescription());
                NiceImageView cover = helper.getView(R.id.img);
            }

        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
       pullToRefreshAdapter.setEnableLoadMore(true);
        // Empty placeholder shown while the adapter has no rows; it is inflated against the
        // RecyclerView's parent for layout params but not attached to it.
        pullToRefreshAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        // Custom footer whose three view ids mark the loading, failed and ended states inside
        // quick_view_load_more2.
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
        pullToRefreshAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked row's article_id is passed as the string extra "id" to the detail
            // screen.
            int article_id = ((CollectionBean) adapter.getData().get(position)).getArticle_id();
            readyGoWithValue(WenzhangDetailActivity.class,"id",article_id+"");

        });

        // One confirm dialog is built here and reused for every long press: the left button only
        // closes it, and the right button closes it and cancels the saving.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cancel, null);
        TextView tvRight = view.findViewById(R.id.dialog_tv_right);
        TextView tv_left = view.findViewById(R.id.dialog_tv_left);
        alertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        pullToRefreshAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                pos=position;
                alertDialog.show();
                // Returning true consumes the long press after recording the row and opening the
                // dialog.
                return true;
            }
        });
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The entry's own id, not its article_id, is sent as the collection id.
                cancelCollection(dataBeanArrayList.get(pos).getId()+"");
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // isRefresh and nextPage are paging fields of the base activity; the page number is raised
        // before the request is sent.
        isRefresh = false;
        nextPage++;
        myOrderList();
    }
    private void myOrderList() {
        HashMap map = new HashMap<>();
        // "row" carries the fixed page size and "limit" carries the page number, so loading page 3
        // sends row 10 and limit 3.
        map.put("row", "10");
        map.put("limit", nextPage + "");
        post(HttpService.myCollection, map, true, new BaseSingleObserver<List<CollectionBean>>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(List<CollectionBean> bean) {
                dismissDialog();
                // A null page changes nothing, and the footer stays in its loading state.
                if (bean != null) {
                    pullToRefreshAdapter.addData(bean);
                    pullToRefreshAdapter.loadMoreComplete();
                // The size check matches the page size sent in "row". For example, 7 items ends
                // load-more, while exactly 10 items keeps it enabled so the next scroll asks for
                // the following page.
                if (bean.size() < 10){
                    pullToRefreshAdapter.loadMoreEnd();
                }else{
                    pullToRefreshAdapter.setEnableLoadMore(true);
                }
                }
            }


            @Override
            protected void onErrorFailure(String e) {
                dismissDialog();
                // The page is stepped back only above 1: a failed page 3 returns nextPage to 2, so
                // a retry increments it back to 3, while a failed first page stays at 1.
                if (nextPage > 1) {
                    nextPage--;
                }
                pullToRefreshAdapter.loadMoreFail();
            }


        });
    }

    private void cancelCollection(String id){
        HashMap<String, String> map = new HashMap<>();

        map.put("collection_id", id);

        post(HttpService.cancelCollection, map, true, new BaseSingleObserver<String>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(String bean) {
                dismissDialog();
                showToast("取消成功");
                // Paging is reset before the reload so the first page is fetched again;
                // notifyDataSetChanged is needed because the list was cleared outside the adapter.
                nextPage=1;
                dataBeanArrayList.clear();
                pullToRefreshAdapter.notifyDataSetChanged();
                myOrderList();

            }


            @Override
            protected void onErrorFailure(String e) {
                // A failed cancel only closes the dialog and leaves the list untouched.
                dismissDialog();
            }


        });
    }
}
