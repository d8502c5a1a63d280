/*
 * Shows a paged list of the user's transfer records, fetched from HttpService.transferRecord ten
 * rows at a time. initViews builds the empty-state view and the adapter, initData asks for the
 * current page, and the adapter's load-more callback advances the inherited nextPage counter
 * before asking again. Responses go to the inherited handView together with the adapter and the
 * empty view. The inherited isRefresh flag tells the error path whether a page advance must be
 * undone.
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
import com.meldetec.www.data.ZhuanData;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhuanzhangListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Passed to handView as the empty-state view, and tapping it repeats the request for the
     * current nextPage.
     */
    private View notDataView;

    @Override

    protected void initListener() {

    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        // Inflated with the RecyclerView's parent for layout parameters but not attached (false),
        // so the adapter can show it as its own empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCollectInfoByTypeRequest();
            }
        });
        // Must run after mRecyclerView is looked up, because initAdapter sets the layout manager
        // and adapter on it.
        initAdapter();
        setTitle("转账记录");
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();

    }

    /**
     * 初始化控件
     */
    private void initAdapter() {
        // Type 1 rows show "+￥" in colorPrimary and type 2 rows show "-￥" in oldColorPrimary. For
        // example, type 2 with money "12.50" shows "-￥12.50". For any other type, or an empty money,
        // the price view's text is cleared.
        pullToRefreshAdapter = new BaseQuickAdapter<ZhuanData.DataBean, BaseViewHolder>(R.layout.item_zhuan_list, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, ZhuanData.DataBean item) {
                TextView price = (TextView) helper.getView(R.id.price);
                // An empty add_time clears the time view's text.
                if (!TextUtils.isEmpty(item.getAdd_time())) {
                    helper.setText(R.id.time, TimeUtils.stampToDate(item.getAdd_time()));
                } else {
                    helper.setText(R.id.time, "");
                }
                // Despite its name, this variable holds the R.id.name view, which shows the
                // remark.
                TextView time = (TextView) helper.getView(R.id.name);
                time.setText(item.getRemark());
                // Rows are recycled, so the amount is blanked first, and an earlier row's amount
                // cannot remain when no case below sets it.
                helper.setText(R.id.price, "");
                switch (item.getType()) {
                    case 1:
                        price.setTextColor(ContextCompat.getColor(ZhuanzhangListActivity.this, R.color.colorPrimary));
                        if (!TextUtils.isEmpty(item.getMoney())) {
                            helper.setText(R.id.price, "+" + "￥" + item.getMoney());
                        }
                        break;
                    case 2:
                        price.setTextColor(ContextCompat.getColor(ZhuanzhangListActivity.this, R.color.oldColorPrimary));
                        if (!TextUtils.isEmpty(item.getMoney())) {
                            helper.setText(R.id.price, "-" + "￥" + item.getMoney());
                        }
                        break;
                }
            }
        };
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The reused layout must contain the main_view and toolbar ids looked up in initViews.
        return R.layout.myteamlist;
    }


    @Override
    public void onLoadMoreRequested() {
        // Marks this request as an append so that onError can undo the page step. For example,
        // nextPage goes from 1 to 2 here.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }


    private void getCollectInfoByTypeRequest() {
        HashMap<String, String> params = new HashMap();
        params.put("token", getToken() + "");
        params.put("page", nextPage + "");
        // Page size is fixed at 10 rows per request.
        params.put("num", 10 + "");
        post(HttpService.transferRecord, params, ZhuanData.class, false, new INetCallBack<ZhuanData>() {
            @Override
            public void onSuccess(ZhuanData result) {
                if (result != null) {
                    // handView receives the server code, the data list and the empty view, and
                    // does the filling.
                    handView(pullToRefreshAdapter, null, result.getCode(), result.getData(), notDataView);
                } else {
                    // A null result only closes the dialog, and nextPage keeps its advanced value.
                    dismissDialog();
                }
            }

            @Override
            public void onError(int type, Exception e) {
                dismissDialog();
                // Only load-more failures roll back. If nextPage went from 2 to 3 and the request
                // failed, it returns to 2, so the next load-more asks for page 3 again.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
