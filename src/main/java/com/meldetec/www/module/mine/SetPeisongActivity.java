/*
 * Lets a shop owner switch rider delivery on or off and shows how freight is split between owner
 * and customer. The starting state comes from the launching intent through the extras
 * freight_mode, is_openrider and send_price. The split can change three ways: a result with code
 * 201 read in onActivityResult, an UpdateSelectTypeEvent arriving on RxBus, or a reset inside
 * setThirdDistribution. The btn_save label doubles as the on/off state, and its text decides
 * whether a tap turns delivery off or, after checks, on. setThirdDistribution sends the change to
 * the server and, on code 100, flips the labels and broadcasts the new state as an
 * UpdateSelectTypeEvent.
 */
package com.meldetec.www.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.event.UpdateSelectTypeEvent;
import com.meldetec.www.module.SettingActivity;
import com.meldetec.www.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 骑手送货
 */

public class SetPeisongActivity extends BaseActivity {
    Toolbar toolbar;
    TextView tv_save, wx_state;
    AlertDialog alertDialog;
    /**
     * Kept as the string code rather than a number; it is sent unchanged in setThirdDistribution
     * and forwarded to the selection screen.
     */
    String freight_mode;//0:暂无配置，1:店主承担全部运费，2:顾客承担全部运费，3:顾客承担2元，其余运费店主承担,4:顾客承担3元，其余运费店主承担，5:顾客承担4元，其余运费店主承担
    String is_openrider;
    /**
     * Minimum order amount from the intent; it stays 0 when the extra is missing or not a number,
     * and 0 sends an enable tap to the confirmation dialog.
     */
    double send_price;
    /**
     * Held so onDestroy can end the RxBus subscription; otherwise events would still reach this
     * activity's views after it is destroyed.
     */
    Disposable selectTypeDisposable;

    @Override
    protected void initViews() {
        setTitle("骑手送货");
    }

    @Override
    protected void initListener() {
        wx_state = (TextView) findViewById(R.id.wx_state);
        tv_save = (TextView) findViewById(R.id.tv_save);
        // The extras are only read when freight_mode is passed; otherwise both labels keep their
        // layout text and send_price stays 0.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("freight_mode"))) {
            try {
                // A value such as "abc" throws here and is only logged, leaving send_price at 0.
                send_price = Double.parseDouble(getIntent().getStringExtra("send_price"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            freight_mode = getIntent().getStringExtra("freight_mode");
            is_openrider = getIntent().getStringExtra("is_openrider");

            // Maps the code to its label, and a code outside 0 to 5 leaves wx_state unchanged.
            // Code 0 gives 请选择, which the save handler compares against to detect that no split
            // was chosen, so the text must match in both places.
            switch (freight_mode) {
                case "0":
                    wx_state.setText("请选择");
                    break;
                case "1":
                    wx_state.setText("店主承担全部运费");
                    break;
                case "2":
                    wx_state.setText("顾客承担全部运费");
                    break;
                case "3":
                    wx_state.setText("顾客承担2元，其余运费店主承担");
                    break;
                case "4":
                    wx_state.setText("顾客承担3元，其余运费店主承担");
                    break;
                case "5":
                    wx_state.setText("顾客承担4元，其余运费店主承担");
                    break;
            }
            // "0" means delivery is off and any other value is shown as on; the toolbar's right
            // text only shows status, because its listener does nothing.
            if (is_openrider.equals("0")) {
                tv_save.setText("开启骑手送货");
                setRightText("未开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            } else {
                tv_save.setText("关闭骑手送货");
                setRightText("已开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button's own label is the state: 关闭骑手送货 means delivery is on, so a tap turns
                // it off, and 开启骑手送货 means it is off.
                if (tv_save.getText().toString().equals("关闭骑手送货")) {
                    setThirdDistribution(0);
                } else if (tv_save.getText().toString().equals("开启骑手送货")) {
                    if (wx_state.getText().toString().equals("请选择")) {
                        showToast("请选择运费分摊方式!");
                    } else {
                        // Enabling needs a minimum order of at least 10. For example, send_price
                        // 12 enables at once, while 8 shows the dialog, whose confirm button then
                        // calls setThirdDistribution(1).
                        if (send_price >= 10) {
                            setThirdDistribution(1);
                        } else {
                            alertDialog = new AlertDialog.Builder(SetPeisongActivity.this)
                                    .setView(getPhoneView("开启骑手送货，起送金额须≥10元\n确认开启，将自动设置10元起送", "确认开启"))
                                    .create();
                            alertDialog.show();
                            // Hides the soft keyboard whenever the dialog closes, whichever button
                            // closed it.
                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    KeyBoardUtils.closeKeybord(SetPeisongActivity.this);
                                }
                            });
                        }
                    }
                }

            }
        });
        findViewById(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetPeisongActivity.this, SelectPeisongTypeActivity.class);
                intent.putExtra("freight_mode", freight_mode);
                intent.putExtra("is_openrider", is_openrider);
                // Request 101; the chosen split comes back in onActivityResult under result code
                // 201.
                startActivityForResult(intent, 101);
            }
        });
    }

    /**
     * Builds the dialog body with the given message and confirm label. Both buttons act on the
     * alertDialog field at click time, so that field must be assigned before the dialog is shown.
     */
    private View getPhoneView(String keyword, String right) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_onekey, null);
        TextView tv_yes = view.findViewById(R.id.dialog_tv_right);
        TextView tv_keyword = view.findViewById(R.id.dialog_tv_keyword);
        tv_yes.setText(right);
        tv_keyword.setText(keyword);
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开启骑手送货
                setThirdDistribution(1);

                alertDialog.dismiss();
            }
        });
        return view;
    }


    @Override
    protected void initData() {

        // The subscription is observed on the main thread because the handler writes to wx_state.
        // Only the label changes here; the freight_mode field is not updated.
        selectTypeDisposable = RxBus.getDefault().toObservable(UpdateSelectTypeEvent.class).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpdateSelectTypeEvent>() {
            @Override
            public void accept(UpdateSelectTypeEvent event) throws Exception {
                try {
                    switch (event.freight_mode) {
                        case "0":
                            wx_state.setText("请选择");
                            break;
                        case "1":
                            wx_state.setText("店主承担全部运费");

                            break;
                        case "2":
                            wx_state.setText("顾客承担全部运费");

                            break;
                        case "3":
                            wx_state.setText("顾客承担2元，其余运费店主承担");

                            break;
                        case "4":
                            wx_state.setText("顾客承担3元，其余运费店主承担");

                            break;
                        case "5":
                            wx_state.setText("顾客承担4元，其余运费店主承担");

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes only a live subscription, so calling this twice is harmless.
        if (selectTypeDisposable != null && !selectTypeDisposable.isDisposed()) {
            selectTypeDisposable.dispose();
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_peisong;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {

            // Only a result with code 201 and non-null data is applied. requestCode is not
            // checked, so any child returning 201 replaces freight_mode and its label.
            if (resultCode == 201) {
                freight_mode = data.getStringExtra("freight_mode");
                switch (freight_mode) {
                    case "0":
                        wx_state.setText("请选择");
                        break;
                    case "1":
                        wx_state.setText("店主承担全部运费");

                        break;
                    case "2":
                        wx_state.setText("顾客承担全部运费");

                        break;
                    case "3":
                        wx_state.setText("顾客承担2元，其余运费店主承担");

                        break;
                    case "4":
                        wx_state.setText("顾客承担3元，其余运费店主承担");

                        break;
                    case "5":
                        wx_state.setText("顾客承担4元，其余运费店主承担");

                        break;
                }
            }
        }
    }


    /**
     * Sends the shop's uid as bid, is_openrider as 0 or 1, and the current freight_mode. Only a
     * response with code 100 changes the screen.
     */
    public void setThirdDistribution(final int openrider) {
        Map map = new HashMap();
        map.put("bid", getUid());
        map.put("is_openrider", openrider + "");
        map.put("freight_mode", freight_mode);
        post(HttpService.setThirdDistribution, map, SettingActivity.Data.class, false, new INetCallBack<SettingActivity.Data>() {
            @Override
            public void onSuccess(SettingActivity.Data data) {
                if (data != null) {
                    if (data.getCode() == 100) {
                        if (openrider == 0) {
                            tv_save.setText("开启骑手送货");
                            setRightText("未开启", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            // Turning delivery off also clears the split back to 0 and 请选择, so
                            // turning it on again needs a new choice first.
                            freight_mode = "0";
                            wx_state.setText("请选择");
                        } else {
                            tv_save.setText("关闭骑手送货");
                            setRightText("已开启", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                        }
                        // Broadcasts the new mode and on/off flag so other listeners can update.
                        RxBus.getDefault().post(new UpdateSelectTypeEvent(freight_mode, openrider + ""));
                    }
                    // The server message is shown for any non-null response, whether or not the
                    // change succeeded.
                    showToast(data.getInfo());
                } else {
                    // A null body and a network error both just close the progress dialog.
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception ex) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object result) {

            }

            @Override
            public void onStart() {

            }
        });

    }
}
