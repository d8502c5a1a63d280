package com.meldetec.www.baping;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.HuanZheListBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the appointments of one patient, picked by the "user_id" and "family_members_id" string
 * extras. Tapping a row opens HuanzheXinxiActivity.
 */
public class HuanZheListActivity extends BaseActivity {
    private List<HuanZheListBean> huanZheListBeanList=new ArrayList<>();
    private RecyclerView recyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private  SwipeRefreshLayout refreshLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_huanzhe_list;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).
                init();
        setTitle("预约信息");
        refreshLayout = (SwipeRefreshLayout) findViewByID(R.id.refreshLayout);
        recyclerView=(RecyclerView) findViewByID(R.id.recyclerView);
    }

    @Override
    protected void initListener() {
        refreshLayout.setProgressViewOffset(false, 50, 100);
        /*设置刷新监听器*/
        refreshLayout.setOnRefreshListener(()-> {
            getList(true);
            isRefresh = true;
        });
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. A row opened in the detail screen, which reports unread items
        // as read, shows its new state on return.
        getList(false);
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<HuanZheListBean, BaseViewHolder>(R.layout.item_huanzhelist, huanZheListBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, HuanZheListBean item) {
                helper
                        .setText(R.id.name, "患者姓名: " + item.getName())//姓名
                       .setText(R.id.title2, item.getBooking_office())//科室
                       .setText(R.id.name2, "性别: " + (item.getGender() == 1 ? "男" : "女"))//性别
                       .setText(R.id.name3, "年龄: " + item.getAge())//年龄
                       .setText(R.id.name4, "关系: " + item.getGuardian())//关系
                       .setText(R.id.name5, "预约时间: " + item.getAppointment_time());//预约时间
                // A missing or empty office hides the label with INVISIBLE rather than GONE, so
                // the row keeps its height.
                if (item.getBooking_office() == null || item.getBooking_office().equals("")) {
                    helper.getView(R.id.title2).setVisibility(View.INVISIBLE);
                }
                ImageView view = (ImageView) helper.getView(R.id.ivRed);
                // Reset to visible first because holders are recycled. A holder last used for a
                // read item would otherwise keep the marker hidden.
                view.setVisibility(View.VISIBLE);
                // Only the exact value "read" hides the marker. Any other notice value shows it.
                if (item.getNotice().equals("read")) {
                    view.setVisibility(View.GONE);
                }

            }
        };
        recyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setEnableLoadMore(false);
        recyclerView.setHasFixedSize(true);
        pullToRefreshAdapter.setEmptyView(LayoutInflater.from(mContext)
                .inflate(R.layout.empty, (ViewGroup) recyclerView.getParent(), false));

        pullToRefreshAdapter.setOnItemClickListener((adapter, view, position) -> {
            HuanZheListBean data = (HuanZheListBean) adapter.getData().get(position);
            Intent intent=new Intent(HuanZheListActivity.this,HuanzheXinxiActivity.class);
            // The id is sent as a string because the detail screen reads it with getStringExtra.
            // The raw notice goes along so that screen can decide whether to mark it read.
            intent.putExtra("id", ""+data.getId());
            intent.putExtra("orderid", data.getOrderid());
            intent.putExtra("isRead", data.getNotice());
            startActivity(intent);
        });


    }
    private void getList(boolean flag) {

        HashMap<String, String> map = new HashMap<>();
        // Both ids come from the launching fragment as strings. A missing extra puts a null value
        // into the map.
        map.put("user_id",getIntent().getStringExtra("user_id"));

        map.put("family_members_id",getIntent().getStringExtra("family_members_id"));
        // The progress dialog is only for resume loads. A pull-to-refresh already shows the swipe
        // indicator.
        if (!flag)
        showProgressDialog1();
        post(HttpService.getSubscribeList, map, false,
                new BaseSingleObserver<List<HuanZheListBean>>() {

                    @Override
                    protected void onStart() {

                    }

                    @Override
                    protected void onSucceed(List<HuanZheListBean> data) {
                        //请求成功
                        dismissDialog();
                        // setNewData replaces the whole list. Load-more is off, so every reply is
                        // the complete set.
                        pullToRefreshAdapter.setNewData(data);
                        refreshLayout.setRefreshing(false);


                    }

                    @Override
                    protected void onErrorFailure(String msg) {
                        //请求失败/异常
                        dismissDialog();
                        // Both outcomes stop the swipe indicator so it never keeps spinning.
                        refreshLayout.setRefreshing(false);
                        showToast(msg);

                    }
                });
    }
}
