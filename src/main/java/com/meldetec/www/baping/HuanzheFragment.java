/*
 * Shows a list of patients loaded from the patientList endpoint in a RecyclerView with one header
 * view and an empty view. Every load goes through myOrderList, which posts only a keyword:
 * onResume sends an empty keyword, while the Enter key in the search box and pull-to-refresh send
 * the box's trimmed text. A successful response replaces the adapter's whole data set and stops
 * the refresh spinner, and a failure only dismisses the dialog and stops the spinner. Tapping a
 * row opens HuanZheListActivity with that patient's user and family-member ids.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.HuanZheBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HuanzheFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private EditText search;
    View headerView;

    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void immersionInit() {


        // Applies the immersive status bar, using the view R.id.top_person4 as the title bar and
        // asking for dark status-bar icons.
        ImmersionBar.with(this).
                titleBar(R.id.top_person4).
                statusBarDarkFont(true).
                init();


    }

    @Override
    protected void findView(View inflate) {
        mRecyclerView = inflate.findViewById(R.id.main_view);
        // Must run after mRecyclerView is assigned, because initAdapter calls setHasFixedSize,
        // getParent and setAdapter on it.
        initAdapter();

        search = inflate.findViewById(R.id.search);
        search.setOnKeyListener((v, keyCode, event) -> {


            // Both checks are needed because one Enter press delivers a down event and an up
            // event, so checking only the key code would send two identical requests.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
             myOrderList(search.getText().toString().trim());
            }

            // Returning false leaves the key event unconsumed, so the EditText still gets its
            // default handling for Enter and every other key.
            return false;
        });
        swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.refresh);
        // With scale false, the spinner travels from an offset of 50 to 100 pixels from the top.
        swipeRefreshLayout.setProgressViewOffset(false, 50, 100);
        /*设置刷新监听器*/

        swipeRefreshLayout.setOnRefreshListener(()-> {

            // The request built in myOrderList carries only the keyword, so nextPage and isRefresh
            // are updated here but do not change what the server returns.
            nextPage = 1;
            myOrderList(search.getText().toString().trim());
            isRefresh = true;

        });
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.fragment_huanzhe, null);

    }

    @Override
    protected void initData() {
        // Marks the loading page as successful straight away; the list itself fills in later, when
        // the request started in onResume returns.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

    }

    @Override
    protected void initListener() {


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the detail screen, and always loads the
        // unfiltered list even if the search box still holds text.
        myOrderList("");

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // No field in this class carries a ButterKnife annotation, and its views are found by hand
        // in findView.
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Backing list handed to the adapter; after each successful load setNewData swaps in the list
     * from the response.
     */
    ArrayList<HuanZheBean> dataBeanArrayList=new ArrayList<>();
    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<HuanZheBean, BaseViewHolder>(R.layout.item_huanzhe_list2, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, HuanZheBean item) {
                // The avatar URL is HttpService.IMG followed by the item's avatar path, and a
                // failed load shows the yishengtouxiang drawable.
                RequestBuilder<Drawable> load = Glide.with(mContext).load(HttpService.IMG + item.getAvatar()).error(R.drawable.yishengtouxiang);
                load.into((ImageView) helper.getView(R.id.header));
                // Gender "1" gets the male label and any other value gets the female label.
                helper
                        .setText(R.id.title1, item.getName())//昵称
                        .setText(R.id.title2, item.getBooking_office())
                        .setText(R.id.tvAge, "年龄: " + item.getAge())
                        .setText(R.id.tvSex, item.getGender().equals("1") ? "性别: 男" : "性别: 女");

                // The red dot is made visible first because view holders are recycled, so a dot
                // hidden for an earlier "read" row has to be restored before the check below.
                ImageView view = (ImageView) helper.getView(R.id.ivRed);
                view.setVisibility(View.VISIBLE);
                if (item.getNotice().equals("read")) {
                    view.setVisibility(View.GONE);
                }
            }
        };
            // Load-more is switched off for this adapter, and every request replaces the full
            // list.
            pullToRefreshAdapter.setEnableLoadMore(false);
            mRecyclerView.setHasFixedSize(true);
            // Inflating with the RecyclerView's parent but attachToRoot false gives the empty view
            // proper layout params without adding it to that parent.
            pullToRefreshAdapter.setEmptyView(LayoutInflater.from(mContext)
                    .inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false));
            headerView = LayoutInflater.from(mContext)
                    .inflate(R.layout.header_huanzhe, (ViewGroup) mRecyclerView.getParent(), false);
            pullToRefreshAdapter.addHeaderView(headerView);
            mRecyclerView.setAdapter(pullToRefreshAdapter);
            pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // BaseQuickAdapter hands this listener a position with the header already
                    // subtracted, so it indexes getData() directly despite the header row.
                    HuanZheBean data = (HuanZheBean) adapter.getData().get(position);
                    // Concatenating with "" turns the ids into strings whatever type their getters
                    // return.
                    startActivity(new Intent(mActivity, HuanZheListActivity.class)
                            .putExtra("user_id", ""+data.getUser_id())
                            .putExtra("family_members_id", ""+data.getFamily_members_id()));

                }
            });


    }

    @Override
    public void onLoadMoreRequested() {
        // Only updates the paging state; no request is sent from here.
        isRefresh = false;
        nextPage += 1;

    }

    public void myOrderList(String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        post(HttpService.patientList, map, true,
                new BaseSingleObserver<List<HuanZheBean>>() {

                    @Override
                    protected void onStart() {

                    }

                    @Override
                    protected void onSucceed(List<HuanZheBean> data) {
                        //请求成功
                        try {
                            // The not-found toast appears only when the search box has text and
                            // the result is empty, so an empty unfiltered list just shows the
                            // empty view.
                            dismissDialog();
                            if (search !=null)
                            if (search.getText().toString().length()>0&&data.size()==0)
                            showToast("没搜索到您需要的信息");
                           swipeRefreshLayout.setRefreshing(false);
                            // Replaces the data set rather than appending to it, so a search
                            // result or a refresh never mixes with earlier rows.
                            pullToRefreshAdapter.setNewData(data);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onErrorFailure(String msg) {
                        //请求失败/异常
                        dismissDialog();
                        // On failure the adapter keeps whatever rows it showed before.
                        swipeRefreshLayout.setRefreshing(false);

                    }
                });
    }

}
