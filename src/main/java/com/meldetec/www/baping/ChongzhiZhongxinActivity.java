/*
 * Shows a recharge screen from a single post to rechargePage that carries the user token. The
 * reply fills the balance, the explanation text, the support phone and WeChat labels, and a
 * three-column grid of recharge options, each showing its money and point value. The phone and
 * WeChat values are kept in fields so that the two click handlers set up in initViews can use them
 * later. Until a reply with data arrives, both handlers do nothing. ButterKnife binds the labels
 * in onCreate, initData finds the grid and starts the request, and the grid adapter is built only
 * once the list has arrived.
 */
package com.meldetec.www.baping;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.ChongzhiZhongxinBean;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class ChongzhiZhongxinActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Replaced wholesale by the reply's list in onSuccess, so the adapter built after that wraps
     * the reply's list and not this initial empty one.
     */
    ArrayList<ChongzhiZhongxinBean.DataBean.ListBean> dataBeanArrayList = new ArrayList<>();

    /**
     * Both stay null until a successful reply with data arrives, and while null the click handlers
     * return early.
     */
    String phone;
    String wxS;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.shuoming)
    TextView shuoming;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.fl_up)
    FrameLayout flUp;
    @BindView(R.id.wx)
    TextView wx;
    /**
     * Puts the text on the system clipboard as plain text under a fixed label, replacing the
     * previous clip, then shows a confirmation toast.
     */
    private void copyText(String copyValue) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", copyValue);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showToast("已复制到剪切板!");
    }
    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("充值中心");
        flUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no number yet (request pending, failed, or the field was empty) is
                // ignored.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                // ACTION_CALL dials directly, so the CALL_PHONE runtime permission is requested
                // first; if it is refused, onFailure does nothing and no call is started.
                PermissionRequest.requestPermissionCALL_PHONE(ChongzhiZhongxinActivity.this, new
                        PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(wxS)) {
                    return;
                }
                copyText(wxS);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The grid must be found before myOrderList runs, because the success callback hands it to
        // initAdapter.
        mRecyclerView = (RecyclerView) findViewById(R.id.m_list_content);

        myOrderList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<ChongzhiZhongxinBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_czzx, dataBeanArrayList) {

            @Override
            protected void convert(BaseViewHolder helper, ChongzhiZhongxinBean.DataBean.ListBean item) {
                helper.setText(R.id.yuan, item.getMoney() + "元");
                helper.setText(R.id.jifen, item.getFacevalue() + "积分");

            }
        };
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        // Vertical and not reversed, with three columns, so seven options fill rows of 3, 3 and 1.
        GridLayoutManager mgr = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mgr);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Only moves the inherited paging state and sends no request; initAdapter does not
        // register this class as the adapter's load-more listener.
        isRefresh = false;
        nextPage++;
    }

    public void myOrderList() {
        // The dialog is dismissed at the start of onSuccess and in onError, so it closes whether
        // or not the reply holds data.
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        post(HttpService.rechargePage, map, ChongzhiZhongxinBean.class, false, new INetCallBack<ChongzhiZhongxinBean>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ChongzhiZhongxinBean bean) {
                // Any exception raised while filling the views, such as a ClassCastException from
                // the list cast below, is printed and swallowed, which leaves the screen partly
                // filled.
                try {
                    dismissDialog();
                    if (bean == null) {
                        return;
                    }
                    if (bean.getData() == null) {
                        return;
                    }
                    phone = bean.getData().getPhone();
                    wxS = bean.getData().getWxcode();
                    tel.setText("客服电话：" + bean.getData().getPhone());
                    wx.setText("客服微信：" + bean.getData().getWxcode());
                    yue.setText(bean.getData().getScore());
                    shuoming.setText(bean.getData().getExplain());
                    dataBeanArrayList = (ArrayList<ChongzhiZhongxinBean.DataBean.ListBean>) bean.getData().getList();
                    // Each successful reply builds a new adapter over the list just assigned and
                    // attaches it, replacing any earlier adapter.
                    initAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int ex_code, Exception ex) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object data) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate; the click handlers and onSuccess use these bound
        // fields.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_czzx;
    }

}
