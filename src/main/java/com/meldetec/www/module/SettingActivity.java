/*
 * Shop settings screen that loads the shop's current configuration and sends each single edit back
 * to the server. initData fires three independent POSTs: statusShop fills the status text and
 * dianpuData, getSetRequest fills the visible fields, switches and village list, and getParam
 * stores the option lists that the bottom pickers show. Each edit (picker choice, time range,
 * result from a child screen, delivery switch) ends in setRequest, which posts only the changed
 * field to HttpService.set and flips the delivery switch back if that save fails. RxBus events
 * refresh the shop status and the rider-delivery display while the screen is open. State shared
 * across these paths includes t, list, peizhiData, freight_mode, is_openrider and send_price.
 */
package com.meldetec.www.module;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.AreaDataBean;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.GetSetData;
import com.meldetec.www.data.PeizhiData;
import com.meldetec.www.event.ChangeShopStatusEvent;
import com.meldetec.www.event.UpShopStateEvent;
import com.meldetec.www.event.UpdateSelectTypeEvent;
import com.meldetec.www.module.ad.SendAreaActivity;
import com.meldetec.www.module.login.ModifyTelActivity;
import com.meldetec.www.module.map.AreaMarkerActivity;
import com.meldetec.www.module.mine.SetPeisongActivity;
import com.meldetec.www.module.mine.SetProfileActivity;
import com.meldetec.www.module.mine.Shop2CodeActivity;
import com.meldetec.www.module.mine.ShopStatusActivity;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.view.BottomShareMenu;
import com.meldetec.www.view.widget.TimePicker;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the time picker's listener so the opening-hours range picked in TimePicker comes back
 * through onTimeSelect.
 */
public class SettingActivity extends BaseActivity implements TimePicker.OnTimeSelectListener {

    /**
     * Shop abstract kept apart from the jianjie view; set by getSetRequest or by the result of
     * request 101, and sent by setRequest for R.id.jianjie.
     */
    String jianjieStr;
    /**
     * Closing time as zero-padded "HH:mm"; set only in onTimeSelect and sent as end_time.
     */
    String end;
    /**
     * Opening time as zero-padded "HH:mm"; set only in onTimeSelect and sent as start_time.
     */
    String start;
    /**
     * Replaced on every picker click; each menu's item and cancel handlers dismiss whichever menu
     * this field currently holds.
     */
    BottomShareMenu bottomShareMenu;
    AlertDialog modifyPriceDialog;
    //t 的取值：1 起送金额，2 送货时间，3 配送费
    private static final int SEND_PRICE = 1;
    private static final int DELIVERY_TIME = 2;
    private static final int FEE = 3;
    /**
     * Picks which option list getData returns; each picker case sets it before building its menu.
     */
    int t;

    @BindView(R.id.jianjie)
    TextView jianjie;
    @BindView(R.id.jianjie_rl)
    RelativeLayout jianjieRl;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.name_rl)
    RelativeLayout nameRl;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.tel_rl)
    RelativeLayout telRl;
    @BindView(R.id.open_time)
    TextView openTime;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time_rl)
    RelativeLayout timeRl;
    @BindView(R.id.qsje)
    TextView qsje;
    @BindView(R.id.qsje_rl)
    RelativeLayout qsjeRl;
    @BindView(R.id.psf)
    TextView psf;
    @BindView(R.id.psf_rl)
    RelativeLayout psfRl;
    @BindView(R.id.fl_shangjia)
    FrameLayout flShangjia;
    @BindView(R.id.iv_shagnjia)
    ImageView ivShagnjia;
    @BindView(R.id.fl_zhizhao)
    FrameLayout flZhizhao;
    @BindView(R.id.iv_zhizhao)
    ImageView ivZhizhao;
    @BindView(R.id.state_dianpu)
    TextView stateDianpu;
    @BindView(R.id.sb_persionaere)
    SwitchButton sbPersionaere;
    @BindView(R.id.peisong_area)
    RelativeLayout peisongArea;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.state_kuaidi)
    SwitchButton stateKuaidi;
    @BindView(R.id.qssh)
    TextView qssh;//配送信息
    @BindView(R.id.kuaidi)
    RelativeLayout kuaidi;//是否包邮开关
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        setTitle("店铺管理");
        setRightText("店铺二维码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(Shop2CodeActivity.class);
            }
        });
    }


    /**
     * Both subscriptions go into mDisposables so onDestroy ends them; they observe on the main
     * thread because the handlers touch views.
     */
    @Override
    protected void initListener() {
        //更新店铺状态
        mDisposables.add(RxBus.getDefault().toObservable(UpShopStateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpShopStateEvent>() {
                    @Override
                    public void accept(UpShopStateEvent event) throws Exception {
                        // Catching here keeps an exception from reaching RxJava, which would end
                        // this subscription and stop later status refreshes.
                        try {
                            statusShop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }));
        //更新freight_mode
        mDisposables.add(RxBus.getDefault().toObservable(UpdateSelectTypeEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateSelectTypeEvent>() {
                    @Override
                    public void accept(UpdateSelectTypeEvent event) throws Exception {
                        try {
                            // Stored so that a later qssh_rl click passes the updated values to
                            // SetPeisongActivity.
                            freight_mode = event.freight_mode;
                            is_openrider = event.is_openrider;
                            // "1" means rider delivery is on: the area and fee rows are hidden and
                            // the delivery switch is forced off and disabled.
                            if (is_openrider.equals("1")) {
                                qssh.setText("已开启");
                                peisongArea.setVisibility(View.GONE);
                                psfRl.setVisibility(View.GONE);
                                // The listener is removed first so that forcing the switch off
                                // does not post an is_delivery change, then put back so later
                                // toggles still save.
                                stateKuaidi.setOnCheckedChangeListener(null);
                                stateKuaidi.setChecked(false);
                                stateKuaidi.setEnabled(false);
                                stateKuaidi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Both branches do the same thing because setRequest reads
                                        // isChecked itself to choose "1" or "2".
                                        if (isChecked) {
                                            setRequest(stateKuaidi);
                                        } else {
                                            setRequest(stateKuaidi);
                                        }
                                    }
                                });
                            } else {
                                qssh.setText("未开启");
                                peisongArea.setVisibility(View.VISIBLE);
                                psfRl.setVisibility(View.VISIBLE);
                                // Only re-enables the switch; its checked state and listener stay
                                // as they were.
                                stateKuaidi.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));
    }

    @Override
    protected void initData() {
        // The three requests run independently and may finish in any order; only getSetRequest
        // shows the progress dialog.
        statusShop();
        getSetRequest();
        getParam();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no RxBus event reaches views of a destroyed activity.
        mDisposables.dispose();
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Created on the first opening-hours click and reused afterwards.
     */
    private TimePicker mTimePicker;

    /**
     * Zero-pads each part to two digits; e.g. 9,5,21,30 gives start "09:05", end "21:30", shows
     * "09:05-21:30" and posts start_time and end_time.
     */
    @Override
    public void onTimeSelect(int hour, int min, int hour1, int min1) {
        start = hour < 10 ? "0" + hour : hour + "";
        start += (":" + (min < 10 ? "0" + min : min + ""));
        end = hour1 < 10 ? "0" + hour1 : hour1 + "";
        end += (":" + (min1 < 10 ? "0" + min1 : min1 + ""));
        openTime.setText(start + "-" + end);
        setRequest(openTime);
    }

    @OnClick({
            R.id.open_time_rl,
            R.id.time_rl,
            R.id.qsje_rl,
            R.id.psf_rl,
            R.id.jianjie_rl,//店铺简介
            R.id.name_rl,
            R.id.fl_shangjia,
            R.id.fl_zhizhao,
            R.id.zhuangtai,
            R.id.peisong_area,
            R.id.qssh_rl,
            R.id.tel_rl,
            R.id.xiaoqu_rl
    })
    public void onClick(View view) {
        // Picker rows edit locally and save at once; the other rows open child screens, some of
        // which report back through onActivityResult.
        switch (view.getId()) {
        case R.id.open_time_rl:
                if (mTimePicker == null)
                    mTimePicker = new TimePicker(this, findViewById(R.id.splash_root)).setOnTimeSelectListener(this);
                mTimePicker.attachView(view);
                break;
            case R.id.time_rl:
                // t is set before the menu is built, because setData calls getData(), which reads
                // t. With t == DELIVERY_TIME the picked item goes into time.
                t = DELIVERY_TIME;
                // Every picker inflates the same layout; setData fills in the title, the option
                // list and the cancel button.
                bottomShareMenu = new BottomShareMenu(this) {
                    @Override
                    protected View onBindView() {
                        return getLayoutInflater().inflate(R.layout.activity_setting_layout, null);
                    }

                    @Override
                    protected void setData(View view) {
                        ((TextView) view.findViewById(R.id.title)).setText("送货时间");
                        ListView listView = (ListView) view.findViewById(R.id.list_view);
                        // If getParam has not succeeded yet, getData returns a new empty list, so
                        // the menu shows no items.
                        listView.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.list_item, SettingActivity.this.getData()));
                        listView.setOnItemClickListener((adapterView, view1, i, l) -> {
                            // Indexes the activity's shared list, the same instance getData just
                            // filled and the adapter shows.
                            if (t == SEND_PRICE)
                                qsje.setText(list.get(i));
                            else
                                time.setText(list.get(i));
                            bottomShareMenu.dismiss();
                            // Posts delivery_time with the "分钟" suffix stripped, e.g. "30分钟" is
                            // sent as "30".
                            setRequest(time);
                        });
                        view.findViewById(R.id.cancel).setOnClickListener(v -> bottomShareMenu.dismiss());
                    }
                };
                bottomShareMenu.show();
                break;
            case R.id.qsje_rl:
                // Selects the send-price option list for getData and the qsje branch of the item
                // handler.
                t = SEND_PRICE;
                bottomShareMenu = new BottomShareMenu(this) {
                    @Override
                    protected View onBindView() {
                        return getLayoutInflater().inflate(R.layout.activity_setting_layout, null);
                    }

                    @Override
                    protected void setData(View view) {
                        ((TextView) view.findViewById(R.id.title)).setText("起送金额");
                        ListView listView = (ListView) view.findViewById(R.id.list_view);
                        view.findViewById(R.id.cancel).setOnClickListener(v -> bottomShareMenu.dismiss());
                        listView.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.list_item, SettingActivity.this.getData()));
                        listView.setOnItemClickListener((adapterView, view1, i, l) -> {
                            // t is SEND_PRICE here, so the pick goes into qsje.
                            if (t == SEND_PRICE)
                                qsje.setText(list.get(i));
                            else
                                time.setText(list.get(i));
                            bottomShareMenu.dismiss();
                            // On success setRequest also broadcasts ChangeShopStatusEvent and
                            // updates send_price.
                            setRequest(qsje);
                        });
                    }
                };
                bottomShareMenu.show();
                break;
            case R.id.psf_rl:
                // Selects the fee option list; this menu's item handler writes psf directly
                // without checking t.
                t = FEE;
                bottomShareMenu = new BottomShareMenu(this) {
                    @Override
                    protected View onBindView() {
                        return getLayoutInflater().inflate(R.layout.activity_setting_layout, null);
                    }

                    @Override
                    protected void setData(View view) {
                        ((TextView) view.findViewById(R.id.title)).setText("配送费");
                        ListView listView = (ListView) view.findViewById(R.id.list_view);
                        listView.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.list_item, SettingActivity.this.getData()));

                        view.findViewById(R.id.cancel).setOnClickListener(v -> {
                            bottomShareMenu.dismiss();
                        });
                        listView.setOnItemClickListener((adapterView, view1, i, l) -> {
                            psf.setText(list.get(i));
                            bottomShareMenu.dismiss();
                            // Posts fee with the "￥" prefix stripped.
                            setRequest(psf);
                        });
                    }
                };
                bottomShareMenu.show();
                break;
            case R.id.tel_rl:
                // Sends the current number; onActivityResult updates tel only when the result code
                // is 230.
                Intent intent1 = new Intent(this, ModifyTelActivity.class); //修改联系方式
                intent1.putExtra("tel", tel.getText().toString());
                startActivityForResult(intent1, 109);
                break;
            case R.id.zhuangtai:
                // dianpuData stays null until statusShop succeeds, so this row does nothing before
                // then.
                if (dianpuData == null) return;
                Intent intent2 = new Intent(this, ShopStatusActivity.class);  //修改店铺状态
                intent2.putExtra("data", dianpuData);
                startActivity(intent2);
                break;
            case R.id.jianjie_rl:
                Intent intent = new Intent(this, SetProfileActivity.class);
                // Request 101: onActivityResult reads the "info" extra into jianjieStr and saves
                // it as abstract.
                intent.putExtra("t", jianjieStr);
                startActivityForResult(intent, 101);
                break;
            case R.id.peisong_area: //配送范围
                // Passes the radius switch state as the string "true" or "false".
                boolean checked = sbPersionaere.isChecked();
                readyGoWithValue(SendAreaActivity.class, "switch", checked + "");
                break;
            case R.id.qssh_rl:  //配送信息
                Intent intent4 = new Intent(this, SetPeisongActivity.class);
                // Uses request code 109 like tel_rl; onActivityResult acts on its result only if
                // the result code is 230, and then only sets tel.
                intent4.putExtra("freight_mode", freight_mode);
                intent4.putExtra("is_openrider", is_openrider);
                intent4.putExtra("send_price", send_price);
                startActivityForResult(intent4, 109);
                break;
            case R.id.xiaoqu_rl:
                // Wraps vList, filled by getSetRequest, in a serializable bean for the map screen.
                AreaDataBean areaDataBean = new AreaDataBean();
                areaDataBean.setData(vList);
                Intent intent3 = new Intent(this, AreaMarkerActivity.class);                       //设置小区
                intent3.putExtra("data", areaDataBean);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Builds an edit view prefilled with tel; confirm copies the text into tel without posting,
     * and both buttons dismiss modifyPriceDialog, so that field has to hold the dialog showing
     * this view.
     */
    private View getModifyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_u_ask, null);
        EditText dialog_et = (EditText) view.findViewById(R.id.dialog_et);
        dialog_et.setText(tel.getText().toString());
        // TextView.length() is the text length, so the cursor sits at the end of the prefilled
        // number.
        dialog_et.setSelection(tel.length());
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPriceDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = dialog_et.getText().toString();
                tel.setText(s);

                modifyPriceDialog.dismiss();
            }
        });

        return view;
    }

    /**
     * Loaded by getSetRequest, updated by UpdateSelectTypeEvent and passed to SetPeisongActivity.
     */
    String freight_mode;
    String is_openrider;
    /**
     * Plain price without "￥"; updated by getSetRequest and by a successful send-price save.
     */
    String send_price;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that finishes with no result intent changes nothing.
        if (data == null) return;
        // Checked first and returns, so a 101 result never reaches the tel branch below.
        if (requestCode == 101) {
            jianjieStr = data.getStringExtra("info");
            setRequest(jianjie);
            return;
        }

        // Only the result code is checked here, so any request whose screen returns 230 with a
        // "tel" extra sets the number.
        if (resultCode == 230) {
            tel.setText(data.getStringExtra("tel"));
        }
    }

    /**
     * Always sends id plus the one field picked by the view id; display decorations are stripped,
     * e.g. qsje "￥20" sends send_price "20". A view not listed sends only id.
     */
    private void setRequest(View view) {
        // The dialog is dismissed in both onSuccess and onError.
        showProgressDialog1();
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("id", getUid());
        switch (view.getId()) {
            case R.id.time:
                requestBody.put("delivery_time", time.getText().toString().replace("分钟", ""));
                break;
            case R.id.qsje:
                requestBody.put("send_price", qsje.getText().toString().replace("￥", ""));
                break;
            case R.id.psf:
                requestBody.put("fee", psf.getText().toString().replace("￥", ""));
                break;
            case R.id.jianjie: //店铺简介
                requestBody.put("abstract", jianjieStr);
                break;
            case R.id.tel:
                requestBody.put("telphone", tel.getText().toString());
                break;
            case R.id.open_time:
                requestBody.put("start_time", start);
                requestBody.put("end_time", end);
                break;
            case R.id.state_kuaidi:
                //is_delivery：1-开启，2-关闭
                if (stateKuaidi.isChecked()) {
                    requestBody.put("is_delivery", "1");
                } else {
                    requestBody.put("is_delivery", "2");
                }
                break;
        }
        post(HttpService.set, requestBody, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData listData) {

                dismissDialog();

                // Code 100 is success; any other code counts as a rejected save.
                if (listData != null) {
                    if (listData.getCode() == 100) {
                        // Only a send-price save broadcasts the new price with the delivery-switch
                        // state and keeps send_price in step for SetPeisongActivity.
                        if (view.getId() == R.id.qsje) {
                            String sj = qsje.getText().toString().replace("￥", "");
                            RxBus.getDefault().post(new ChangeShopStatusEvent(sj, stateKuaidi.isChecked()));
                            send_price = sj;
                        }
                    } else { //包邮设置失败，开关还原
                        if (view.getId() == R.id.state_kuaidi) {
                            // Flips back without firing the change listener, so the revert does
                            // not post another request.
                            stateKuaidi.toggleImmediatelyNoEvent();
                        }
                    }
                    // Toast type depends only on whether info contains "成功", not on the code.
                    if (listData.getInfo().contains("成功")) {
                        showToastSuccess(listData.getInfo());
                    } else {
                        showToastError(listData.getInfo());
                    }
                }


            }

            @Override
            public void onError(int i, Exception e) {
                dismissDialog();
                // A network error also reverts the delivery switch so it matches the saved value.
                if (view.getId() == R.id.state_kuaidi) {
                    stateKuaidi.toggleImmediatelyNoEvent();
                }
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Filled by getSetRequest and appended to, never cleared; its count is shown in tvNums.
     */
    List<AreaDataBean.DataBean> vList = new ArrayList<>();

    /**
     * Loads all settings and fills the screen; the delivery-switch listener is attached only at
     * the end so filling the fields does not trigger saves.
     */
    private void getSetRequest() {
        showProgressDialog1();
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("id", getUid());

        post(HttpService.getSet, requestBody, GetSetData.class, false, new INetCallBack<GetSetData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetSetData listData) {
                dismissDialog();

                if (listData != null) {
                    if (listData.getCode() == 100) {
                        // is_delivery 2 turns the switch off; any other value turns it on. Unless
                        // an UpdateSelectTypeEvent handler already attached a listener, this posts
                        // nothing.
                        if (listData.getData().getIs_delivery() == 2) {
                            stateKuaidi.setChecked(false);
                        } else {
                            stateKuaidi.setChecked(true);
                        }


                        // An empty value keeps whatever the layout already shows.
                        if (!TextUtils.isEmpty(listData.getData().getAbstractX())) {
                            jianjieStr = listData.getData().getAbstractX();
                            jianjie.setText(listData.getData().getAbstractX());
                            jianjie.setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(listData.getData().getTelphone())) {
                            tel.setText(listData.getData().getTelphone());
                        }
                        if (!TextUtils.isEmpty(listData.getData().getNickname())) {
                            name.setText(listData.getData().getNickname());
                        }
                        if (!TextUtils.isEmpty(listData.getData().getSend_price())) {
                            send_price = listData.getData().getSend_price();
                            // Shown with a "￥" prefix, which setRequest strips again before
                            // sending.
                            qsje.setText("￥" + listData.getData().getSend_price());
                        }
                        if (!TextUtils.isEmpty(listData.getData().getFee())) {
                            psf.setText("￥" + listData.getData().getFee());
                        }
                        if (!TextUtils.isEmpty(listData.getData().getDelivery_time())) {
                            // Shown with a "分钟" suffix, which setRequest strips again.
                            time.setText(listData.getData().getDelivery_time() + "分钟");
                        }

                        //设置图片
                        GlideUtil.getInstance().with(ivShagnjia, HttpService.IMG, listData.getData().getPhoto(), R.drawable.icon_shop);
                        GlideUtil.getInstance().with(ivZhizhao, HttpService.IMG, listData.getData().getLicence(), R.drawable.icon_shop);

                        // is_near "0" turns the switch off; any other value turns it on.
                        if (listData.getData().getIs_near().equals("0")) {
                            sbPersionaere.setChecked(false);
                        } else {
                            sbPersionaere.setChecked(true);
                        }

                        JSONArray jsonArray = null;
                        try {
                            // village is a JSON array string; each object needs lng, lat, citycode
                            // and name. A missing key throws, stops parsing with earlier entries
                            // already added, and skips the tvNums update.
                            jsonArray = new JSONArray(listData.getData().getVillage());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                object.keys();

                                AreaDataBean.DataBean v = new AreaDataBean.DataBean();
                                v.setLng(object.getString("lng"));
                                v.setLat(object.getString("lat"));
                                v.setCitycode(object.getString("citycode"));
                                v.setName(object.getString("name"));

                                vList.add(v);
                            }
                            tvNums.setText(vList.size() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Shows "start-end" as returned, e.g. "08:00-22:00"; a failure here
                            // does not stop the rest of the setup.
                            openTime.setText(listData.getData().getStart_time() + "-" + listData.getData().getEnd_time());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        freight_mode=listData.getData().getFreight_mode();
                        is_openrider=listData.getData().getIs_openrider();
                        // Same rule as the RxBus handler, with a null check first: only "1" hides
                        // the rows and locks the switch off.
                        if (!TextUtils.isEmpty(listData.getData().getIs_openrider())&&listData.getData().getIs_openrider().equals("1")) {
                            qssh.setText("已开启");
                            peisongArea.setVisibility(View.GONE);
                            psfRl.setVisibility(View.GONE);
                            stateKuaidi.setChecked(false);
                            stateKuaidi.setEnabled(false);
                        } else {
                            qssh.setText("未开启");
                            peisongArea.setVisibility(View.VISIBLE);
                            psfRl.setVisibility(View.VISIBLE);
                            stateKuaidi.setEnabled(true);
                        }
                        // Attached after every setChecked above, so only later user toggles post
                        // is_delivery.
                        stateKuaidi.setOnCheckedChangeListener(null);
                        stateKuaidi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    setRequest(stateKuaidi);
                                } else {
                                    setRequest(stateKuaidi);
                                }
                            }
                        });


                    } else {
                        // A non-100 code shows the server's info text.
                        showToast(listData.getInfo());
                    }
                }


            }

            @Override
            public void onError(int i, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }


    /**
     * Last successful statusShop response; passed whole to ShopStatusActivity.
     */
    Data dianpuData;

    /**
     * Posts the shop id as bid; on code 100 stores the response and shows its info as the status
     * text. Runs at start and again on each UpShopStateEvent.
     */
    public void statusShop() {
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("bid", getUid());

        post(HttpService.statusShop, requestBody, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Data listData) {

                if (listData != null) {
                    if (listData.getCode() == 100) {
                        dianpuData = listData;
                        stateDianpu.setText(listData.getInfo());
                    }
                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onError(int i, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }


    /**
     * Refills and returns the one shared list according to t, so each call replaces what an
     * earlier adapter showed; with no options loaded it returns a separate empty list.
     */
    private ArrayList<String> getData() {
        if (peizhiData == null) return new ArrayList<>();
        list.clear();
        if (t == SEND_PRICE)
            list.addAll(peizhiData.getData().getSendprice());
        else if (t == DELIVERY_TIME)
            list.addAll(peizhiData.getData().getDelivery_time());
        else if (t == FEE)
            list.addAll(peizhiData.getData().getFee());

        return list;
    }

    /**
     * Shared between getData, the adapters and the item handlers that index it by position.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Null until getParam returns code 100; the pickers stay empty until then.
     */
    PeizhiData peizhiData;

    /**
     * Fetches the option lists for send price, delivery time and fee; keeps them only on code 100.
     */
    public void getParam() {
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("bid", getUid());
        post(HttpService.getParam, requestBody, PeizhiData.class, false, new INetCallBack<PeizhiData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PeizhiData listData) {

                if (listData != null) {
                    if (listData.getCode() == 100) {
                        peizhiData = listData;
                    }
                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onError(int i, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Response model for statusShop; Serializable so it can travel as the "data" extra to
     * ShopStatusActivity.
     */
    public static class Data implements Serializable {

        private String start_time;
        private String end_time;
        private int code;
        private String info;
        private int status;
        private String desc;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
