/*
 * Shows one specialist's profile header above a paged list of comments, both filled from the
 * doctorDetails request keyed by the "id" extra. initData builds the adapter and header before it
 * sends the first request. Each response rewrites the header fields and appends its comments.
 * Scrolling to the end calls onLoadMoreRequested, which raises the inherited nextPage and requests
 * again; a failed page rolls the counter back. A page shorter than ten comments marks the end of
 * the list.
 */
package com.meldetec.www.baping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.DoctorDetailBean;
import com.meldetec.www.net.HttpService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ZhuanjiaXiangqingActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * This list backs the adapter: addData appends to the list the adapter was built with, so the
     * list grows across pages.
     */
    ArrayList<DoctorDetailBean.CommentDTO> dataBeanArrayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wdyy;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true)
                .init();
        setTitle("专家详情");

        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
    }

    @Override
    protected void initData() {
        // The adapter and headerView must exist before myOrderList runs, because the response
        // callback writes into both.
        initAdapter();
        myOrderList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initListener() {

    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<DoctorDetailBean.CommentDTO, BaseViewHolder>(R.layout.item_zhuanjiaxiangqing, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, DoctorDetailBean.CommentDTO item) {
                // createtime is treated as seconds and multiplied by 1000 to give the milliseconds
                // SimpleDateFormat expects, so a value of 1000 becomes 1000000; the L suffix makes
                // the product a long.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

                GlideUtil.getInstance().loadImage((ImageView) helper.getView(R.id.servicelist_header), item.getAvatar());
                helper.setText(R.id.title1, item.getNickname()).setText(R.id.title2, item.getContent())
                        .setText(R.id.time, format.format(item.getCreatetime() * 1000L));
            }
        };


        pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
        pullToRefreshAdapter.setEnableLoadMore(true);
        mRecyclerView.setHasFixedSize(true);

        // The header is inflated with the RecyclerView's parent for its layout parameters but is
        // not attached, because addHeaderView places it as the adapter's first row.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.zhuanjia_header, (ViewGroup) mRecyclerView.getParent(), false);
        setupHeaderView();
        pullToRefreshAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                readyGo(YuyueDetailActivity.class);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        // nextPage rises before the request so the next call sends the following page number under
        // "limit"; onErrorFailure undoes the increase if that load fails.
        nextPage++;
        myOrderList();
    }

    private void myOrderList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("hospital_users_id", getIntent().getStringExtra("id"));
        // "row" holds a page size of 10, the same number the response size is compared with to
        // decide that no more pages remain; "limit" carries the page counter.
        map.put("row", 10 + "");
        map.put("limit", nextPage + "");
        post(HttpService.doctorDetails, map, true, new BaseSingleObserver<DoctorDetailBean>() {
            @Override
            protected void onSucceed(DoctorDetailBean bean) {
                dismissDialog();
                if (bean != null) {

                    GlideUtil.getInstance().loadImage((ImageView) headerView.findViewById(R.id.img), HttpService.IP_s + bean.getInfo().getAvatar());
                    ((TextView) headerView.findViewById(R.id.title1)).setText(bean.getInfo().getNickname());
                    ((TextView) headerView.findViewById(R.id.title3)).setText(bean.getInfo().getPosition());
                    TextView tvYuYueNum = headerView.findViewById(R.id.tvYuYueNum);
                    TextView tvWenZhenNum = headerView.findViewById(R.id.tvWenZhenNum);
                    tvYuYueNum.setText("预约量：" + bean.getInfo().getReservation_quantity());
                    tvWenZhenNum.setText("问诊量：" + bean.getInfo().getLnterrogation_volume());
                    TextView tvDetail = headerView.findViewById(R.id.tvDetail);
                    TextView tvShanchang = headerView.findViewById(R.id.tvShanchang);
                    tvDetail.setText("简介：" + bean.getInfo().getBrief_introduction());
                    tvShanchang.setText("擅长：" + bean.getInfo().getBe_good_at());
                    TextView tvMoney = headerView.findViewById(R.id.tvMoney);
                    tvMoney.setText("￥" + bean.getInfo().getInquiry_fee());

                    // Comments are appended and never replaced, while the header is rewritten with
                    // the same data on every page.
                    pullToRefreshAdapter.addData(bean.getComment());
                    pullToRefreshAdapter.loadMoreComplete();
                    // A page of 7 comments ends loading, while a page of 10 leaves load-more on. A
                    // full last page therefore costs one more request, which returns fewer and
                    // ends it.
                    if (bean.getComment().size() < 10) {
                        pullToRefreshAdapter.loadMoreEnd();
                    }

                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
                showToast(msg);
                // Only a failed load-more rolls back nextPage; a failed first request leaves it
                // unchanged.
                if (pullToRefreshAdapter.isLoading()) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onStart() {
            }
        });
    }

    View headerView;

    private void setupHeaderView() {


    }
}
