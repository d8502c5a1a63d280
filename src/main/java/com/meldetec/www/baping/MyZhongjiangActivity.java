/*
 * Shows the user's winning entries in a list that is fetched again each time the screen resumes.
 * Each successful fetch replaces dataBeanArrayList with the response and builds a new adapter over
 * it. Tapping a row, its image, or its review button opens a different screen for that entry.
 * initData must find mRecyclerView before the response arrives, because initAdapter sets the
 * adapter on it.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.MyZhongjiangListBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyZhongjiangActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;

    /**
     * Reassigned to the response list on each successful fetch, and never cleared.
     */
    ArrayList<MyZhongjiangListBean.DataBean> dataBeanArrayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wdcy;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("我的中奖");
    }

    @Override
    protected void initData() {
        // Only the view lookup happens here; the adapter is created later, when myOrderList's
        // response arrives.
        mRecyclerView = findViewById(R.id.main_view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume means that returning from the review screens shows the updated
        // review state.
        myOrderList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initAdapter() {
        (pullToRefreshAdapter = new BaseQuickAdapter<MyZhongjiangListBean.DataBean, BaseViewHolder>(R.layout.item_wdzj, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder holder, MyZhongjiangListBean.DataBean item) {
                // The image has its own click listener, so a tap on it opens the activity detail
                // by act_id and goes to this listener instead of the row listener.
                holder.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        readyGoWithValue(DetailActivity.class,"id",item.getAct_id());

                    }
                });
                holder.setText(R.id.tv_title1, item.getName());
                ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
                GlideUtil
                        .getInstance()
                        .loadImage(iv_img, HttpService.IMG + item.getImg());
                holder.setText(R.id.order_id, "中奖码:" + item.getWin_code() );
                holder.setText(R.id.tv_title2, item.getMarque());
                holder.setText(R.id.num, "×" + item.getGoods_sum());
                TextView changeaddr = holder.getView(R.id.changeaddr);

                // An is_rate of 1 means a review already exists, and the button offers to view it;
                // any other value offers to write one.
                if (item.getIs_rate()==1) {
                    changeaddr.setText("查看晒单");
                    changeaddr.setBackgroundResource(R.drawable.baping_state33);
                    changeaddr.setTextColor(ContextCompat.getColor(MyZhongjiangActivity.this, R.color.rate));
                } else {
                    changeaddr.setText("去晒单");
                    changeaddr.setBackgroundResource(R.drawable.baping_state3);
                    changeaddr.setTextColor(ContextCompat.getColor(MyZhongjiangActivity.this, R.color.comm));
                }

                changeaddr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button's text, set just above from is_rate, decides which screen
                        // opens.
                        if (changeaddr.getText().toString().equals("查看晒单")) {
                            Intent intent = new Intent(MyZhongjiangActivity.this, MyCommentActivity.class);
                            // Viewing a review needs only the order id.
                            intent.putExtra("id", item.getOrder_id());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MyZhongjiangActivity.this, CommentOrderActivity.class);
                            // Writing a review receives the whole entry as the "data" extra.
                            intent.putExtra("data", item);
                            startActivity(intent);
                        }
                    }
                });
            }
        }).setEnableLoadMore(false);
        // Fixed size tells the RecyclerView that adapter changes do not resize the view itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        // A tap elsewhere on the row opens the participation detail for the order id at that
        // adapter position.
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MyZhongjiangListBean.DataBean> data = adapter.getData();
                readyGoWithValue(CanyuDetailActivity.class, "id", data.get(position).getOrder_id());
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // isRefresh and nextPage are inherited paging fields; this only advances the page number.
        isRefresh = false;
        nextPage += 1;
    }

    //获取我的中奖列表
    private void myOrderList() {
        HashMap<String, String> map = new HashMap<>();
        // The request is authorised with the stored token.
        map.put("token", getToken());
        post(HttpService.myWinList, map, MyZhongjiangListBean.class, false, new INetCallBack<MyZhongjiangListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MyZhongjiangListBean data) {
                try {
                    dismissDialog();
                    if(data!=null){
                        if(data.getData()!=null){
                            // The response list replaces the field, and the cast assumes an
                            // ArrayList; any exception is caught and printed below, leaving the
                            // old list showing.
                            dataBeanArrayList = (ArrayList<MyZhongjiangListBean.DataBean>)data.getData();
                            // A new adapter is built over the new list on every successful fetch.
                            initAdapter();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                // On error only the dialog is dismissed, and the current list is kept.
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }


}
