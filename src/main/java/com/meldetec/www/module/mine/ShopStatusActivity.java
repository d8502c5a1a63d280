/*
 * Shows a shop's current state, passed in as a SettingActivity.Data extra, and lets the user open
 * or close the shop. initListener fills the texts and picture from that status and wires the
 * single button, whose label decides which request it sends. openShop and closeShop post the user
 * id to the server. On code 100 they broadcast UpShopStateEvent over RxBus, show the reply text
 * and close the screen; otherwise the screen stays open. The nested Data class is the reply shape
 * for both requests.
 */
package com.meldetec.www.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.event.UpShopStateEvent;
import com.meldetec.www.module.SettingActivity;
import com.meldetec.www.net.HttpService;

import java.io.Serializable;
import java.util.HashMap;

public class ShopStatusActivity extends BaseActivity {

    @BindView(R.id.status_iv)
    ImageView status_iv;
    @BindView(R.id.status_tv)
    TextView status_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.btn_savetv)
    TextView btn_savetv;

    /**
     * Looked up by hand in initData rather than bound, then handed to ImmersionBar as the title
     * bar.
     */
    Toolbar toolbar;

    @Override
    protected void initViews() {
        setTitle("店铺状态");
    }

    /**
     * Shop details from the intent; read only in initListener.
     */
    SettingActivity.Data dianpuData;

    @Override
    protected void initListener() {
        // The launching intent must carry this extra under "data"; if it is absent the cast yields
        // null and the getters below throw.
        dianpuData = (SettingActivity.Data) getIntent().getSerializableExtra("data");
        // %1s and %2s are minimum widths of one, not argument indexes, so the start and end times
        // print in order; the second line is the default note that the shop opens and closes by
        // its hours.
        time_tv.setText(String.format("营业时间：%1s - %2s", dianpuData.getStart_time(), dianpuData.getEnd_time()) + "\n" +
                "店铺将按营业时间自动开闭店");
        status_tv.setText(dianpuData.getInfo());
        // Status 3 switches the button to the resume label; the click handler below tests that
        // exact string, so the two literals must stay identical.
        if (dianpuData.getStatus() == 3) {
            btn_savetv.setText("恢复营业");
        }
        // Statuses other than 1, 2 and 3 leave the image and texts as set above and in the layout.
        switch (dianpuData.getStatus()) {
            case 1: {
                //open
                status_iv.setImageResource(R.drawable.open);
            }
            break;
            case 2: {
                //waiting
                status_iv.setImageResource(R.drawable.waiting);
            }
            break;
            case 3: {
                //close
                time_tv.setText("店铺已停止营业\n且无法按营业时间自动恢复营业");
                des.setText(" 点击下方按钮，店铺恢复营业，并按照营业时间自动开闭店");
                status_iv.setImageResource(R.drawable.close);
            }
            break;
        }

        // The label picks the action: the resume label (status 3) calls openShop, and any other
        // label calls closeShop.
        findViewById(R.id.btn_save).setOnClickListener((View v) -> {
            if (btn_savetv.getText().toString().equals("恢复营业")) {
                openShop();
            } else {
                closeShop();
            }
        });
    }

    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    public void openShop() {
        HashMap<String, String> map = new HashMap<>();
        // The server identifies the shop by "bid", filled with the user id from getUid.
        map.put("bid", getUid());
        post(HttpService.openShop, map, ShopStatusActivity.Data.class, false, new INetCallBack<ShopStatusActivity.Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data result) {
                // A null reply only closes the progress dialog; no toast is shown.
                if (result != null) {
                    if (result.getCode() == 100) {

                        // Posting the event lets screens that listen for UpShopStateEvent reload
                        // the shop state before this one finishes.
                        RxBus.getDefault().post(new UpShopStateEvent());

                        showToastSuccess(result.getInfo());
                        finish();
                    } else {
                        // A non-100 code keeps the screen open and shows the server's message.
                        showToastError(result.getInfo());
                    }
                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }

    public void closeShop() {
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        // Same flow as openShop against the closing endpoint: code 100 broadcasts, toasts and
        // finishes; other codes show the error; a null reply or a failure closes the dialog.
        post(HttpService.closeShop, map, ShopStatusActivity.Data.class, false, new INetCallBack<ShopStatusActivity.Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ShopStatusActivity.Data result) {
                if (result != null) {
                    if (result.getCode() == 100) {

                        RxBus.getDefault().post(new UpShopStateEvent());

                        showToastSuccess(result.getInfo());
                        finish();
                    } else {
                        showToastError(result.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }

    /**
     * Reply body for the open and close requests; the callbacks read code, where 100 means
     * success, and info, the message shown to the user.
     */
    public static class Data implements Serializable {
        private int status;
        private String desc;
        private String info;
        private int code;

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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_status;
    }
}
