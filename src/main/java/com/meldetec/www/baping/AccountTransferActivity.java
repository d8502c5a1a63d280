/*
 * Screen listing account money movements page by page for the current uid. initViews builds an
 * empty-state view and the adapter, initData asks for the first page, and each load-more raises
 * nextPage before asking again; the request handler rolls that page back if the call fails. Rows
 * are drawn from action_type, which picks the label, sign and colour of the amount, and only
 * entries of type "0" open order details when tapped. isRefresh, nextPage and the request helpers
 * come from BaseActivity and are shared between the load-more callback and the response handler.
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
import com.meldetec.www.data.AccountData;
import com.meldetec.www.module.order.OrderInfoActivity;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountTransferActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_transfer;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("转账记录");
        mRecyclerView = findViewById(R.id.main_view);
        // Inflated with the list's parent for layout params but not attached. It is handed to
        // handView with each response, and tapping it repeats the request with the current
        // nextPage.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectInfoByTypeRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    private void initAdapter() {

        pullToRefreshAdapter = new BaseQuickAdapter<AccountData.DataBean, BaseViewHolder>(R.layout.item_account_list, new ArrayList<AccountData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, AccountData.DataBean item) {

                TextView price = helper.getView(R.id.price);

                // Rows are reused, so both texts are blanked first; otherwise a type that sets
                // neither would still show the previous item's order and name.
                helper.setText(R.id.order_id, "");
                helper.setText(R.id.name, "");
                // Example: action_type "1", res_type "2" and amount "50.00" give the name 提现(银行卡)
                // and a price of -￥50.00 in the primary colour, with the description on the order
                // line. A code outside 0 to 4 leaves name and order blank.
                if (item.getAction_type().equals("1")) {
                    TextView rese = helper.getView(R.id.name);
                    rese.setText("提现");
                    if (!TextUtils.isEmpty(item.getRes_type())) {
                        if (item.getRes_type().equals("0")) {
                            rese.append("(支付宝)");
                        } else if (item.getRes_type().equals("1")) {
                            rese.append("(微信)");
                        } else if (item.getRes_type().equals("2")) {
                            rese.append("(银行卡)");
                        }
                    }
                    if (!TextUtils.isEmpty(item.getAmount())) {
                        price.setText("-￥" + item.getAmount());
                        price.setTextColor(ContextCompat.getColor(AccountTransferActivity.this, R.color.oldColorPrimary));
                    } else {
                        price.setText("");
                    }
                    if (item.getAction_desc() != null && !TextUtils.isEmpty(item.getAction_desc().getDesc())) {
                        helper.setText(R.id.order_id, item.getAction_desc().getDesc());
                    }
                } else if (item.getAction_type().equals("0")) {

                    // Type "0" is the only incoming case: a plus sign and the blue colour. The
                    // order id and description are shown only when a description exists.
                    if (!TextUtils.isEmpty(item.getAmount())) {
                        price.setText("+￥" + item.getAmount());
                        price.setTextColor(ContextCompat.getColor(AccountTransferActivity.this, R.color.bluetext));
                    } else {
                        price.setText("");
                    }
                    if (item.getAction_desc() != null && !TextUtils.isEmpty(item.getAction_desc().getDesc())) {
                        helper.setText(R.id.order_id, "订单:" + item.getAction_desc().getOid());
                        helper.setText(R.id.name, item.getAction_desc().getDesc());
                    }
                } else if (item.getAction_type().equals("2")) {

                    // Types "2", "3" and "4" render the same way as one another: outgoing amounts
                    // tied to an order.
                    if (!TextUtils.isEmpty(item.getAmount())) {
                        price.setText("-￥" + item.getAmount());
                        price.setTextColor(ContextCompat.getColor(AccountTransferActivity.this, R.color.oldColorPrimary));
                    } else {
                        price.setText("");
                    }
                    if (item.getAction_desc() != null && !TextUtils.isEmpty(item.getAction_desc().getDesc())) {
                        helper.setText(R.id.order_id, "订单:" + item.getAction_desc().getOid());
                        helper.setText(R.id.name, item.getAction_desc().getDesc());
                    }
                } else if (item.getAction_type().equals("3") || item.getAction_type().equals("4")) {
                    if (!TextUtils.isEmpty(item.getAmount())) {
                        price.setText("-￥" + item.getAmount());
                        price.setTextColor(ContextCompat.getColor(AccountTransferActivity.this, R.color.oldColorPrimary));
                    } else {
                        price.setText("");
                    }
                    if (item.getAction_desc() != null && !TextUtils.isEmpty(item.getAction_desc().getDesc())) {
                        helper.setText(R.id.order_id, "订单:" + item.getAction_desc().getOid());
                        helper.setText(R.id.name, item.getAction_desc().getDesc());
                    }
                }

                // Without a timestamp the time view is cleared.
                if (!TextUtils.isEmpty(item.getTimestemp()))
                    helper.setText(R.id.time, TimeUtils.stampToDate(item.getTimestemp()));
                else
                    helper.setText(R.id.time, "");
            }
        };
        // The adapter calls onLoadMoreRequested on this activity when the list is scrolled to its
        // end.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type "0" entries navigate, passing the order id under the key "id". A null
                // action_desc or other failure is caught and printed instead of crashing the tap.
                try {
                    List<AccountData.DataBean> data = adapter.getData();
                    if (data.get(position).getAction_type().equals("0")) {
                        readyGoWithValue(OrderInfoActivity.class, "id", data.get(position).getAction_desc().getOid());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the request as a page append so onError knows to roll nextPage back; for example,
        // page 3 becomes 4 and returns to 3 if that call fails.
        isRefresh = false;
        nextPage = nextPage + 1;
        getCollectInfoByTypeRequest();
    }

    private void getCollectInfoByTypeRequest() {
        // Each request asks for 10 records of page nextPage, with bid set to getUid().
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", "" + getUid());
        map.put("page", "" + nextPage);
        map.put("num", 10 + "");
        post(HttpService.revenueInfo, map, AccountData.class, false, new INetCallBack<AccountData>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(AccountData result) {

                // A null result ends the loading dialog without touching the list. Otherwise
                // handView gets the code and records along with the empty view.
                if (result != null)
                    handView(pullToRefreshAdapter, null, result.getCode(), result.getData(), notDataView);
                else
                    dismissDialog();
            }

            @Override
            public void onError(int errorType, Exception error) {
                // The page number raised in onLoadMoreRequested is lowered again after an error.
                if (!isRefresh) {
                    nextPage = nextPage - 1;
                    // Tells the adapter the append failed so its load-more state ends.
                    pullToRefreshAdapter.loadMoreFail();
                }
                dismissDialog();
            }

            @Override
            public void onAfter(Object result) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImmersionBar.with(this) was set up in initViews, and destroying it here releases that
        // activity's bar state after the base teardown.
        ImmersionBar.with(this).destroy();
    }

}
