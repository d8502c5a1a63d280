/*
 * Shows the shop's QR code and lets the user save it. initData requests the image path for the
 * current uid, builds url from HttpService.IMG plus the returned shopcode, and loads it into iv.
 * Both the save button and tapping the image, then choosing the single dialog item, call
 * onDownLoad. That method downloads on a new thread and reports through mHandler, which shows a
 * success or failure toast on the main thread.
 */
package com.meldetec.www.module.mine;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.base.gaom.baselib.baseutil.DownLoadImageService;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.net.HttpService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 店铺二维码
 */

public class Shop2CodeActivity extends BaseActivity {
    Toolbar toolbar;
    ImageView iv;
    /**
     * Stays null until the request succeeds, so save actions do nothing before the image has
     * loaded.
     */
    String url;

    @Override
    protected void initViews() {
        setTitle("店铺二维码");
    }

    @Override
    protected void initListener() {
        iv = (ImageView) findViewById(R.id.iv);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while url is still empty.
                if (!TextUtils.isEmpty(url)) onDownLoad(url);
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Shop2CodeActivity.this);
                String[] s = {"保存图片"};
                builder.setItems(s, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Index 0 is the only item, 保存图片.
                        if (i == 0 && !TextUtils.isEmpty(url)) onDownLoad(url);
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    protected void initData() {

        getShopQrCodeRequest();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_2code;
    }

    private void getShopQrCodeRequest() {
        // Shown before posting; every outcome except a null body is followed by dismissDialog.
        showProgressDialog1();
        Map<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(HttpService.downloadShopCodeUrl, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onSuccess(Data resData) {
                try {
                    dismissDialog();
                    if (resData != null) {
                        if (resData.getCode() == 100) {
                            // The image address is HttpService.IMG followed by the server's
                            // shopcode value.
                            url = HttpService.IMG + resData.getData().getShopcode();
                            GlideUtil.getInstance().loadImage(iv, url);
                        } else {
                            // Any code other than 100 shows the server's message and leaves url
                            // unset.
                            showToast(resData.getInfo());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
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

    private void onDownLoad(final String url) {
        String downloadUrl;
        // Strips every backslash before downloading; the regex "\\\\" matches one backslash, so
        // a\b becomes ab.
        if (url.contains("\\")) downloadUrl = url.replaceAll("\\\\", "");
        else downloadUrl = url;
        DownLoadImageService service = new DownLoadImageService(getApplicationContext(),
                downloadUrl, new DownLoadImageService.ImageDownLoadCallBack() {

            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                Message message = new Message();
                message.what = Shop2CodeActivity.MSG_VISIBLE;
                // The callbacks run on the download thread, so the result goes through mHandler to
                // reach the UI thread.
                mHandler.sendMessageDelayed(message, 1);
            }

            @Override
            public void onDownLoadSuccess(File file) {
            }

            @Override
            public void onDownLoadFailed() {
                Message message = new Message();
                message.what = Shop2CodeActivity.MSG_ERROR;
                mHandler.sendMessageDelayed(message, 1);
            }
        });
        //启动线程
        new Thread(service).start();
    }


    /**
     * Created with the activity, so messages are handled on the thread that built the activity.
     */
    private final Handler mHandler = new MyHandler(this);

    /**
     * These values must equal the literal case labels in MyHandler.handleMessage, which does not
     * refer to these fields.
     */
    public static int MSG_ERROR = 1112;
    public static int MSG_VISIBLE = 2223;

    public void todo() {
    }

    /**
     * Static, and holding only a weak reference, so a pending message does not keep a finished
     * activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Shop2CodeActivity> mActivity;

        public MyHandler(Shop2CodeActivity activity) {
            mActivity = new WeakReference<Shop2CodeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the activity has already been collected.
            if (mActivity.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1112:
                    mActivity.get().showToast("保存图片失败!");
                    break;
                case 2223:
                    mActivity.get().showToast("保存图片成功!");
                    break;
            }
        }
    }


    /**
     * Shape of the QR-code response; code 100 is treated as success, info is the message shown to
     * the user, and data carries shopcode.
     */
    static class Data {

        private int code;
        private String info;
        private String desc;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Holds the image path that is appended to HttpService.IMG to form url.
         */
        public static class DataBean {

            private String shopcode;

            public String getShopcode() {
                return shopcode;
            }

            public void setShopcode(String shopcode) {
                this.shopcode = shopcode;
            }
        }
    }
}
