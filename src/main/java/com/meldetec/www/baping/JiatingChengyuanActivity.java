/*
 * Shows a family member list with a fixed-size RecyclerView and an add button that opens
 * AddChengyuanActivity. initData does the setup in order: it finds the list, builds the adapter
 * from dataBeanArrayList, then wires the button. The adapter starts with three empty DataBean
 * entries, and its convert binds nothing, so each row shows item_jtcy as laid out. myCouponList
 * posts the token and, on a non-null reply, swaps in the server list and rebuilds the adapter
 * through initAdapter.
 */
package com.meldetec.www.baping;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.ChoujiangquanBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class JiatingChengyuanActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Backing list handed to the adapter. myCouponList replaces this reference, so the old adapter
     * would not see the new list; that is why a new adapter is built.
     */
    ArrayList<ChoujiangquanBean.DataBean> dataBeanArrayList = new ArrayList<>();


    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.top).statusBarDarkFont(true).init();
        setTitle("家庭成员");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtcy;
    }

    @Override
    protected void initData() {
        // The view must be found before initAdapter runs, since initAdapter calls setAdapter on
        // it.
        mRecyclerView = findViewById(R.id.main_view);
        initAdapter();
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(AddChengyuanActivity.class);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initAdapter() {
        dataBeanArrayList.add(new ChoujiangquanBean.DataBean());
        dataBeanArrayList.add(new ChoujiangquanBean.DataBean());
        dataBeanArrayList.add(new ChoujiangquanBean.DataBean());
        pullToRefreshAdapter = new BaseQuickAdapter<ChoujiangquanBean.DataBean, BaseViewHolder>(R.layout.item_jtcy, dataBeanArrayList) {

            @Override
            protected void convert(BaseViewHolder helper, ChoujiangquanBean.DataBean item) {
            }

        };
        // Paging is off and no load-more listener is set, so this adapter never asks for more
        // pages.
        pullToRefreshAdapter.setEnableLoadMore(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the next load as an append and advances the inherited page counter; no request is
        // sent from here.
        isRefresh = false;
        nextPage++;
    }


    private void myCouponList() {
        HashMap map = new HashMap();
        map.put("token", getToken());
        post(HttpService.myCouponList, map, ChoujiangquanBean.class, false, new INetCallBack<ChoujiangquanBean>() {
            @Override
            public void onSuccess(ChoujiangquanBean bean) {
                try {
                    dismissDialog();
                    if (null != bean && null != bean.getData()) {
                        // If the reply's list is not an ArrayList, this cast throws and the catch
                        // below prints it, leaving the screen unchanged.
                        dataBeanArrayList = (ArrayList<ChoujiangquanBean.DataBean>) bean.getData();
                        initAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                // A failed request only closes the loading dialog, so the list keeps whatever it
                // showed.
                dismissDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }


}
