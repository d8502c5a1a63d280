/*
 * Shows the review attached to one order. initViews reads the order id from the launching intent,
 * and initData posts it with the session token to the rating endpoint. On success the single
 * returned review is appended to the backing list, and only then is the list adapter built and
 * attached. The RecyclerView therefore has no adapter until a successful response with data
 * arrives. Each row shows the review text, name, city, formatted time and avatar, plus a nested
 * grid of the review's images.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.MoneyUtils;
import com.meldetec.www.R;
import com.meldetec.www.app.CommonListViewAdapter;
import com.meldetec.www.app.ViewHolder;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.MyCommentBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCommentActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Order id taken from the intent extra "id"; myOrderList sends it as order_id, and it is null
     * if the extra was not supplied.
     */
    String id;
    /**
     * Backing list for the adapter; each successful response adds one DataBean rather than a page
     * of them.
     */
    ArrayList<MyCommentBean.DataBean> dataBeanArrayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        ImmersionBar.with(this)

                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("我的评价");
        mRecyclerView = findViewById(R.id.main_view);

    }

    @Override
    protected void initData() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initAdapter() {
        // Binds one review per row; image paths from the bean are relative, so both the avatar and
        // the grid images are prefixed with HttpService.IMG.
        pullToRefreshAdapter = new BaseQuickAdapter<MyCommentBean.DataBean, BaseViewHolder>(R.layout.shop_comment_list_item, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, MyCommentBean.DataBean item) {
                GridView gridView = helper.getView(R.id.grid_view);
                helper.setText(R.id.content,item.getContent());
                helper.setText(R.id.name,item.getNick_name());
                helper.setText(R.id.add,item.getCity_name());
                helper.setText(R.id.time, MoneyUtils.getTimeHHmmss(item.getAdd_time()));
                GlideUtil.getInstance().loadImage((ImageView) helper.getView(R.id.icon),HttpService.IMG+item.getHead_pic());
                // A fresh grid adapter is created on every bind over the review's own image list,
                // so recycled rows never show another review's images; taps on grid images do
                // nothing.
                gridView.setAdapter(new CommonListViewAdapter<String>(MyCommentActivity.this,item.getImgs(),R.layout.shop_comment_gridview_item) {
                    @Override
                    public void convert(ViewHolder holder, String s) {
                        GlideUtil.getInstance().loadImage(holder.getImageView(R.id.iv_img),HttpService.IMG+s);
                    }

                    @Override
                    public void onItemClick(int position, String s) {

                    }
                });

            }

        };
        // Load-more stays off because the endpoint returns one record, not a paged list.
        pullToRefreshAdapter.setEnableLoadMore(false);


        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

    }


    /**
     * Builds the request from the token and the order id and expects the response to parse as
     * MyCommentBean.
     */
    public void myOrderList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("order_id", id);
        post(HttpService.getMyRate, map,MyCommentBean.class, false, new INetCallBack<MyCommentBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MyCommentBean bean) {
                try {
                    // The dialog is dismissed before the bean is inspected, so it closes even if
                    // the later steps throw; any exception is only printed.
                    dismissDialog();
                    if (bean!=null){
                        if (bean.getData()!=null){
                            // The entry is added before initAdapter so the new adapter wraps a
                            // list that already holds the review; another successful call would
                            // add a second entry and rebuild the adapter.
                            dataBeanArrayList.add(bean.getData());
                            initAdapter();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(int responeCode, Exception e) {
                // On error only the dialog closes, and the list is left with no adapter.
                dismissDialog();
            }

            @Override
            public void onAfter(Object cacheResult) {

            }
        });
    }
}
