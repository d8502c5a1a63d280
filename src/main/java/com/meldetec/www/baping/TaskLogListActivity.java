/*
 * Shows the user's task records, ten per page, fetched from HttpService.getTaskLog. initViews
 * builds the empty-state view and the adapter. onResume requests page 1 as a refresh, and
 * onLoadMoreRequested raises nextPage and requests the next page. Responses go to handView
 * together with the shared isRefresh and nextPage fields, and errors during a load-more lower the
 * page again. Rows show a title, a formatted time, a status text and an image, and tapping a row
 * does nothing.
 */
package com.meldetec.www.baping;

import android.text.TextUtils;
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
import com.meldetec.www.data.TaskLogData;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskLogListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    /**
     * Starts empty, is filled through handView and calls back into onLoadMoreRequested when the
     * list end is reached.
     */
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Passed to handView as the empty-state view; tapping it repeats the request with the current
     * nextPage.
     */
    private View notDataView;

    @Override
    protected int getLayoutId() {
        return R.layout.tasksublist;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true).init();
        setTitle("任务记录");
        mRecyclerView = findViewById(R.id.main_view);
        // attachToRoot false gives the view layout params from the RecyclerView's parent without
        // adding it there.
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
        // Reloads from the first page on every resume, including the first one after creation.
        isRefresh = true;
        nextPage = 1;
        getCollectInfoByTypeRequest();
    }

    private void initAdapter() {


        // Binds the title, the add time turned into a date string by TimeUtils.stampToDate, the
        // status text and an image from HttpService.IMG plus the row's url.
        pullToRefreshAdapter = new BaseQuickAdapter<TaskLogData.DataBean, BaseViewHolder>(R.layout.item_taskloglist, new ArrayList()) {

            @Override
            protected void convert(BaseViewHolder holder, TaskLogData.DataBean


                                           dataBean) {

                TextView name1 = holder.getView(R.id.name1);

                TextView name2 = holder.getView(R.id.name2);

                TextView name3 = holder.getView(R.id.name3);

                ImageView image = holder.getView(R.id.image);

                name1.setText(dataBean.getTitle());
                name3.setText(TimeUtils.stampToDate(dataBean.getAdd_time()));

                // Status 0, 1 and 2 map to fixed labels, and 3 is a failure. A value outside 0 to
                // 3 matches no case and sets no text on name2.
                switch (dataBean.getStatus()) {
                    case 0:
                        name2.setText("未提交");
                        break;
                    case 1:
                        name2.setText("待审核");
                        break;
                    case 2:
                        name2.setText("已完成");
                        break;
                    case 3:
                        // TextUtils.isEmpty is true for both null and "", so in either case the
                        // fixed failure text is shown instead of the remark.
                        if (!TextUtils.isEmpty(dataBean.getRemark())) {
                            name2.setText(dataBean.getRemark());
                        } else {
                            name2.setText("已失败,图片错误");
                        }
                        break;
                }
                GlideUtil.getInstance().loadImage(image, HttpService.IMG + dataBean.getUrl());

            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        //linearLayoutManager 线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        // The listener body is empty, so tapping a row does nothing.
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }


    @Override
    public void onLoadMoreRequested() {
        // Example: with page 1 shown, nextPage becomes 2; if the request fails, onError sets it
        // back to 1 and calls loadMoreFail.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }


    private void getCollectInfoByTypeRequest() {
        // Only token, page and num are sent; the records are not filtered by a type.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", "" + getToken());
        map.put("page", "" + nextPage);
        map.put("num", "10");
        post(HttpService.getTaskLog, map, TaskLogData.class, false, new INetCallBack<TaskLogData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(TaskLogData data) {
                if (data != null) {
                    // handView receives the adapter, the server code, the row list and the empty
                    // view.
                    handView(pullToRefreshAdapter, null, data.getCode(), data.getData(), notDataView);

                } else {
                    // A null body only closes the dialog: nextPage stays raised and loadMoreFail
                    // is not called.
                    dismissDialog();
                }


            }

            @Override
            public void onError(int code, Exception e) {
                // The page number raised in onLoadMoreRequested is lowered again after an error.
                if (!isRefresh) {
                    nextPage = nextPage - 1;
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
        // Releases the ImmersionBar set up in initViews.
        ImmersionBar.with(this).destroy();
    }
}
