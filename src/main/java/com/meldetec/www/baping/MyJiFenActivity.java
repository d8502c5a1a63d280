/*
 * Shows the user's points balance and a log of point changes. initData posts the session token to
 * the money-log endpoint. On success the response's list replaces the backing field, the adapter
 * is built over that list, and the score is written to the header TextView. Each row prints the
 * amount with a sign and colour chosen by the entry's type.
 */
package com.meldetec.www.baping;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class MyJiFenActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private TextView jifen;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Replaced wholesale by the response list in onSuccess; initAdapter has to run after that
     * assignment so the adapter wraps the new list rather than this initial empty one.
     */
    ArrayList<WDjfBean.DataBean.ListBean> dataBeanArrayList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wdjf;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)

                .titleBar(R.id.top_person2)
                .statusBarDarkFont(true)
                .init();
        mRecyclerView = findViewById(R.id.main_view);
        jifen = findViewById(R.id.tv_name);
    }

    @Override
    protected void initData() {
        myOrderList();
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
        pullToRefreshAdapter = new BaseQuickAdapter<WDjfBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_zhuan2_list, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, WDjfBean.DataBean.ListBean item) {
                TextView tv = (TextView) helper.getView(R.id.price);
                // Only type 1 takes the minus branch. For example, type 1 with money 5 shows "-"
                // followed by formatMoney(5) in the comm colour, while type 0 or 2 shows "+"
                // followed by the value in text_333.
                if (item.getType()==1){//减积分
                    helper.setText(R.id.price,"-"+MoneyUtils.formatMoney(item.getMoney()));
                    tv.setTextColor(ContextCompat.getColor(MyJiFenActivity.this,R.color.comm));
                }else{
                    helper.setText(R.id.price,"+"+MoneyUtils.formatMoney(item.getMoney()));
                    tv.setTextColor(ContextCompat.getColor(MyJiFenActivity.this,R.color.text_333));
                }
                helper.setText(R.id.name,item.getDescribe());
                helper.setText(R.id.time, MoneyUtils.getTimeHHmmss(item.getAdd_time()));


            }

        };
        // Load-more is turned off, so the whole log comes from the single request.
        pullToRefreshAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        nextPage++;
    }

    private void myOrderList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        post(HttpService.getMoneyLog, map,WDjfBean.class, false, new INetCallBack<WDjfBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(WDjfBean bean) {
                try {
                    // The dialog is closed first so it is dismissed even if parsing the payload
                    // below throws.
                    dismissDialog();

                    if (bean!=null){
                        if (bean.getData()!=null){
                            // The cast needs the bean's list to be an ArrayList at runtime;
                            // otherwise the ClassCastException is caught below, and neither the
                            // adapter nor the score is set.
                            dataBeanArrayList= (ArrayList<WDjfBean.DataBean.ListBean>) bean.getData().getList();
                            initAdapter();
                            // The balance is formatted with the same money formatter as the row
                            // amounts.
                            jifen.setText(MoneyUtils.formatMoney(bean.getData().getScore()));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(int responeCode, Exception e) {
                // On failure only the dialog closes; the list and balance stay empty.
                dismissDialog();
            }

            @Override
            public void onAfter(Object cacheResult) {

            }
        });
    }
}
