/*
 * Shows a paged article list for one tab, with a custom load-more footer. getInstance stores a tab
 * id in the arguments. findView builds the adapter, initData requests the first page, and each
 * load-more callback increments page and requests the next page. myOrderList appends each page,
 * ends paging when a page has fewer than 10 items, and on failure steps page back so a retry asks
 * for the same page. Rows open WenzhangDetailActivity with the article id, and a separate
 * horizontal list over five blank items can be built inside footerView.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.HomeListBean;
import com.meldetec.www.data.TabsListBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 健康科普-知识科普
 */
public class JiankangKepuFragment extends BaseFragment  implements BaseQuickAdapter.RequestLoadMoreListener{
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView3;
    private BaseQuickAdapter pullToRefreshAdapter3;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Page number sent to the server, starting at 1. Only onLoadMoreRequested raises it, and only
     * a failed load lowers it.
     */
    private int page=1;
    private int pageSize=10;
    ArrayList<TabsListBean> dataBeanArrayList = new ArrayList<>();


    View footerView;
    ArrayList<HomeListBean.DataBean.HotBean> hotBeans2 = new ArrayList<>();

    /**
     * The tab id goes into the arguments, which survive fragment recreation. myOrderList reads it
     * again on every request.
     */
    public static JiankangKepuFragment getInstance(int id) {
        JiankangKepuFragment sf = new JiankangKepuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        sf.setArguments(bundle);
        return sf;
    }


    @Override
    protected void findView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.main_view);
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_comment, null);
    }

    @Override
    protected void immersionInit() {

    }

    @Override
    protected void initData() {
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
       myOrderList();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }




    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<TabsListBean, BaseViewHolder>(R.layout.home_list_item,dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, TabsListBean aa) {

                TextView zhiding = baseViewHolder.getView(R.id.zhiding);
                TextView title = baseViewHolder.getView(R.id.title);
                TextView title2 = baseViewHolder.getView(R.id.title2);
                ImageView img= baseViewHolder.getView(R.id.img);
               zhiding.setVisibility(View.GONE);
                title.setText(aa.getTitle());
                title2.setText(aa.getDescription());
                // Visibility is set on both branches because holders are recycled. A non-empty
                // path is appended to HttpService.IMG to form the address Glide loads.
                if(aa.getImage() != null && !aa.getImage().equals("")){
                    img.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(HttpService.IMG + aa.getImage()).into(img);
                }else {
                    img.setVisibility(View.GONE);
                }

            }
        };
        // Load more is on from the start. The first page comes from initData and later pages from
        // onLoadMoreRequested.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setEnableLoadMore(true);
        mRecyclerView.setHasFixedSize(true);
        // Inflated against the list's parent to get layout parameters but not attached.
        // setupFooterView reads main_view3 from it.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.home_footer, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        // Replaces the default footer with quick_view_load_more2. That layout must contain views
        // with these three ids for the loading, failed and end states.
        pullToRefreshAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.quick_view_load_more2;
            }
            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }
            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }
            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });


        pullToRefreshAdapter.setOnItemClickListener((adapter, view, position) ->{
            // Passes the item's id as a string extra named id. position indexes the adapter data
            // directly because this adapter has no header.
            readyGoWithValue(WenzhangDetailActivity.class, "id", ((TabsListBean)adapter.getData().get(position)).getId().toString());
        });


    }
    /**
     * Must run after initAdapter, which inflates footerView. Before that, footerView is null.
     */
    private void setupFooterView() {
        mRecyclerView3 =  footerView.findViewById(R.id.main_view3);
        initAdapter3();
    }
    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so the callbacks see the page just asked for. onErrorFailure
        // undoes the increase on failure.
        page ++;
        myOrderList();
    }

    public  void  myOrderList() {
        HashMap<String, String> map = new HashMap<>();
        Bundle arguments = getArguments();
        // With no arguments, the tab id sent is 0.
        map.put("article_tab_id",String.valueOf(arguments == null ? 0 : arguments.getInt("id")));
        // The "row" key carries the page size and the "limit" key carries the page number. For the
        // second page, that is row=10 and limit=2.
        map.put("row",String.valueOf(pageSize));
        map.put("limit",String.valueOf(page));
        post(HttpService.getIndexArticle, map, false,
                new BaseSingleObserver<List<TabsListBean>>() {
                    @Override
                    protected void onSucceed(List<TabsListBean> bean) {
                        try {
                            dismissDialog();
                            pullToRefreshAdapter.addData(bean);
                            pullToRefreshAdapter.loadMoreComplete();
                            // Compared with 10, the same value as pageSize. A full page of 10
                            // keeps load more on, while a page of 4 calls loadMoreEnd, so no
                            // further page is requested.
                            if (bean.size() < 10) {
                                pullToRefreshAdapter.loadMoreEnd();
                            }else{
                                pullToRefreshAdapter.setEnableLoadMore(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    protected void onErrorFailure(String error) {
                        dismissDialog();
                        // Never steps back below page 1. For example, if page 3 fails, page
                        // returns to 2, and the next load-more request raises it to 3 again as the
                        // retry.
                        if (page > 1) {
                            page--;
                        }
                        pullToRefreshAdapter.loadMoreFail();
                    }
                    @Override
                    protected void onStart() {
                    }
                });

    }



    private void initAdapter3() {
        // Five blank entries give five items whose views show only the layout's own content, since
        // convert binds nothing.
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());
        hotBeans2.add(new HomeListBean.DataBean.HotBean());

        pullToRefreshAdapter3 = new BaseQuickAdapter<HomeListBean.DataBean.HotBean, BaseViewHolder>(R.layout.home_list_item3, hotBeans2) {
            @Override
            protected void convert(BaseViewHolder helper, HomeListBean.DataBean.HotBean item) {

            }
        };

        pullToRefreshAdapter3.setEnableLoadMore(false);
        // A horizontal layout lets this list scroll sideways inside the footer of the vertical
        // article list.
        LinearLayoutManager linearlayout = new LinearLayoutManager(getActivity());
        linearlayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView3.setLayoutManager(linearlayout);
        mRecyclerView3.setAdapter(pullToRefreshAdapter3);
        pullToRefreshAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                readyGo(ShipinDetailActivity.class);
            }
        });
    }





}
