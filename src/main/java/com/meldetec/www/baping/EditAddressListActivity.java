/*
 * Provides a form to create or edit a shipping address. When the intent carries an "id" extra, the
 * existing address is fetched and copied into the form; without one, the form starts empty. The
 * region is chosen in DivisionPickerDialog, whose done callback walks the chosen division's parent
 * chain to fill province, city and district. On save, the fields are checked in order, then posted
 * together with the default flag, and the activity finishes when the server returns code 100.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.AddressBean;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.model.AllAddressResponse;
import com.meldetec.www.dialog.ActionListener;
import com.meldetec.www.dialog.BaseDialogFragment;
import com.meldetec.www.dialog.Division;
import com.meldetec.www.dialog.DivisionPickerDialog;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditAddressListActivity extends BaseActivity implements View.OnClickListener {
    public static final int TYPE_SAVE = 0;
    public static final int TYPE_EDIT = 1;

    public static final String KEY_TYPE = "type";
    public static final String KEY_BEAN = "bean";

    private TextView mTvSave;
    private EditText mEtName;
    private EditText mEtPhone;
    private LinearLayout llDefaultAddress;
    private ImageView mIvDefault;
    private TextView mTvAddress;
    private EditText mEtAddress;
    /**
     * Tracks the default-address toggle. It is set from the loaded address or by tapping, and sent
     * as "1" or "0".
     */
    private boolean isDefault = false;
    private ImageView mIvShow;
    private List<AllAddressResponse.DataBean> address;
    public String addressId;
    public int type;
    AddressBean.DataBean addressBean;
    String id;
    /**
     * The region fields start empty and are filled by the loaded address or the picker. An empty
     * province blocks saving.
     */
    String province = "";
    String city = "";
    String district = "";
    int selectedIndex;

    @Override
    protected void initViews() {
        // Fits the toolbar under the status bar and uses dark status-bar icons; the bar is
        // destroyed in onDestroy.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("编辑地址");
    }

    @Override
    protected void initListener() {
        // These fields must be bound before the address response arrives, because getAddressBean
        // writes into them.
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);

        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvAddress.setOnClickListener(this);
        mIvShow = (ImageView) findViewById(R.id.iv_show);
        mIvShow.setOnClickListener(this);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mIvDefault = (ImageView) findViewById(R.id.iv_default);
        llDefaultAddress = (LinearLayout) findViewById(R.id.ll_default_address);
        llDefaultAddress.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Without an "id" extra the form stays empty and saving creates a new address.
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
            getAddressInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_address;
    }

    /**
     * Copies the loaded address into the form and into the region fields, so a save sends the same
     * region unless the picker changes it.
     */
    public void getAddressBean() {
        mEtName.setText(addressBean.getName());
        // Moves the cursor to the end of the pre-filled name.
        mEtName.setSelection(mEtName.length());
        mEtPhone.setText(addressBean.getPhone());
        mEtAddress.setText(addressBean.getAddress());

        province = addressBean.getProvince();
        city = addressBean.getCity_name();
        district = addressBean.getDistrict();
        // The parts are joined without separators, and replacing the label text lets the "请选择"
        // check in setSave pass.
        mTvAddress.setText(province + city + district);

        // Only is_default == 1 counts as default; any other value shows the unchecked icon.
        if (addressBean.getIs_default() != 1) {
            isDefault = false;
            mIvDefault.setImageDrawable(getResources().getDrawable(R.drawable.newshop_radio_uncheck));
        } else {
            isDefault = true;
            mIvDefault.setImageDrawable(getResources().getDrawable(R.drawable.newshop_radio_checked));
        }
    }

    private void getAddressInfo() {
        HashMap<String, String> map = new HashMap<>();
        // String concatenation turns a null token into the text "null".
        map.put("token", getToken() + "");
        map.put("id", id);
        post(HttpService.getAddressInfo, map, AddressBean.class, true, new INetCallBack<AddressBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AddressBean bean) {
                if (bean != null) {
                    addressBean = bean.getData();
                    getAddressBean();
                } else {
                    dismissDialog();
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_show:
            case R.id.tv_address:
                // Both the icon and the label open the region picker; its choice comes back
                // through actionListener.
                DivisionPickerDialog.newInstance(0, actionListener).show(getFragmentManager(), "dialog");
                break;
            case R.id.ll_default_address:
                // Only flips the local flag and icon; the server sees the value only when the
                // address is saved.
                if (isDefault) {
                    isDefault = false;
                    mIvDefault.setImageDrawable(getResources().getDrawable(R.drawable.newshop_radio_uncheck));
                } else {
                    isDefault = true;
                    mIvDefault.setImageDrawable(getResources().getDrawable(R.drawable.newshop_radio_checked));
                }
                break;
            case R.id.tv_save:
                setSave();
                break;
        }
    }

    public void setSave() {
        // The checks run in order, and the first failure shows its toast and stops the save: name,
        // phone, region label, street, then province.
        if (TextUtils.isEmpty(mEtName.getText().toString())) {
            ToastUtil.showToast("请填写收货人姓名!");
            return;
        }
        if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            ToastUtil.showToast("请填写手机号码!");
            return;
        }
        // The label text "请选择" is treated as "no region chosen".
        if (mTvAddress.getText().toString().equals("请选择")) {
            ToastUtil.showToast("请选择所在地区!");
            return;
        }

        if (TextUtils.isEmpty(mEtAddress.getText().toString())) {
            ToastUtil.showToast("请填写街道地址!");
            return;
        }
        // Catches a label that was changed while province is still empty. For example, a new
        // address picked from a two-level division keeps province at "".
        if (TextUtils.isEmpty(province)) {
            ToastUtil.showToast("请选择所在地区!");
            return;
        }
        setUserAddress();
    }

    private void setUserAddress() {
        // The progress dialog is dismissed in both onSuccess and onError.
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken() + "");
        map.put("uid", getUid() + "");
        // The id is sent only for an address that was loaded by id; a new address is posted
        // without one.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("province", province);
        map.put("city_name", city);
        map.put("district", district);
        map.put("address", mEtAddress.getText().toString());
        map.put("name", mEtName.getText().toString());
        map.put("phone", mEtPhone.getText().toString());
        // Sent as "1" or "0", which matches the is_default == 1 check used when loading.
        map.put("is_default", isDefault ? "1" : "0");
        post(HttpService.setUserAddress, map, CommonData.class, true, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData data) {
                // Only code 100 closes the screen; the server's info message is shown either way.
                if (data.getCode() == 100) {
                    finish();
                }
                ToastUtil.showToast(data.getInfo());
                dismissDialog();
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
     * Turns the picker's selection into the three region fields and the label.
     */
    ActionListener actionListener = new ActionListener() {
        @Override
        public void onDoneClick(BaseDialogFragment fragment) {
            if (fragment instanceof DivisionPickerDialog) {
                Division selectedDivision = ((DivisionPickerDialog) fragment).getSelectedDivision();

                StringBuilder divisionNameBuilder = new StringBuilder(selectedDivision.getText());
                ArrayList<String> str = new ArrayList<>();
                str.add(selectedDivision.getText());
                // Collects the names from the selection upward. For example, district → city →
                // province gives str = [district, city, province].
                while (selectedDivision.getParent() != null) {
                    selectedDivision = selectedDivision.getParent();
                    str.add(selectedDivision.getText());
                    divisionNameBuilder.insert(0, selectedDivision.getText());
                }

                // Levels run from the selected district up to the province
                try {
                    // With fewer than three levels, str.get throws after assigning what it could,
                    // so two levels set the district and city but leave province at its previous
                    // value.
                    district = str.get(0);
                    city = str.get(1);
                    province = str.get(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Shows the region parts concatenated in province, city, district order.
                mTvAddress.setText(province + city + district);
            }
        }

        @Override
        public void onCancelClick(BaseDialogFragment fragment) {

        }
    };
}
