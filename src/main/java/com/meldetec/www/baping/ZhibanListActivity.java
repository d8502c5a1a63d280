/*
 * Shows a vertical list of placeholder rows under a header that holds a horizontal, single-select
 * strip. Both lists are filled from one shared list of blank WDjfBean entries. initData calls
 * initAdapter, which builds the vertical adapter and inflates the header; it then lets
 * setupHeaderView build the strip adapter inside that header before attaching the header and the
 * adapter. Because both adapters are given dataBeanArrayList, the three entries added by each init
 * method land in the same list, so each adapter starts with six rows. Row taps open the
 * expert-detail or appointment screens, and a strip tap moves the highlight to one entry.
 */
package com.meldetec.www.baping;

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
import com.meldetec.www.MoneyUtils;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.WDjfBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhibanListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * pullToRefreshAdapter drives the horizontal strip inside the header; pullToRefreshAdapter2
     * drives the vertical list under it.
     */
    private BaseQuickAdapter pullToRefreshAdapter,pullToRefreshAdapter2;
    private RecyclerView mRecyclerView,mRecyclerView2;
    /**
     * Backing list shared by both adapters and replaced wholesale by myOrderList; the checked flag
     * on each entry decides the strip's highlight.
     */
    ArrayList<WDjfBean.DataBean.ListBean> dataBeanArrayList = new ArrayList<>();
    View headerView;
    private TextView jifen;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhiban_list;
    }

    @Override
    protected void initViews() {
        // Fits the head view below the status bar and uses dark status-bar icons; onDestroy
        // releases this ImmersionBar setup.
        ImmersionBar.with(this).titleBar(R.id.head).statusBarDarkFont(true).init();
        // Must be set before initData runs, since initAdapter reads this view's parent to inflate
        // the header.
        mRecyclerView2 = (RecyclerView) findViewById(R.id.main_view2);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    // 初始化适配器, 并且需要在构造器中传入数据源
    private void initAdapter() {
        // Three blank entries let rows render before any data exists; initAdapter2 later adds
        // three more to this same list.
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());

        pullToRefreshAdapter2 = new BaseQuickAdapter<WDjfBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_zhiban_list2
                , dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, WDjfBean.DataBean.ListBean item) {
                // Listeners are rebound on every bind, so a recycled row never keeps an old
                // handler; neither tap passes item data on.
                helper.getView(R.id.header).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readyGo(ZhuanjiaXiangqingActivity.class);
                    }
                });
                helper.getView(R.id.left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readyGo(YuyueXinxiActivity.class);
                    }
                });
            }
        };
        // Load-more is off, so this adapter does not ask for further pages.
        pullToRefreshAdapter2.setEnableLoadMore(false);
        // Inflating against the list's parent gives the header matching layout params, while
        // attachToRoot false leaves the attaching to addHeaderView.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_zbxx, (ViewGroup) mRecyclerView2.getParent(), false);
        // Builds the strip inside the header before the header is handed to the vertical adapter.
        setupHeaderView();
        pullToRefreshAdapter2.addHeaderView(headerView);
        mRecyclerView2.setAdapter(pullToRefreshAdapter2);
    }

    @Override
    public void onLoadMoreRequested() {
        // Only updates paging state inherited from BaseActivity; it sends no request, and
        // load-more is disabled on both adapters.
        isRefresh = false;
        nextPage++;
    }

    private void setupHeaderView() {
        // The strip lives inside the header layout, so it is looked up on headerView rather than
        // on the activity.
        mRecyclerView = headerView.findViewById(R.id.main_view);
        initAdapter2();
    }

    private void myOrderList() {
        HashMap<String, String> map = new HashMap<>();
        // The request carries only the session token from BaseActivity.
        map.put("token", getToken());
        post(HttpService.getMoneyLog, map, WDjfBean.class, false, new INetCallBack<WDjfBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(WDjfBean wDjfBean) {
                try {
                    dismissDialog();
                    if (wDjfBean != null && wDjfBean.getData() != null) {
                        // The cast needs getList to return an ArrayList; a ClassCastException here
                        // ends in the catch below.
                        dataBeanArrayList = (ArrayList<WDjfBean.DataBean.ListBean>) wDjfBean.getData().getList();
                        // Rebuilds both adapters and the header around the new list; initAdapter
                        // and initAdapter2 each append three blank entries to it first.
                        initAdapter();
                        jifen.setText(MoneyUtils.formatMoney(wDjfBean.getData().getScore()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object arg) {
            }
        });
    }

    private void initAdapter2() {
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());
        dataBeanArrayList.add(new WDjfBean.DataBean.ListBean());

        pullToRefreshAdapter = new BaseQuickAdapter<WDjfBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_zhiban_list_top
                , dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, final WDjfBean.DataBean.ListBean item) {
                View view = helper.getView(R.id.bg);
                TextView title1 = helper.getView(R.id.title);
                TextView title2 = helper.getView(R.id.title2);
                // The checked entry gets white text on com_bgb, and the others get dark text on
                // com_bgbw; both branches set every property, so a recycled view never keeps old
                // styling.
                if(item.isChecked()){
                    title1.setTextColor(ContextCompat.getColor(ZhibanListActivity.this, R.color.white));
                    title2.setTextColor(ContextCompat.getColor(ZhibanListActivity.this, R.color.white));
                    view.setBackgroundResource(R.drawable.com_bgb);
                }else{
                    title1.setTextColor(ContextCompat.getColor(ZhibanListActivity.this, R.color.text_333));
                    title2.setTextColor(ContextCompat.getColor(ZhibanListActivity.this, R.color.text_333));
                    view.setBackgroundResource(R.drawable.com_bgbw);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every flag, then sets the tapped one, so exactly one entry is
                        // checked, and notifyDataSetChanged redraws all items to match. For
                        // example, tapping the third of six entries leaves only index 2 checked.
                        for (int i = 0; i < dataBeanArrayList.size(); i++) {
                            dataBeanArrayList.get(i).setChecked(false);
                        }
                        item.setChecked(true);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        pullToRefreshAdapter.setEnableLoadMore(false);
        // The horizontal orientation turns the header's list into a sideways-scrolling strip.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

    }
}
