/*
 * Shows a list of frequently asked questions whose answers expand and collapse on tap. initData
 * finds the list view and fetches every question with an empty parameter map. Only a non-null
 * response with non-null data makes it take that list and build the adapter and layout manager, so
 * the list has no adapter until then. Each row's open state lives on its data item, and tapping a
 * row's header flips that state and redraws the whole list.
 */
package com.meldetec.www.baping;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.WentiBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

/*常见问题*/
public class ChangjianwentiActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;


    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("常见问题");


    }

    @Override
    protected void initData() {
        mRecyclerView = (RecyclerView) findViewById(R.id.m_list_content);
        getProblem();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Backing list for the adapter. getProblem replaces it with the response's list before
     * initAdapter builds the adapter over it.
     */
    ArrayList<WentiBean.DataBean> dataBeanArrayList = new ArrayList<>();

    private void initAdapter() {
        // A new adapter is created over the current list each time this runs, which happens after
        // each successful fetch.
        pullToRefreshAdapter = new BaseQuickAdapter<WentiBean.DataBean, BaseViewHolder>(R.layout.item_cjwt, dataBeanArrayList) {

            @Override
            protected void convert(BaseViewHolder helper, final WentiBean.DataBean item) {
                helper.getView(R.id.ll_t).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The open flag is kept on the item, not the view, so it survives row
                        // recycling. notifyDataSetChanged then rebinds every row so each answer's
                        // visibility follows its flag.
                        if (item.isOpen()) {
                            item.setOpen(false);
                        } else {
                            item.setOpen(true);
                        }
                        notifyDataSetChanged();
                    }
                });
                if (item.isOpen()) {
                    helper.getView(R.id.content).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.content).setVisibility(View.GONE);
                }

                // Rows are numbered from 1: adapter position 0 shows 1 and position 4 shows 5.
                helper.setText(R.id.num, helper.getAdapterPosition() + 1 + "");
                helper.setText(R.id.title, item.getTitle());
                helper.setText(R.id.content, item.getAnswer());

            }

        };
        // With load more turned off, the adapter does not ask for further pages as the list
        // scrolls.
        pullToRefreshAdapter.setEnableLoadMore(false);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cjwt;
    }

    @Override
    public void onLoadMoreRequested() {
        // Only changes paging state held by the base class, clearing isRefresh and advancing
        // nextPage by one. No request is sent from here.
        isRefresh = false;
        nextPage += 1;
    }

    public void getProblem() {
        // The progress dialog shown here is dismissed by both the success callback and the error
        // callback.
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        post(HttpService.getProblem, map, WentiBean.class, false, new INetCallBack<WentiBean>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onSuccess(WentiBean t)
            {
                try {
                    dismissDialog();
                    if (t == null || t.getData() == null) {
                    } else {
                        // The cast expects getData to return an ArrayList. Any exception in this
                        // block, a failed cast included, is caught and only printed, which leaves
                        // the list without an adapter.
                        dataBeanArrayList = (ArrayList<WentiBean.DataBean>) t.getData();
                        initAdapter();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }


        });

    }
}
