/*
 * Shows a paged wallet log. getCollectInfoByTypeRequest posts the token, the page number and a
 * page size of 10; the reply fills the adapter through handView and sets the all and today text
 * views from the user's money and without values. Rows are bound by the BaseQuickAdapter built in
 * initAdapter. Reaching the end of the list calls onLoadMoreRequested, which moves to the next
 * page, and a failed load-more steps the page back. The empty view repeats the request when
 * tapped. nextPage and isRefresh are not declared here and come from BaseActivity.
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

import butterknife.BindView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.QianbaoData;
import com.meldetec.www.data.TaskListData;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的钱包
 */
public class QianbaoListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private View notDataView;

    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.today)
    TextView today;

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.head)//解决状态栏和布局重叠问题，任选其一
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);


        // Inflated with the list's parent for layout params but not attached, so it can be given
        // to handView as the empty view; tapping it sends the request again.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 getCollectInfoByTypeRequest();
            }
        });
        initAdapter();
        setTitle("我的钱包");
    }

    @Override
    protected void initData() {
        // Loads the page that nextPage currently holds when the activity starts.
        getCollectInfoByTypeRequest();
    }

    @Override
    protected void initListener() {

    }

    private BaseQuickAdapter pullToRefreshAdapter;

    private void initAdapter() {
        // Each row is a LogBean. Types 1 and 2 get their own colours and any other type a neutral
        // one. An empty money clears the price.
        pullToRefreshAdapter = new BaseQuickAdapter<QianbaoData.DataBean.LogBean, BaseViewHolder>(R.layout.item_zhuan_list, new ArrayList<QianbaoData.DataBean.LogBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, QianbaoData.DataBean.LogBean modeBean) {

                TextView price = (TextView) helper.getView(R.id.price);
                // An empty add_time clears the time.
                if (!TextUtils.isEmpty(modeBean.getAdd_time()))
                    helper.setText(R.id.time, TimeUtils.stampToDate(modeBean.getAdd_time())   );
                else
                    helper.setText(R.id.time, "");

                TextView name = (TextView) helper.getView(R.id.name);
                name.setText(modeBean.getRemark());
               // The price is cleared before the switch, so a recycled row never keeps the
               // previous row's amount when this row's money is empty.
               helper.setText(R.id.price, "");
               int type = modeBean.getType();
                switch (type){
                    case 1:
                        price.setTextColor(ContextCompat.getColor(QianbaoListActivity.this, R.color.colorPrimary));
                        if (!TextUtils.isEmpty(modeBean.getMoney()))
                            helper.setText(R.id.price, "" + modeBean.getMoney());
                        break;
                    case 2:
                        price.setTextColor(ContextCompat.getColor(QianbaoListActivity.this, R.color.oldColorPrimary));
                        if (!TextUtils.isEmpty(modeBean.getMoney()))
                            helper.setText(R.id.price, "" + modeBean.getMoney());

                        break;
                    default:
                        price.setTextColor(ContextCompat.getColor(QianbaoListActivity.this, R.color.text_color_five));
                        if (!TextUtils.isEmpty(modeBean.getMoney()))
                            helper.setText(R.id.price, "" + modeBean.getMoney());

                        break;

                }



            }
        };
        // Registers this activity, so reaching the end of the list calls onLoadMoreRequested.
        pullToRefreshAdapter.setOnLoadMoreListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);


        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    List<TaskListData.DataBean> data = adapter.getData();

                    // Opens TaskInfoActivity with the clicked row's id under the key "id". Any
                    // exception from the lookup is caught and printed.
                    readyGoWithValue(TaskInfoActivity.class, "id", data.get(position).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the call as a load-more so onError knows to roll back. For example, from page 3
        // the counter moves to 4; if that request fails it returns to 3 and the adapter shows its
        // load-more failure state.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }

    /**
     * 获取钱包记录
     */
    private void getCollectInfoByTypeRequest() {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", "" + getToken());
        map.put("page", "" + nextPage);
        // Each page asks for 10 records.
        map.put("num", "" + 10);
        post(HttpService.myWallet, map, QianbaoData.class, false, new INetCallBack<QianbaoData>() {
            @Override
            public void onSuccess(QianbaoData openData) {
                dismissDialog();
                // Any exception while reading the reply, such as a null data or user object, is
                // caught and ignored, so the steps after it are skipped.
                try {
                    if (openData != null) {
                        handView(pullToRefreshAdapter, null, openData.getCode(), openData.getData().getLog(), notDataView);
                        // Both amounts pass through subZeroAndDot before they are shown.
                        all.setText(subZeroAndDot(openData.getData().getUser().getMoney()));
                        today.setText(subZeroAndDot(openData.getData().getUser().getWithout()));
                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(int errorType, Exception e) {
                dismissDialog();
                // A failed first load or refresh leaves the page counter unchanged; only a
                // load-more is undone.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar setup made in initViews.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qianbaolist;
    }


}
