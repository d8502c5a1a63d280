/*
 * Shows the notices fetched once from HttpService.noticeAnnouncement. initData builds the adapter
 * on R.id.main_view2, which draws over dataBeanArrayList, and then sends the request. A successful
 * reply appends the returned list to that adapter. onLoadMoreRequested only changes the page
 * counters and sends no request.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.NoticeAnnouncementBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TongzhiGonggaoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Backing list for both adapters built in this class, so addData on either one adds to this
     * same list.
     */
    ArrayList<NoticeAnnouncementBean> dataBeanArrayList = new ArrayList<>();
    View headerView;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;


    private BaseQuickAdapter pullToRefreshAdapter;

    private BaseQuickAdapter pullToRefreshAdapter2;
    private TextView jifen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tzgg;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .statusBarDarkFont(true).init();
        setTitle("通知公告");

    }

    @Override
    protected void initData() {

        initAdapter();
        getNoticeAnnouncement();
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initAdapter() {
        mRecyclerView2 = findViewById(R.id.main_view2);

        pullToRefreshAdapter2 = new BaseQuickAdapter<NoticeAnnouncementBean, BaseViewHolder>(R.layout.item_ggxx, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder holder, NoticeAnnouncementBean noticeAnnouncementBean) {
                // Each notice fills its title, content and creation time through chained setText
                // calls.
                holder.setText(R.id.tvTitle, noticeAnnouncementBean.getTitle()).
                        setText(R.id.tvContent, noticeAnnouncementBean.getContent()).
                        setText(R.id.tvTime, noticeAnnouncementBean.getCreatetime());

            }
        };

        // Load-more is switched off, so this adapter never calls onLoadMoreRequested; the notices
        // come as a single list.
        pullToRefreshAdapter2.setEnableLoadMore(false);
        // Declares that item changes do not change the RecyclerView's own size, so it can skip
        // re-measuring itself on updates.
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setAdapter(pullToRefreshAdapter2);
    }

    @Override
    public void onLoadMoreRequested() {
        // Only isRefresh and nextPage change here; no request is sent.
        isRefresh = false;
        nextPage++;
    }


    private void getNoticeAnnouncement() {
        HashMap<String, String> map = new HashMap<>();
        // The token goes into the map as is, without the "" + conversion, so a null token stays
        // null.
        map.put("token", getToken());
        post(HttpService.noticeAnnouncement, map, true, new BaseSingleObserver<List<NoticeAnnouncementBean>>() {
            @Override
            protected void onStart() {
            }


            @Override
            protected void onSucceed(List<NoticeAnnouncementBean> list) {
                try {
                    dismissDialog();
                    // addData appends, so the rows already shown are kept and the new notices
                    // follow them.
                    pullToRefreshAdapter2.addData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            protected void onErrorFailure(String msg) {

                // On failure the dialog is closed and the server message is shown as a toast.
                dismissDialog();
                showToast(msg);
            }
        });
    }


    private void initAdapter2() {

        // Draws over the same dataBeanArrayList in a horizontal list; convert binds no fields, so
        // the rows show only the layout.
        pullToRefreshAdapter = new BaseQuickAdapter<NoticeAnnouncementBean, BaseViewHolder>(R.layout.item_zhiban_list_top, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder holder, NoticeAnnouncementBean
                    tfstudentsBean) {
            }
        };

        pullToRefreshAdapter.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);


    }


    private void setupHeaderView() {

    }
}
