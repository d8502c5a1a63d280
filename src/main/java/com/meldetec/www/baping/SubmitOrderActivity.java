/*
 * Shows an order confirmation screen for one item bought with points. It reads the item and
 * quantity from the launching Intent, computes the total, and asks the server (checkOrder) for the
 * default address and the coupon count. The user can pick another address (request 102) or a
 * coupon (request 103) in activities that return results. A RxBus DeleteAddressEvent clears the
 * chosen address if that address is deleted elsewhere. address_id and coupon_id are the shared
 * state that pay() posts to the server, and pay() refuses to run until address_id is set.
 */
package com.meldetec.www.baping;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.MoneyUtils;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.AddressListBean;
import com.meldetec.www.data.CreateOrderPageBean;
import com.meldetec.www.data.DetailBean;
import com.meldetec.www.data.PayBean;
import com.meldetec.www.event.DeleteAddressEvent;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.net.HttpService;
import com.shehuan.niv.NiceImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SubmitOrderActivity extends BaseActivity {

    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_no_have_default_address)
    LinearLayout llNoHaveDefaultAddress;
    @BindView(R.id.iv_img)
    NiceImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.quan)
    TextView quan;
    /**
     * Item being ordered, read from the "data" extra; initData and both server requests
     * dereference it, so the launching Intent must supply it.
     */
    DetailBean.DataBean dataBean;
    /**
     * Quantity from the "num" extra; it defaults to 0 when absent, which makes the total 0.
     */
    int num;
    /**
     * Coupon id chosen through request 103; while null or empty, the coupon_id parameter is left
     * out of both requests.
     */
    String coupon_id;
    /**
     * Undiscounted total, quantity times unit price. The coupon result subtracts from a local
     * copy, so choosing another coupon starts again from the full total.
     */
    double totalPrice;
    /**
     * Id of the shown address. It is set by the checkOrder response or by request 102, cleared to
     * empty by a matching delete event, and must be non-empty for pay() to proceed.
     */
    String address_id;
    /**
     * Last checkOrder data that carried an address; it is stored only when an address was present.
     */
    CreateOrderPageBean.DataBean addressDataBean;
    private Disposable deleteAddressDisposable;

    @Override
    protected void initViews() {
        dataBean = (DetailBean.DataBean) getIntent().getSerializableExtra("data");
        num = getIntent().getIntExtra("num", 0);
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("确认订单");
    }

    @Override
    protected void initData() {
        GlideUtil.getInstance().loadImage(ivImg, HttpService.IMG + dataBean.getImg());
        tvTitle.setText(dataBean.getName());
        tvTitle2.setText(MoneyUtils.formatMoney(dataBean.getSingle_price()) + "积分");
        tvTitle3.setText("×" + num);
        //计算总价
        totalPrice = MoneyUtils.mul(Double.parseDouble("" + num), Double.parseDouble(dataBean.getSingle_price()));
        tvMoney.setText(MoneyUtils.formatMoney(totalPrice));
        jifen.setText("所需积分：" + MoneyUtils.formatMoney(totalPrice));


        // Runs after the item views are filled; its callback sets the coupon count text and the
        // address block.
        getcheckOrderAddress();

        // Delivers on the main thread because the handler touches views; the Disposable is kept so
        // onDestroy can stop delivery.
        deleteAddressDisposable = RxBus.getDefault().toObservable(DeleteAddressEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeleteAddressEvent>() {
                    @Override
                    public void accept(DeleteAddressEvent event) throws Exception {
                        try {
                            // Only a deletion of the currently shown address matters. A null
                            // event.id throws here and is swallowed by the catch, leaving the
                            // screen unchanged.
                            if (event.id.equals(address_id)) {
                                // With address_id emptied, pay() stops with the choose-address
                                // toast until a new address is picked.
                                address_id = "";
                                tvAddressName.setText("");
                                tvAddressPhone.setText("");
                                tvAddress.setText("");
                                llAddress.setVisibility(View.GONE);
                                llNoHaveDefaultAddress.setVisibility(View.VISIBLE);
                            }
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
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus events from reaching the views of a destroyed activity.
        if (deleteAddressDisposable != null && !deleteAddressDisposable.isDisposed()) {
            deleteAddressDisposable.dispose();
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_sub_order;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers by searching the window's decor view, so
        // the layout must already be in place here; a missing required view throws.
        ButterKnife.bind(this);

    }

    /**
     * Request 102 opens the address list and 103 the coupon list, both with extra "is" true;
     * onActivityResult tells the answers apart by these codes.
     */
    @OnClick({R.id.changeaddr, R.id.link, R.id.tel, R.id.pay, R.id.rl_quan, R.id.ll_no_have_default_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.changeaddr:
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("is", true);
                startActivityForResult(intent, 102);
                break;
            case R.id.link:
                copyText("123");
                break;
            case R.id.tel:
                callPhone();
                break;

            case R.id.pay:
                pay();
                break;

            case R.id.rl_quan:
                // The placeholder text set when the server reports a coupon count of "0" also
                // serves as the flag that there is nothing to choose.
                if (quan.getText().toString().equals("暂无可用")) {
                    return;
                }

                Intent intent2 = new Intent(this, ChoujiangQuanActivity.class);
                intent2.putExtra("is", true);
                startActivityForResult(intent2, 103);
                break;

            case R.id.ll_no_have_default_address:
                Intent intent21 = new Intent(this, AddressListActivity.class);
                intent21.putExtra("is", true);
                startActivityForResult(intent21, 102);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return carrying a data Intent counts as a selection, whatever resultCode is; a null
        // data Intent leaves the screen unchanged.
        if (requestCode == 102 && data != null) {
            AddressListBean.DataBean dataBean = (AddressListBean.DataBean) data.getSerializableExtra("data");
            tvAddressName.setText(dataBean.getName());
            tvAddressPhone.setText(dataBean.getPhone());
            // The full address is the plain concatenation of province, city, district and street,
            // with no separators.
            tvAddress.setText(dataBean.getProvince() + dataBean.getCity_name() + dataBean.getDistrict() + dataBean.getAddress());
            address_id = dataBean.getId();
            llAddress.setVisibility(View.VISIBLE);
            llNoHaveDefaultAddress.setVisibility(View.GONE);

        } else if (requestCode == 103 && data != null) {
            String name = data.getStringExtra("name");

            coupon_id = data.getStringExtra("id");

            String m = data.getStringExtra("m");
            quan.setText(name);
            // Subtracts the coupon value "m" from the undiscounted total and floors the result at
            // zero. For example, a total of 37.5 with m "10" shows 27.5, and with m "50" shows 0.
            // Only tvMoney changes; the jifen line keeps the full total. A null or non-numeric m
            // throws here.
            double m1 = Double.parseDouble(m);
            double totalPrice1 = this.totalPrice - m1;
            if (totalPrice1 < 0) {
                totalPrice1 = 0;
            }
            tvMoney.setText(MoneyUtils.formatMoney(totalPrice1));

        }
    }

    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12300000000"));
        startActivity(intent);
    }


    private void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", text));
        ToastUtil.showToast("已复制到剪切板!");
    }


    /**
     * Returns false for null or empty names. Otherwise it asks PackageManager for the application
     * info and maps NameNotFoundException to false, so true means the system knows the package.
     */
    public boolean checkApkExist1(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    //结算页面接口
    private void getcheckOrderAddress() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        // Sends the item id, quantity and token, plus coupon_id only when one has been chosen.
        map.put("aid", dataBean.getId() + "");
        map.put("num", num + "");
        if (!TextUtils.isEmpty(coupon_id)) {
            map.put("coupon_id", coupon_id);
        }
        map.put("token", getToken());
        post(HttpService.checkOrder, map, CreateOrderPageBean.class, false, new INetCallBack<CreateOrderPageBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CreateOrderPageBean bean) {
                try {
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getData() != null) {
                            // The count is compared as a string. A null count throws and is caught
                            // below, so neither the coupon text nor the address block is updated.
                            if (bean.getData().getCount().equals("0")) {
                                quan.setText("暂无可用");
                            } else {
                                quan.setText(bean.getData().getCount() + "张");
                            }

                            // With no default address, the prompt to add one is shown and
                            // address_id is not touched, so pay() keeps refusing until an address
                            // is picked.
                            if (bean.getData().getAddress() != null) {
                                addressDataBean = bean.getData();
                                tvAddressName.setText(addressDataBean.getAddress().getName());
                                tvAddressPhone.setText(addressDataBean.getAddress().getPhone());
                                tvAddress.setText(addressDataBean.getAddress().getProvince() + addressDataBean.getAddress().getCity_name() + addressDataBean.getAddress().getDistrict() + addressDataBean.getAddress().getAddress());
                                address_id = addressDataBean.getAddress().getId();
                                llAddress.setVisibility(View.VISIBLE);
                                llNoHaveDefaultAddress.setVisibility(View.GONE);
                            } else {
                                llAddress.setVisibility(View.GONE);
                                llNoHaveDefaultAddress.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(int requestCode, Exception e) {
                // On failure only the progress dialog is closed; no message is shown and the
                // address block keeps its current state.
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }


    private void pay() {
        // The server call needs an address, so a null or empty address_id stops here with a toast
        // before any dialog is shown.
        if (TextUtils.isEmpty(address_id)) {
            ToastUtil.showToast("请选择地址!");
            return;
        }
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("aid", dataBean.getId() + "");
        map.put("num", num + "");
        if (!TextUtils.isEmpty(coupon_id)) {
            map.put("coupon_id", coupon_id);
        }
        map.put("address_id", address_id);
        map.put("token", getToken());
        post(HttpService.pay, map, PayBean.class, false, new INetCallBack<PayBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PayBean bean) {
                try {
                    dismissDialog();
                    // Code 100 opens the detail screen with the returned data as its "id" and
                    // closes this one. Code 220 opens ChongzhiZhongxinActivity and keeps this
                    // screen. The server's info message is shown for every code, and a null bean
                    // throws into the catch after the dialog is closed.
                    if (bean.getCode() == 100) {
                        String data = bean.getData();
                        readyGoWithValue(CanyuDetailActivity.class, "id", data);
                        finish();
                    } else if (bean.getCode() == 220) {
                        readyGo(ChongzhiZhongxinActivity.class);
                    }
                    ToastUtil.showToast(bean.getInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int requestCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }


}
