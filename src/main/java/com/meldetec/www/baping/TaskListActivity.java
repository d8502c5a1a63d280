/*
 * Shows a paged list of tasks of the type named by the "t" extra, fetched from
 * HttpService.getTaskList ten rows at a time. initViews sets the title from t, builds the
 * empty-state view and the adapter, and onResume then requests page 1 as a refresh.
 * onLoadMoreRequested raises nextPage and requests again. Responses go to handView together with
 * the shared isRefresh and nextPage fields, and a failed load-more lowers the page again. Tapping
 * a row opens TaskInfoActivity with t and that row's id.
 */
package com.meldetec.www.baping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.TaskListData;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    /**
     * Starts with an empty list and is filled through handView; it is also the load-more source
     * that calls back into onLoadMoreRequested.
     */
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Passed to handView as the empty-state view; tapping it repeats the request with whatever
     * nextPage and isRefresh hold at that moment.
     */
    private View notDataView;
    /**
     * Holds the most recent non-null response body.
     */
    TaskListData taskListData;

    @Override
    protected int getLayoutId() {
        return R.layout.tasklist;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true).init();
        // t picks the title, is sent as the request's "type" and is passed on to TaskInfoActivity;
        // "1" and "2" select the first two titles, and any other value gets the third.
        t = getIntent().getStringExtra("t");
        if (t.equals("1"))
            setTitle("高级任务大厅");
        else if (t.equals("2"))
            setTitle("普通任务大厅");
        else
            setTitle("自由任务大厅");

        mRecyclerView = findViewById(R.id.main_view);
        // Inflated against the RecyclerView's parent with attachToRoot false, so it gets matching
        // layout params without being added to the hierarchy here.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCollectInfoByTypeRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is fetched again after returning
        // from TaskInfoActivity: from page 1, as a refresh, replacing the rows.
        isRefresh = true;
        nextPage = 1;
        getCollectInfoByTypeRequest();
    }

    String t;

    private void initAdapter() {


        // Each row shows the title, the unit price, an accept label and an image; an accept value
        // of 0 gives the first label, and any other value gives the second.
        pullToRefreshAdapter = new BaseQuickAdapter<TaskListData.DataBean, BaseViewHolder>(R.layout.item_tasklist, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, TaskListData.DataBean tBean) {

                TextView name = holder.getView(R.id.name);
                TextView state = holder.getView(R.id.state);
                ImageView image = holder.getView(R.id.image);
                TextView money = holder.getView(R.id.money);


                name.setText(tBean.getTitle());
                money.setText(tBean.getUnit_price());
                if (tBean.getAccept() == 0)
                    state.setText("未领取");
                else
                    state.setText("已领取");
                // The image address is HttpService.IMG with the row's relative url appended.
                GlideUtil.getInstance().loadImage(image, HttpService.IMG + tBean.getUrl());
            }
        };
        // Reaching the end of the list calls onLoadMoreRequested on this activity.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        //linearLayoutManager 线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Any exception from reading the row or starting the next screen is printed, and
                // the tap does nothing more.
                try {
                    List<TaskListData.DataBean> list = adapter.getData();

                    readyGoWithValue2(TaskInfoActivity.class, t, list.get(position).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // isRefresh false marks the request as a load-more, so the failure branches below undo the
        // page step. Example: with page 1 shown, nextPage becomes 2, and an error sets it back to
        // 1.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }


    private void getCollectInfoByTypeRequest() {
        // "" + turns each value into a string for the form map; bid comes from getUid.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", "" + getToken());
        map.put("bid", "" + getUid());
        map.put("page", "" + nextPage);
        map.put("type", t);
        // The page size of 10 is the same on every request.
        map.put("num", "10");
        post(HttpService.getTaskList, map, TaskListData.class, false, new INetCallBack<TaskListData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(TaskListData data) {
                if (data != null) {
                    taskListData = data;
                    // handView receives the adapter, the server code, the row list and the empty
                    // view.
                    handView(pullToRefreshAdapter, null, data.getCode(), data.getData(), notDataView);

                } else {
                    // A null body closes the dialog, keeps the rows and marks a load-more as failed.
                    dismissDialog();
                    // On a refresh nextPage is already 1, so only a load-more needs the step back
                    // and loadMoreFail.
                    if (!isRefresh) {
                        nextPage--;
                        pullToRefreshAdapter.loadMoreFail();
                    }
                }


            }

            @Override
            public void onError(int code, Exception e) {

                // The error path does the same as a null body: it closes the dialog and, for a
                // load-more only, steps the page back.
                dismissDialog();
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }

            @Override
            public void onAfter(Object result) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initViews.
        ImmersionBar.with(this).destroy();
    }
}
