/*
 * Lists the user's participation orders, each with a title, image, sold percentage, progress bar
 * and status label. initData posts the token in myOrderList. On success the response list replaces
 * dataBeanArrayList, and initAdapter builds a new adapter over it, so a response rebuilds the
 * whole list rather than appending to it. Tapping a row opens CanyuDetailActivity with the order
 * id, while tapping its image opens DetailActivity with the activity id. Load-more is switched off
 * on the adapter.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.MoneyUtils;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.OrderListBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 我参与的页面
public class MyCanyuActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {



    private RecyclerView mRecyclerView;

    private BaseQuickAdapter pullToRefreshAdapter;

    ArrayList<OrderListBean.DataBean> dataBeanArrayList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wdcy;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("我的参与");
        // The list view is looked up here but gets an adapter only once myOrderList has data.
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        myOrderList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder>(R.layout
                .item_wdcy, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderListBean.DataBean item) {
                helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image opens the activity keyed by act_id, unlike the row click,
                        // which opens the order keyed by order_id.
                        readyGoWithValue(DetailActivity.class,"id",item.getAct_id());
                    }
                });
                helper.setText(R.id.tv_title,item.getName());
                GlideUtil.getInstance().loadImage((ImageView) helper.getView(R.id.iv_img),
                        HttpService.IMG+item.getImg());
                // Percentage sold is (need_sum - stocks) / need_sum * 100 in doubles, e.g.
                // need_sum 200 and stocks 50 give 75.0 before formatMoney; a need_sum of 0 gives
                // NaN or an infinity rather than an exception.
                helper.setText(R.id.tv_title2, MoneyUtils.formatMoney(((Double.parseDouble((item.getNeed_sum()-item.getStocks())+""))/Double.parseDouble(item.getNeed_sum()+""))*100)+"%");
                TextView statetv = helper.getView(R.id.state);
                ProgressBar progress = helper.getView(R.id.progressBar);
                // Statuses 0 and 1 share one label background and bar drawable, and 2 and 3 share
                // the other; any other value sets nothing, so a recycled row keeps the previous
                // item's label and colours.
                switch (item.getActivity_status()){
                    case 0:
                        statetv.setText("未开启");
                        statetv.setBackgroundResource(R.drawable.baping_state6);
                        progress.setProgressDrawable(ContextCompat.getDrawable(MyCanyuActivity.this,R.drawable.pg));
                        break;
                    case 1:
                        statetv.setText("开启中");
                        statetv.setBackgroundResource(R.drawable.baping_state6);
                        progress.setProgressDrawable(ContextCompat.getDrawable(MyCanyuActivity.this,R.drawable.pg));
                        break;
                    case 2:
                        statetv.setText("等待开奖中");
                        statetv.setBackgroundResource(R.drawable.baping_state66);
                        progress.setProgressDrawable(ContextCompat.getDrawable(MyCanyuActivity.this,R.drawable.pg6));
                        break;
                    case 3:
                        statetv.setText("已结束");
                        statetv.setBackgroundResource(R.drawable.baping_state66);
                        progress.setProgressDrawable(ContextCompat.getDrawable(MyCanyuActivity.this,R.drawable.pg6));
                        break;
                }

                // Max is need_sum and progress is the sold count, matching the percentage text,
                // e.g. 150 of 200.
                progress.setIndeterminate(false);
                progress.setMax(item.getNeed_sum());
                progress.setProgress(item.getNeed_sum()-item.getStocks());
            }
        };
        // With paging off, the list shows only what the single myOrderList response returned.
        pullToRefreshAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<OrderListBean.DataBean> data = adapter.getData();
            readyGoWithValue(CanyuDetailActivity.class,"id", data.get(position).getOrder_id());
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Only changes the inherited paging fields; no request is sent from here.
        isRefresh=false;
        nextPage++;

    }

    private void myOrderList() {
        HashMap<String, String> strMap = new HashMap<>();
        strMap.put("token", getToken());
        post(HttpService.myOrderList, strMap, OrderListBean.class, false, new INetCallBack<OrderListBean>() {

            @Override
            public void onSuccess(OrderListBean data) {
                // The catch also covers a ClassCastException if getData returns a list that is not
                // an ArrayList; the error is only printed and no adapter is built.
                try {
                    dismissDialog();
                    if (data != null) {
                        if(data!=null&&data.getData()!=null) {
                            OrderListBean orderListBean = data;
                            // The field is replaced rather than filled, so initAdapter has to run
                            // afterwards to bind the new list.
                            dataBeanArrayList = (ArrayList<OrderListBean.DataBean>) orderListBean.getData();
                            initAdapter();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception error) {
                // A failed load only dismisses the dialog; no message is shown and the list is not
                // built.
                dismissDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }



}
