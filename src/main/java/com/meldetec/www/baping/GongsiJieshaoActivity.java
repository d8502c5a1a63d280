/*
 * Shows a static company-introduction screen. Four fixed tiles each open the same institution
 * detail screen, and a horizontal list of five placeholder items opens the expert detail screen on
 * any tap. Nothing is fetched, since initData and initListener are empty. The list content comes
 * entirely from the item layout, because convert binds no data.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.HomeListBean;

import java.util.ArrayList;

public class GongsiJieshaoActivity extends BaseActivity{

    private RecyclerView mRecyclerView2;
    private BaseQuickAdapter pullToRefreshAdapter2;
    /**
     * Backing list for the horizontal adapter; initAdapter2 fills it with five empty beans.
     */
    ArrayList<HomeListBean.DataBean.HotBean> hotBeans2 = new ArrayList<>();

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("公司介绍");

        // All four tiles share one target and pass no extras, so which tile is tapped does not
        // change what the detail screen receives.
        findViewById(R.id.jigou1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(JIgouXiangqingActivity.class);
            }
        });

        findViewById(R.id.jigou2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(JIgouXiangqingActivity.class);
            }
        });

        findViewById(R.id.jigou3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(JIgouXiangqingActivity.class);
            }
        });

        findViewById(R.id.jigou4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(JIgouXiangqingActivity.class);
            }
        });

        mRecyclerView2 = (RecyclerView) findViewById(R.id.main_view2);

        initAdapter2();

    }


    private void initAdapter2() {

        // Five blank beans give the list five rows; their fields are never read, since convert is
        // empty.
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());


        pullToRefreshAdapter2 = new BaseQuickAdapter<HomeListBean.DataBean.HotBean, BaseViewHolder>(R.layout.home_list_item2, hotBeans2) {
            @Override
            protected void convert(BaseViewHolder helper, HomeListBean.DataBean.HotBean item) {

            }
        };
        // There is no paging source, so load-more is switched off.
        pullToRefreshAdapter2.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the five rows scroll sideways in a single strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView2.setLayoutManager(linearLayoutManager);
        mRecyclerView2.setAdapter(pullToRefreshAdapter2);
        pullToRefreshAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is ignored; every item opens the same screen without data.
                readyGo(ZhuanjiaXiangqingActivity.class);
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds view annotations after the base onCreate has run; this class declares none itself.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in initViews.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gsjs;
    }

}
