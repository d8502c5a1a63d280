/*
 * Shows one filtered list of shipping-center orders in a RecyclerView and lets the user open
 * logistics details or confirm receipt of an order. initData loads the list for the current type
 * and subscribes to RefreshListEvent on the RxBus. confirm posts that event after a successful
 * server confirmation, which leads back into the reload path set up in initData. Each load
 * replaces the list field and rebuilds the adapter over it. The type string has to be set through
 * setType before initData runs for the first load to use it, and onDestroy disposes the
 * subscription.
 */
package com.meldetec.www.baping;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldetec.www.MoneyUtils;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.FahuoZhongxinBean;
import com.meldetec.www.event.RefreshListEvent;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class FahuoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Backing list of the current adapter. myOrderList swaps in a new list object rather than
     * filling this one, which is why it also rebuilds the adapter.
     */
    ArrayList<FahuoZhongxinBean.DataBean> dataBeanArrayList = new ArrayList<>();
    private BaseQuickAdapter pullToRefreshAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Filter sent as the type parameter of the list request. It defaults to "0" and the hosting
     * activity sets it per tab. It is read only when a request is built, so changing it does not
     * reload a list that is already shown.
     */
    public String type = "0";
    /**
     * Kept so onDestroy can dispose the RefreshListEvent subscription.
     */
    private Disposable refreshDisposable;

    @Override
    protected void findView(View view) {
        mRecyclerView = view.findViewById(R.id.main_view2);
        // The adapter is attached at once over the still empty list, so the RecyclerView has an
        // adapter before any data arrives.
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_fhzx, null);
    }

    @Override
    protected void initData() {
        // Switches the base loading page to its success state before the request is sent, so
        // neither the load nor a failure changes this page state afterwards in this class.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        myOrderList();
        // Events are observed on the main thread because the handler goes on to rebuild the
        // adapter and the RecyclerView.
        refreshDisposable = RxBus.getDefault().toObservable(RefreshListEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefreshListEvent>() {
                    @Override
                    public void accept(RefreshListEvent bean) throws Exception {
                        try {
                            // nextPage and isRefresh are reset as for a pull-to-refresh, although
                            // myOrderList sends neither value to the server.
                            nextPage = 1;
                            isRefresh = true;
                            myOrderList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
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

    @Override
    public void onDestroy() {
        if (refreshDisposable != null) {
            // Disposing stops RefreshListEvent deliveries from reaching a destroyed fragment,
            // which would otherwise keep reloading. The null check covers a dispose that already
            // happened and the case where initData never ran.
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    protected void immersionInit() {
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        (pullToRefreshAdapter = new BaseQuickAdapter<FahuoZhongxinBean.DataBean, BaseViewHolder>(R.layout.item_fhzx, dataBeanArrayList) {
            // Binds one order row: the name, an image URL built from HttpService.IMG plus the
            // item's image path, the order number, the model, the amount formatted by MoneyUtils,
            // the quantity, and the buttons that match the order status.
            @Override
            protected void convert(BaseViewHolder helper, final FahuoZhongxinBean.DataBean item) {
                helper.setText(R.id.tv_title1, item.getName());
                GlideUtil.getInstance().loadImage((ImageView) helper.getView(R.id.iv_img), HttpService.IMG + item.getImg());
                helper.setText(R.id.order_id, "订单编号:" + item.getOrder_sn());
                helper.setText(R.id.tv_title2, item.getMarque());
                helper.setText(R.id.tv_priceall, MoneyUtils.formatMoney(item.getOrder_amount()));
                helper.setText(R.id.num, "×" + item.getGoods_sum());
                TextView state = helper.getView(R.id.state);
                View look = helper.getView(R.id.look);
                View sure = helper.getView(R.id.sure);
                // Status 1 shows only the logistics button, 2 shows both logistics and confirm
                // receipt, and 3 hides both. Any other value matches no case, so a recycled row
                // keeps the state text and button visibility of the order it showed before.
                switch (item.getOrder_status()) {
                    case 1:
                        state.setText("待发货");
                        look.setVisibility(View.VISIBLE);
                        sure.setVisibility(View.GONE);
                        break;
                    case 2:
                        state.setText("待收货");
                        look.setVisibility(View.VISIBLE);
                        sure.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        state.setText("已收货");
                        look.setVisibility(View.GONE);
                        sure.setVisibility(View.GONE);
                        break;
                }
                // Listeners are set on every bind and replace the ones left by a previous item in
                // a recycled row, so each click acts on the item that is currently shown.
                helper.getView(R.id.look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WuliuActivity.class);
                        // The whole item goes in as the "data" extra, so putExtra only accepts it
                        // if DataBean is Serializable or Parcelable. The order id is also passed
                        // on its own.
                        intent.putExtra("data", item);
                        intent.putExtra("id", item.getOrder_id());
                        startActivity(intent);
                    }
                });
                helper.getView(R.id.sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.show2Btn(getActivity(), "是否确认收货?", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The confirm request is sent only after the user taps the confirm
                                // button of the two-button dialog.
                                confirm(item.getOrder_id());
                            }
                        });
                    }
                });
            }
        }).setEnableLoadMore(false);
        // Replacing the adapter makes the RecyclerView drop its old rows and bind everything from
        // the new list. Load-more is switched off on each new adapter just above.
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    /**
     * Asks the server to mark the order as received. A progress dialog is shown first, and both
     * success and error dismiss it. Code 100 counts as success and posts RefreshListEvent, which
     * reloads the list through the subscription from initData. The server's info message is
     * toasted for any code.
     */
    public void confirm(String order_id) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("order_id", order_id);
        post(HttpService.confirm, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int statusCode, Exception error) {
                dismissDialog();
            }

            @Override
            public void onSuccess(CommonData bean) {
                try {
                    dismissDialog();
                    if (bean.getCode() == 100) {
                        RxBus.getDefault().post(new RefreshListEvent());
                    }
                    ToastUtil.showToast(bean.getInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Only advances the paging counters. No request is sent from here, and load-more is
        // disabled on the adapter.
        isRefresh = false;
        nextPage++;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Requests the order list for the current type along with the session token. A response with
     * data replaces dataBeanArrayList and rebuilds the adapter. A null bean or null data leaves
     * the current list on screen. For example, the second tab's instance has type "1", so its
     * request carries type=1.
     */
    private void myOrderList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("type", type);
        post(HttpService.deliverGoods, params, FahuoZhongxinBean.class, false, new INetCallBack<FahuoZhongxinBean>() {
            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int statusCode, Exception error) {
                // On failure the previously shown list stays as it is.
                dismissDialog();
            }

            @Override
            public void onSuccess(FahuoZhongxinBean bean) {
                try {
                    dismissDialog();
                    if (bean != null && bean.getData() != null) {
                        // The cast assumes getData returns an ArrayList. Anything else throws
                        // ClassCastException, which the catch below only logs.
                        dataBeanArrayList = (ArrayList<FahuoZhongxinBean.DataBean>) bean.getData();
                        initAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }
}
