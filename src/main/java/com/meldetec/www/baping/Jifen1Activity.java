/*
 * Shows the points home screen: a two-column grid under a header that displays the remaining
 * points. initViews builds the grid and header through initAdapter2, then initData posts the token
 * to the residual-points endpoint and writes the score into the header. Tapping a grid item opens
 * JifenXiangqingActivity, and the header's xiangq view opens JifenActivity for the points history.
 * tvJiFen is assigned only inside initAdapter2, so the request result relies on initViews having
 * run first.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.HomeListBean;
import com.meldetec.www.data.JiFenBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class Jifen1Activity extends BaseActivity {

    private RecyclerView mRecyclerView2;
    private BaseQuickAdapter pullToRefreshAdapter2;
    ArrayList<HomeListBean.DataBean.HotBean> hotBeans2 = new ArrayList<>();
    View headerView;
    /**
     * Header label that getData fills with the score followed by "积分".
     */
    TextView tvJiFen;

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("积分");
        mRecyclerView2 = (RecyclerView) findViewById(R.id.main_view2);
        initAdapter2();
    }

    private void initAdapter2() {
        // Placeholder items, as on the sibling screens: convert binds nothing, each shows list_jifen1.
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        pullToRefreshAdapter2 = new BaseQuickAdapter<HomeListBean.DataBean.HotBean, BaseViewHolder>(R.layout.list_jifen1, hotBeans2) {
            @Override
            protected void convert(BaseViewHolder helper, HomeListBean.DataBean.HotBean item) {
            }

        };
        pullToRefreshAdapter2.setEnableLoadMore(false);
        // Two columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(manager);
        mRecyclerView2.setAdapter(pullToRefreshAdapter2);
        // Inflated against the list's parent only to get layout parameters. attachToRoot is false
        // because addHeaderView attaches it.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_jifen1, (ViewGroup) mRecyclerView2.getParent(), false);
        setupHeaderView();
        // Found after setupHeaderView but before the header is added; both only need headerView to
        // exist.
        tvJiFen = headerView.findViewById(R.id.jf);
        pullToRefreshAdapter2.addHeaderView(headerView);
        // Every item opens the same detail screen; the position is not passed on.
        pullToRefreshAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                readyGo(JifenXiangqingActivity.class);
            }
        });
    }

    private void setupHeaderView() {
        headerView.findViewById(R.id.xiangq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(JifenActivity.class);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jf1;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void getData() {
        HashMap map = new HashMap();
        map.put("token", getToken());
        // Sends only the token, and the reply is parsed as a JiFenBean.
        post(HttpService.residualIntegral, map, true, new BaseSingleObserver<JiFenBean>() {
            @Override
            protected void onSucceed(JiFenBean jiFenBean) {
                dismissDialog();
                // For a score of 120 the header reads "120积分".
                tvJiFen.setText(jiFenBean.getScore() + "积分");
            }

            @Override
            protected void onErrorFailure(String msg) {
                // On failure the header keeps the text from its layout.
                dismissDialog();
            }

            @Override
            protected void onStart() {

            }
        });
    }
}
