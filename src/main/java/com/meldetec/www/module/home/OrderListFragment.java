/*
 * Shows one type of order as a paged list with pull-to-refresh and load-more, and sends the
 * accept, delivered and cancel-rider actions for each order. newInstance stores the type,
 * initListener reads it back, findView builds the empty view, adapter and swipe layout, and
 * initData makes the first request and subscribes to RefreshListEvent. Every list request goes
 * through getCollectInfoByTypeRequest, which reads the inherited nextPage and isRefresh fields
 * that swipe refresh, load-more and refreshListRequest set first. A row's action button opens a
 * confirmation dialog built by getPhoneView, held in alertDialog. A successful action posts
 * RefreshListEvent, and the subscription answers it by reloading from page 1.
 */
package com.meldetec.www.module.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.ButtonData;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.OrderData;
import com.meldetec.www.event.ChangeOrderNumEvent;
import com.meldetec.www.event.RefreshListEvent;
import com.meldetec.www.event.RefreshMoneyEvent;
import com.meldetec.www.module.map.LocMarkerActivity;
import com.meldetec.www.module.order.OrderInfoActivity;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the adapter's load-more listener, so the adapter calls onLoadMoreRequested when the
 * list is scrolled to its end.
 */
public class OrderListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{


    /**
     * Order type taken from the arguments; "-1" is sent as an empty type, and while it is null no
     * list request is sent.
     */
    private String type;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    Toolbar mToolbar;
    /**
     * Empty-state view; tapping it repeats the request with the current nextPage and isRefresh,
     * without resetting either.
     */
    private View notDataView;
    /**
     * The confirmation dialog shown last; the Cancel and confirm buttons built in getPhoneView
     * dismiss whatever this field holds when they are clicked.
     */
    AlertDialog alertDialog;
    /**
     * Subscription to RefreshListEvent, kept so onDestroy can dispose it.
     */
    private Disposable refreshDisposable;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(mToolbar, false).statusBarDarkFont(true).init();
    }

    /**
     * The type travels in the argument bundle, which the framework keeps when it recreates the
     * fragment, rather than in a constructor parameter.
     */
    public static OrderListFragment newInstance(String type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initListener() {
        // getArguments() is null if the fragment was not built through newInstance, and then this
        // line throws.
        type = getArguments().getString("type");
    }

    @Override
    protected void findView(View view) {
        KLog.e("gaom", "findView");
        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Inflated against the RecyclerView's parent only to get layout params; attachToRoot is
        // false, so it is not added to that parent here.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCollectInfoByTypeRequest();
            }
        });

        // initAdapter sets the layout manager and adapter on mRecyclerView, so it must run after
        // the view lookups above.
        initAdapter();
        initSwipeRefresh(view);
    }



    private void initSwipeRefresh(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        // 设置下拉进度的背景颜色，默认就是白色的
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // 设置下拉进度圈的起止位置
        swipeRefreshLayout.setProgressViewOffset(false, 50, 100);
        // Pull-to-refresh starts over at page 1 and sets isRefresh, so a failure neither rolls
        // back the page nor marks load-more as failed.
        SwipeRefreshLayout.OnRefreshListener o = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nextPage = 1;
                isRefresh = true;
                getCollectInfoByTypeRequest();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(o);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_comment_list, (ViewGroup) null);
    }

    @Override
    protected void initData() {
        // The first load uses whatever nextPage already holds; only refresh paths reset it to 1.
        getCollectInfoByTypeRequest();
        // Events are delivered on the main thread, and each RefreshListEvent, such as those posted
        // after a successful action below, reloads the list from page 1.
        refreshDisposable = RxBus.getDefault()
                .toObservable(RefreshListEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefreshListEvent>() {
                    @Override
                    public void accept(RefreshListEvent event) throws Exception {
                        // The catch keeps an exception inside the consumer from reaching RxJava's
                        // error path, which would end the subscription and stop later refreshes.
                        try {
                            refreshListRequest();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<OrderData.DataBean,BaseViewHolder>(R.layout.item_order_list, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderData.DataBean item) {
                // The spacer shows only above the first row; the else branch is needed because
                // recycled rows keep their old visibility.
                if (helper.getLayoutPosition()==0){
                    helper.getView(R.id.pace).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.pace).setVisibility(View.GONE);
                }

                // Click listeners are set again on every bind, because recycled views still hold
                // listeners that capture an earlier row's item.
                helper.getView(R.id.fl_loc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row without a latitude does not open the map; longitude is not
                        // checked.
                        if (TextUtils.isEmpty(item.getLat())){
                            return;
                        }
                        Intent intent = new Intent(getActivity(), LocMarkerActivity.class);
                        intent.putExtra("lng",item.getLng());
                        intent.putExtra("lat",item.getLat());
                        intent.putExtra("name",item.getVillage());
                        startActivity(intent);
                    }
                });

                helper.getView(R.id.fl_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dial intent starts only after the CALL_PHONE permission callback
                        // succeeds; a denied permission or an empty number does nothing.
                        PermissionRequest.requestPermissionCALL_PHONE(getActivity(), new PermissionRequest.PermissionCallback() {
                            @Override
                            public void onSuccessful() {
                                if (TextUtils.isEmpty(item.getUser_tel())){
                                    return;
                                }
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getUser_tel()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure() {

                            }
                        });

                    }
                });

                helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        readyGoWithValue(OrderInfoActivity.class,"id",item.getId());
                    }
                });
                // The nested ListView shows the status history, one line per entry: the
                // action_time formatted as "yyyy-MM-dd HH:mm" and its status_desc. A new adapter
                // is built on every bind.
                if (item.getAll_status()!=null&&item.getAll_status().size()>0){
                    ListView listView = helper.getView(R.id.listview_1);
                    listView.setAdapter(new CommonAdapter<OrderData.DataBean.AllStatus>(getActivity(), item.getAll_status(), R.layout.item_kf_list_item) {
                        @Override
                        public void convert(ViewHolder holder, OrderData.DataBean.AllStatus bean) {
                            TextView name1 = holder.getView(R.id.name1);
                            TextView name2 = holder.getView(R.id.name2);
                            name1.setText(TimeUtils.formatData("yyyy-MM-dd HH:mm", bean.getAction_time()));
                            name2.setText(bean.getStatus_desc());
                        }
                    });

                    // Tapping a history line opens the same order detail as tapping the row.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            readyGoWithValue(OrderInfoActivity.class,"id",item.getId());
                        }
                    });
                }else {
                    // Setting a null adapter clears history that a recycled row may still show
                    // from another order.
                    ListView emptyListView = helper.getView(R.id.listview_1);
                    emptyListView.setAdapter(null);
                }




                TextView kuaidi = helper.getView(R.id.kuaidi);
                TextView address = helper.getView(R.id.address);
                TextView state = helper.getView(R.id.state);
                // Cleared first because the lines below append, and on a recycled view text would
                // pile up. For village "A" and building "3" the result is "A3", with no separator.
                address.setText("");
                // The courier badge shows only when replace_send_type is exactly "1".
                if (!TextUtils.isEmpty(item.getReplace_send_type())&&item.getReplace_send_type().equals("1")){
                    kuaidi.setVisibility(View.VISIBLE);
                }else {
                    kuaidi.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getVillage())){
                    address.append(item.getVillage());
                }
                if (!TextUtils.isEmpty(item.getBuilding_number())){
                    address.append(item.getBuilding_number());
                }

                if (!TextUtils.isEmpty(item.getTotal_money())){
                    // When total_money is empty, the price view is cleared instead.
                    helper.setText(R.id.price,"￥"+item.getTotal_money());
                }else {
                    helper.setText(R.id.price,"");
                }


                // The grey color is reset before the switch because only status "1" changes it,
                // and a recycled row would otherwise keep the highlight.
                state.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_color_nine));
                if (!TextUtils.isEmpty(item.getOrder_status())){
                    // Statuses "1", "2" and "4" use fixed labels; "3" and any other value show the
                    // server's order_dec text.
                    switch (item.getOrder_status()){
                        case "1":
                            helper.setText(R.id.state,"待接单");
                            state.setTextColor(ContextCompat.getColor(getActivity(),R.color.oldColorPrimary));
                            break;
                        case "2":
                            helper.setText(R.id.state,"已送达");
                            break;
                        case "3":
                            helper.setText(R.id.state,item.getOrder_dec());
                            break;
                        case "4":
                            helper.setText(R.id.state,"送货中");
                            break;
                        default:
                            helper.setText(R.id.state,item.getOrder_dec());
                            break;
                    }
                }

                // The status decides the button. "1" gives accept, "4" gives delivered, "5", "6"
                // and "7" give cancel rider, and any other status hides the button. The label
                // passed to getPhoneView decides which request its confirm button sends.
                if (!TextUtils.isEmpty(item.getOrder_status())&&item.getOrder_status().equals("1")){
                    helper.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
                    ((TextView)helper.getView(R.id.btn_receive)).setText("接单");
                    helper.getView(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is stored in alertDialog before it is shown, so its
                            // buttons dismiss this dialog. On dismiss the soft keyboard is closed.
                            alertDialog = new AlertDialog.Builder(getActivity()).setView(getPhoneView("请确认接单","确认接单",item.getId()))
                                    .create();
                            alertDialog.show();
                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    KeyBoardUtils.closeKeybord(getActivity());
                                }
                            });
                        }
                    });
                }else if (!TextUtils.isEmpty(item.getOrder_status())&&item.getOrder_status().equals("4")){
                    helper.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
                    ((TextView)helper.getView(R.id.btn_receive)).setText("送达");
                    helper.getView(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The label "确认送达" contains none of the keywords getPhoneView checks,
                            // so confirming falls through to finshOrderRequest.
                            alertDialog = new AlertDialog.Builder(getActivity()).setView(getPhoneView("请送达商品后再点击，避免买家误会\n确认送达后，钱款将存入你的余额","确认送达",item.getId()))
                                    .create();
                            alertDialog.show();
                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    KeyBoardUtils.closeKeybord(getActivity());
                                }
                            });
                        }
                    });
                }else if (!TextUtils.isEmpty(item.getOrder_status())&&(item.getOrder_status().equals("5")||item.getOrder_status().equals("6")||item.getOrder_status().equals("7"))){
                    helper.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
                    ((TextView)helper.getView(R.id.btn_receive)).setText("取消骑手");
                    helper.getView(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog = new AlertDialog.Builder(getActivity()).setView(getPhoneView("是否确认取消骑手?","取消骑手",item.getId()))
                                    .create();
                            alertDialog.show();
                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    KeyBoardUtils.closeKeybord(getActivity());
                                }
                            });
                        }
                    });
                } else {
                    helper.getView(R.id.ll_btn).setVisibility(View.GONE);
                }

            }
        };
        // Load-more calls reach onLoadMoreRequested on this fragment.
        pullToRefreshAdapter.setOnLoadMoreListener(this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    /**
     * Builds the dialog body: msg goes in the text view, btn becomes the confirm label. The
     * confirm button picks its request by substring of btn, in this order: "退款", "接单", "取消骑手",
     * otherwise finish. For example, "确认接单" contains "接单", so it sends accOrderRequest with oid.
     */
    private View getPhoneView(String msg, final String btn, final String oid) {
        View emailView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_onekey, null);
        TextView btnName = emailView.findViewById(R.id.dialog_tv_right);
        TextView phoneNo = emailView.findViewById(R.id.dialog_tv_keyword);
        btnName.setText(btn);
        phoneNo.setText(msg);
        emailView.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        emailView.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn.contains("退款")){
                    refundRequest(oid);
                }else if (btn.contains("接单")){
                    accOrderRequest(oid);
                }else if (btn.contains("取消骑手")){
                    cancelRider(oid);
                }else {
                    finshOrderRequest(oid);
                }

                // Dismissed right after the request starts; the request keeps running, and its
                // result comes back later in the callback.
                alertDialog.dismiss();
            }
        });
        return emailView;
    }

    @Override
    public void onLoadMoreRequested() {

        // Load-more goes forward one page; if the request fails, onError undoes the increment.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }

    private void getCollectInfoByTypeRequest() {
        KLog.e("gaom", "getCollectInfoByTypeRequest");
        if (type == null) return;
        HashMap map = new HashMap<>();
        // "-1" asks for every type by sending an empty type value.
        if (!type.equals("-1")){
            map.put("type", type);
        }else {
            map.put("type", "");
        }
        // Page size is 10, and page is 1-based through nextPage.
        map.put("num", "10");
        map.put("page", "" + nextPage);
        map.put("bid", getUid());

        post(HttpService.getOrderList, map, OrderData.class, false, new INetCallBack<OrderData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(OrderData data) {
                // The check skips the update when the adapter or swipe layout is gone, as when the
                // response arrives after the views were torn down.
                if (data != null && pullToRefreshAdapter != null && swipeRefreshLayout != null) {
                    showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                    // Posts this type's total so other subscribers can update their count; it is
                    // sent before handView runs.
                    RxBus.getDefault().post(new ChangeOrderNumEvent(type,data.getCountNum()));
                    // handView is given the adapter, the response code, the rows and the empty
                    // view, and updates the list from them.
                    handView(pullToRefreshAdapter, null, data.getCode(), data.getData(),notDataView);
                    // Stopping the spinner is posted to the swipe layout's queue, so it runs after
                    // the current UI work finishes.
                    swipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }

            @Override
            public void onError(int errCode, Exception e) {
                // Rolls back a failed load-more: when nextPage is 3 after the increment and the
                // request fails, it returns to 2, so the next load-more asks for page 3 again. A
                // failed refresh stays at page 1.
                if (!isRefresh && nextPage > 1) {
                    nextPage--;
                }
                if (pullToRefreshAdapter != null && swipeRefreshLayout != null) {
                    // loadMoreFail is used only for load-more, so a failed refresh does not put
                    // the adapter's load-more footer into its failed state.
                    if (!isRefresh) {
                        pullToRefreshAdapter.loadMoreFail();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onAfter(Object data) {

            }
        });
    }

    /**
     * 完成订单
     */
    private void finshOrderRequest(final String oid) {
        // A progress dialog shows while the request runs; both onSuccess and onError dismiss it.
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("oid", oid);
        post(HttpService.finshOrder, map, ButtonData.class, false, new INetCallBack<ButtonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ButtonData data) {
                dismissDialog();
                if (data != null) {
                    // Code 100 counts as success here: the list reloads and RefreshMoneyEvent is
                    // posted for balance views. The server's info message is shown as a toast
                    // whatever the code.
                    if (data.getCode()==100) {
                        RxBus.getDefault().post(new RefreshListEvent());
                        RxBus.getDefault().post(new RefreshMoneyEvent());
                    }
                    showToast(data.getInfo());

                }
            }

            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object data) {

            }
        });
    }

    /**
     * Unlike the other actions, this request sends the order under the key "order_id", not "oid".
     */
    private void refundRequest(String orderId) {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        map.put("order_id", orderId);
        post(HttpService.refund, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode()==100) {
                        RxBus.getDefault().post(new RefreshListEvent());
                    }
                    showToast(data.getInfo());

                }
            }

            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object data) {

            }
        });
    }
    private void accOrderRequest(final String orderId) {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        map.put("oid", orderId);
        post(HttpService.accOrder, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();
                if (data != null) {
                    // After a successful accept the list reloads and the order detail screen opens
                    // for the same id.
                    if (data.getCode()==100) {
                        RxBus.getDefault().post(new RefreshListEvent());
                        readyGoWithValue(OrderInfoActivity.class,"id",orderId);
                    }
                    showToast(data.getInfo());

                }
            }

            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object data) {

            }
        });
    }

    /**
     * Cancels the rider for the order. On code 100 it only reloads the list, with no money event
     * and no navigation.
     */
    private void cancelRider(String orderId) {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        map.put("oid", orderId);
        post(HttpService.cancelRider, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode()==100){
                        RxBus.getDefault().post(new RefreshListEvent());
                    }

                    showToast(data.getInfo());

                }
            }

            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object data) {

            }
        });
    }

    @Override
    public boolean setLazy() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Disposing stops RxBus from calling refreshListRequest on a destroyed fragment.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Public entry that reloads from page 1 like pull-to-refresh, but it does not start the swipe
     * spinner. The success or error callback still turns the spinner off.
     */
    public void refreshListRequest() {
       isRefresh = true;
       nextPage = 1;
       getCollectInfoByTypeRequest();
    }
}
