/*
 * Shows the user's withdrawal records as a paged list. initData fetches the first page, and the
 * adapter's load-more callback advances the page counter and fetches the next one. Each response
 * goes, with the adapter and an empty-state view, to the base class's handView. The paging state
 * (nextPage, isRefresh) lives in the base activity and is shared by the first load, load-more and
 * the empty view's retry tap. Tapping a row opens the detail screen with that record's id.
 */
package com.meldetec.www.baping;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.DrawMoneyData;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetMoneyListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener  {
    private BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;
    private RecyclerView mRecyclerView;


    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);


        // Inflated against the list's parent with attach set to false, so it gets fitting layout
        // params without being added; tapping it retries with the current page counter.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectInfoByTypeRequest();
            }
        });

        initAdapter();

        setTitle("提现记录");

    }

    @Override
    protected void initData() {

        getCollectInfoByTypeRequest();
    }

    @Override
    protected void initListener() {

    }




    private void initAdapter() {
        // Starts with an empty list; rows arrive through handView after each request.
        pullToRefreshAdapter = new BaseQuickAdapter<DrawMoneyData.DataBean, BaseViewHolder>(R.layout.item_getmon_list, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, DrawMoneyData.DataBean item) {

                // An empty amount or time leaves that view untouched; otherwise the amount gets a
                // yen-sign prefix and TimeUtils formats the timestamp string.
                if(!TextUtils.isEmpty(item.getMoney())) {
                    helper.setText(R.id.price,"￥"+item.getMoney());
                }

                if(!TextUtils.isEmpty(item.getAdd_time())) {
                    helper.setText(R.id.time, TimeUtils.stampToDate(item.getAdd_time()));
                }

                TextView textView = helper.getView(R.id.name);

                // Statuses 0, 1 and 2 each set their own label and colour; any other value changes
                // neither, so a recycled row keeps its earlier label.
                switch (item.getStatus()) {
                    case 0:
                        helper.setText(R.id.name,"审核中");
                        textView.setTextColor(ContextCompat.getColor(GetMoneyListActivity.this, R.color.overco));
                        break;

                    case 1:
                        helper.setText(R.id.name,"已提现");
                        textView.setTextColor(ContextCompat.getColor(GetMoneyListActivity.this, R.color.text_color_five));
                        break;

                    case 2:
                        helper.setText(R.id.name,"提现失败");
                        textView.setTextColor(ContextCompat.getColor(GetMoneyListActivity.this, R.color.oldColorPrimary));
                        break;

                    default:
                        break;
                }


            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Errors from the lookup or the launch are printed instead of crashing the list.
                try {
                    List<DrawMoneyData.DataBean> list = adapter.getData();
                    readyGoWithValue(GetMoneyDetailActivity.class,"id",list.get(position).getId());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the fetch as an append rather than a refresh, then asks for the next page; with
        // nextPage at 2, the request sends page 3.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }

    private void getCollectInfoByTypeRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("token", "" + getToken());
        params.put("page", "" + nextPage);
        // Page size is fixed at 10 records per request.
        params.put("num", "" + 10);

        post(HttpService.withdrawLogList,params, DrawMoneyData.class,false,new INetCallBack<DrawMoneyData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
                // Only a failed load-more rolls the counter back: if page 3 fails, nextPage
                // returns to 2 and the next load-more asks for 3 again, while a failed first load
                // leaves the counter as it is.
                if (pullToRefreshAdapter.isLoading()) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(DrawMoneyData response) {
                // A null body only closes the dialog; otherwise the response code, data list and
                // empty view go to the base class's handView together with the adapter.
                if(response != null){
                    handView(pullToRefreshAdapter, null,response.getCode(),response.getData(), notDataView);
                }else{
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object response) {

            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in initViews.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.myteamlist;
    }

}
