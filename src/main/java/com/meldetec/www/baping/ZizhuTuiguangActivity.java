/*
 * Shows the user's promotion code and its QR image, loaded from getUserCode when the screen
 * starts. A successful response stores the image URL, and a long press on the image or on longc
 * downloads that image through DownLoadImageService on a new thread. The download callbacks post
 * MSG_VISIBLE or MSG_ERROR to mHandler, which shows the success or failure toast on the activity's
 * thread.
 */
package com.meldetec.www.baping;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.gaom.baselib.baseutil.DownLoadImageService;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.ErcodeBean;
import com.meldetec.www.net.HttpService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ZizhuTuiguangActivity extends BaseActivity {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.longc)
    View longc;
    /**
     * handleMessage switches on the literal values 2223 and 1112, so changing either constant also
     * requires changing its case there.
     */
    public static int MSG_VISIBLE = 2223;
    public static int MSG_ERROR = 1112;

    /**
     * Both fields stay null until a response with code 100 supplies them, and url is set only when
     * code_img is non-empty.
     */
    String my_code;
    String url;
    /**
     * 用来接收下载线程发送的消息
     */
    private final Handler mHandler = new MyHandler(this);

    /**
     * Does nothing while url is empty, for example before the first successful request.
     */
    protected void setLongc() {
        if (!TextUtils.isEmpty(url)) {
            onDownLoad(url);
        }
    }

    private void onDownLoad(String url) {
        // Removes every backslash, because the regex "\\\\" matches a single backslash. For
        // example, "a\/b.png" becomes "a/b.png". Only this local copy changes, and the url field
        // keeps its original value.
        if (url.contains("\\")) {
            url = url.replaceAll("\\\\", "");
        }
        // The service runs on the thread started below, so its callbacks do not toast directly and
        // instead send messages to mHandler.
        DownLoadImageService service = new DownLoadImageService(getApplicationContext(), url, new DownLoadImageService.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                Message message = new Message();
                message.what = MSG_VISIBLE;
                mHandler.sendMessageDelayed(message, 1);
            }

            @Override
            public void onDownLoadSuccess(File file) {

            }

            @Override
            public void onDownLoadFailed() {
                Message message = new Message();
                message.what = MSG_ERROR;
                mHandler.sendMessageDelayed(message, 1);

            }
        });

        //注意使用多线程
        new Thread(service).start();
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity alive. Messages that arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ZizhuTuiguangActivity> mActivity;

        public MyHandler(ZizhuTuiguangActivity activity) {
            mActivity = new WeakReference<ZizhuTuiguangActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }

            switch (msg.what) {
                case 2223:
                    mActivity.get().showToast("保存图片成功!");
                    break;
                case 1112:
                    mActivity.get().showToast("保存图片失败!");
                    break;
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tuiguang2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        longc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setLongc();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setLongc();
                return false;
            }
        });
        // This screen's title bar view is R.id.head rather than R.id.toolbar.
        ImmersionBar.with(this).titleBar(R.id.head).statusBarDarkFont(true).init();
        setTitle("自助推广");
    }

    @Override
    protected void initData() {
        request();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }


    public void request() {
        // The progress dialog is closed again in both onSuccess and onError.
        showProgressDialog1();
        Map<String, String> sParams = new HashMap<>();
        sParams.put("token", getToken());
        post(true, HttpService.getUserCode, sParams, ErcodeBean.class, false, new INetCallBack<ErcodeBean>() {
            @Override
            public void onSuccess(ErcodeBean result) {
                dismissDialog();
                if (result != null) {
                    try {
                        // Code 100 is the success case, and any other code shows the server's info
                        // text.
                        if (result.getCode() == 100) {
                            if (!TextUtils.isEmpty(result.getData().getCode_img())) {
                                // The QR image is loaded from the IMG prefix joined with code_img,
                                // and the same string becomes url below.
                                GlideUtil.getInstance().loadImage(image, HttpService.IMG + result.getData().getCode_img());
                            }
                            if (!TextUtils.isEmpty(result.getData().getMy_code())) {
                                my_code = result.getData().getMy_code();
                                code.setText("我的推广码：" + my_code);
                            }

                            if (!TextUtils.isEmpty(result.getData().getCode_img())) {
                                url = HttpService.IMG + result.getData().getCode_img();
                            }

                        } else {
                            showToast(result.getInfo());
                        }
                    } catch (Exception e) {
                        // Any exception while reading the data, for example a null data object, is
                        // only printed, and the fields and views stay as they were.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int type, Exception e) {
                dismissDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }

    public void todo() {

    }


}
