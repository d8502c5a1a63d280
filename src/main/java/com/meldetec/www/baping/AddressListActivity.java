/*
 * initViews reads the "is" flag and styles the title bar. initData builds the RecyclerView and a
 * quick adapter over dataBeanArrayList, and initListener wires the add button. onResume fetches
 * the list; each request sends the token through post, and a successful fetch replaces the
 * adapter's data. onDestroy releases the status bar set up in initViews.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.AddressListBean;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.event.DeleteAddressEvent;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's shipping addresses (getAddressList). Started with the extra "is" true, tapping an
 * address returns it as the Serializable extra "data"; edit opens EditAddressListActivity with
 * its "id", add opens it blank, delete calls deleteAddress and posts DeleteAddressEvent.
 */
public class AddressListActivity extends BaseActivity {
    /**
     * Set from the "is" extra; only when true does tapping a row return the address.
     */
    boolean isSelect;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<AddressListBean.DataBean, BaseViewHolder> adapter;
    ArrayList<AddressListBean.DataBean> dataBeanArrayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initViews() {
        isSelect = getIntent().getBooleanExtra("is", false);
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("收货地址");
    }

    @Override
    protected void initData() {
        mRecyclerView = findViewById(R.id.main_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<AddressListBean.DataBean, BaseViewHolder>(R.layout.item_address, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder holder, final AddressListBean.DataBean item) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_phone, item.getPhone());
                // For example, is_default 1 with 广东省, 深圳市, 南山区 and 1号 gives "[默认] 广东省深圳市南山区1号".
                // Any other value drops the prefix, and the parts run together with no separator.
                holder.setText(R.id.tv_address, (item.getIs_default() == 1 ? "[默认] " : "")
                        + item.getProvince() + item.getCity_name() + item.getDistrict() + item.getAddress());
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside select mode a tap on the row does nothing; edit and delete still
                        // work.
                        if (!isSelect) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("data", item);
                        // RESULT_OK with the intent, then finish, hands the address back to the
                        // screen that started this one for a result.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The address id goes under "id" so the edit screen works on that address;
                        // onResume refreshes the list on return.
                        readyGoWithValue(EditAddressListActivity.class, "id", item.getId());
                    }
                });
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAddress(item.getId());
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(EditAddressListActivity.class);
            }
        });
    }

    /** Reloads on each return, so an address added or edited shows. */
    @Override
    public void onResume() {
        super.onResume();
        getAddressList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void getAddressList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        post(HttpService.getAddressList, map, AddressListBean.class, false, new INetCallBack<AddressListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(AddressListBean bean) {
                // dismissDialog runs on success and on error alike, so a loading dialog closes
                // however the request ends.
                dismissDialog();
                // Code 100 marks success; on any other code, or a null body or data, the list
                // keeps what it showed.
                if (bean != null && bean.getCode() == 100 && bean.getData() != null) {
                    adapter.setNewData(bean.getData());
                }
            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * final because the callback below puts it in the event.
     */
    private void deleteAddress(final String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("id", id);
        post(HttpService.deleteAddress, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData data) {
                dismissDialog();
                // A null body shows no toast.
                if (data == null) {
                    return;
                }
                // Only on code 100 is DeleteAddressEvent posted with the id and the list fetched
                // again; the server's info text is toasted either way.
                if (data.getCode() == 100) {
                    RxBus.getDefault().post(new DeleteAddressEvent(id));
                    getAddressList();
                }
                ToastUtil.showToast(data.getInfo());
            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onError(int code, Exception e) {
                // An error closes the dialog and shows nothing; the list stays as it was.
                dismissDialog();
            }
        });
    }
}
