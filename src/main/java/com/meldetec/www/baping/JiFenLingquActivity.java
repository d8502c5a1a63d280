/*
 * Shows a list of point-claim entries and lets the user claim one. initData posts an empty request
 * to getIntegralPage. On success the response list replaces dataBeanArrayList, initAdapter builds
 * the adapter with a header, and only then is the header's tv_name filled from the response's
 * describe value. Tapping a row's status label sends a user without a token to LoginActivity.
 * Otherwise it posts userGetIntegral with the token and the row id, then toasts the server's info
 * text.
 */
package com.meldetec.www.baping;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.JifenlingQuBean;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * 积分领取
 */
public class JiFenLingquActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;

    TextView tv_name;
    View headerView;

    /**
     * Backing list for the adapter. It is reassigned to the server's list before initAdapter runs,
     * so the adapter is built over the response list itself.
     */
    ArrayList<JifenlingQuBean.DataBean.ListBean> dataBeanArrayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jflq;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();
        setTitle("积分领取");
        mRecyclerView = findViewById(R.id.main_view);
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

    /**
     * Called only after a successful load, so mRecyclerView has no adapter, and tv_name stays
     * null, until the first response arrives.
     */
    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<JifenlingQuBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_jf_lingqu,dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder,  JifenlingQuBean.DataBean.ListBean  aa) {
              TextView name=  baseViewHolder.getView(R.id.name);
              name.setText(aa.getScore());

              TextView time=  baseViewHolder.getView(R.id.time);
              TextView state=  baseViewHolder.getView(R.id.state);
              time.setText("领取时间："+ MoneyUtils.getTimeHHmmss(aa.getStart_time()));
                // The status picks the label: 1 is not started, with primary-colored text on
                // bg_jifen3; 2 is claim now; 3 is all claimed; 4 is ended. Statuses 2 to 4 use
                // white text, and 3 and 4 share bg_jifen1. Any other value leaves the label's
                // text, color and background as the recycled holder last had them.
                if(aa.getStatus() == 1){
                    state.setText("活动未开启");
                    state.setTextColor(ContextCompat.getColor(JiFenLingquActivity.this,R.color.colorPrimary));
                    state.setBackgroundResource(R.drawable.bg_jifen3);
                }else if(aa.getStatus() == 2){
                    state.setText("立即领取");
                    state.setTextColor(ContextCompat.getColor(JiFenLingquActivity.this,R.color.white));
                    state.setBackgroundResource(R.drawable.bg_jifen2);
                }else  if(aa.getStatus() == 3){
                    state.setText("已领完");
                    state.setTextColor(ContextCompat.getColor(JiFenLingquActivity.this,R.color.white));
                    state.setBackgroundResource(R.drawable.bg_jifen1);
                }else  if(aa.getStatus() == 4){
                    state.setText("已结束");
                    state.setTextColor(ContextCompat.getColor(JiFenLingquActivity.this,R.color.white));
                    state.setBackgroundResource(R.drawable.bg_jifen1);
                }

                // The listener is reattached on every bind, so a click always refers to the item
                // now in this row. It fires for every status, and the only outcome shown is the
                // server's reply.
                state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TextUtils.isEmpty is true for both null and "", so either counts as
                        // logged out.
                        if(TextUtils.isEmpty(getToken())){
                            readyGo(LoginActivity.class);
                        }else {
                            userGetIntegral(aa.getId());
                        }
                    }
                });
            }
        };
        pullToRefreshAdapter.setEnableLoadMore(false);//禁用加载功能
        mRecyclerView.setHasFixedSize(true);
        // Inflated against the list's parent to get layout parameters but not attached, because
        // addHeaderView below places it inside the adapter.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.home_header3, (ViewGroup) mRecyclerView.getParent(), false);
        setupHeaderView();
        pullToRefreshAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    private void setupHeaderView() {
        tv_name =  headerView.findViewById(R.id.tv_name);

    }

    /**
     * Advances the inherited paging counters only. It sends no request, and load more is switched
     * off on this adapter.
     */
    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        nextPage++;
    }



    private void myOrderList() {
        HashMap<String, String> map = new HashMap<>();
        post(HttpService.getIntegralPage, map, JifenlingQuBean.class, false, new INetCallBack<JifenlingQuBean>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(JifenlingQuBean bean) {
                try {
                    // Dismissed before the null checks, so the dialog closes even when the
                    // response carries no data.
                    dismissDialog();
                    if (bean == null) {return;}
                    if (bean.getData() == null) {
                        return;
                    }
                    // If the response list is not an ArrayList, the cast throws into the catch
                    // below and no adapter is built, leaving the screen empty.
                    dataBeanArrayList  = (ArrayList<JifenlingQuBean.DataBean.ListBean>)  bean.getData().getList();
                    initAdapter();
                    // Must follow initAdapter, because tv_name is only assigned while the header
                    // is being set up.
                    tv_name.setText(MoneyUtils.formatMoney(bean.getData().getDescribe()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(int id, Exception ex) {
                dismissDialog();
            }
            @Override
            public void onAfter(Object o) {
            }
        });
    }

    //领取积分
    private void userGetIntegral(String id) {
        // Sends the current token with the item id. The click handler has already checked that the
        // token is not empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("token",getToken());
        map.put("id",id);
        post(HttpService.userGetIntegral, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(CommonData bean) {
                try {
                    dismissDialog();
                    bean.getCode();
                   String info = bean.getInfo();
                    // The info text is toasted whatever the response code. A null bean throws into
                    // the catch, and nothing is shown.
                    ToastUtil.showToast(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(int id, Exception ex) {
                dismissDialog();
            }
            @Override
            public void onAfter(Object o) {
            }
        });
    }
}
