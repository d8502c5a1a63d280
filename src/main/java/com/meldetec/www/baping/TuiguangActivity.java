/*
 * Shows the signed-in user's promotion QR code and invite code, and lets the user copy the code or
 * the share link to the clipboard. initData starts a single request. On success it loads the QR
 * image from the server, spreads the invite code one character per text view across x1 to x6, and
 * stores the code and link in fields. The two copy buttons read those fields, so they do nothing
 * until a successful response has filled them.
 */
package com.meldetec.www.baping;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.TuiguangData;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class TuiguangActivity extends BaseActivity {

    @BindView(R.id.x1)
    TextView x1;
    @BindView(R.id.x2)
    TextView x2;
    @BindView(R.id.x3)
    TextView x3;
    @BindView(R.id.x4)
    TextView x4;
    @BindView(R.id.x5)
    TextView x5;
    @BindView(R.id.x6)
    TextView x6;
    @BindView(R.id.image)
    ImageView image;
    /**
     * Share link from the last successful response; it stays null until the response carries a
     * non-empty url.
     */
    String url;
    /**
     * Invite code from the last successful response; it stays null until the response carries a
     * non-empty my_code.
     */
    String my_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tuiguang;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.head).statusBarDarkFont(true).init();
        setTitle("推广二维码");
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the copy click handlers through
        // TuiguangActivity_ViewBinding, after super.onCreate has returned.
        ButterKnife.bind(this);
    }

    public void CopyToClipboard(String text) {   //写入到剪贴板
        // CLIPBOARD_SERVICE is a static Context constant, so reaching it through
        // getApplicationContext() gives the same key. setText replaces whatever the clipboard held
        // before.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
        clipboardManager.setText(text);
    }

    @OnClick({R.id.copy, R.id.copy2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy:
                // Tapping before the request has stored a link returns silently, without a toast.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                CopyToClipboard(url);
                showToast("已复制到剪切板!");
                break;
            case R.id.copy2:
                if (TextUtils.isEmpty(my_code)) {
                    return;
                }
                CopyToClipboard(my_code);
                showToast("已复制到剪切板!");
                break;
            default:
                break;
        }
    }


    public void request() {
        // The dialog is closed in both onSuccess and onError, so every finished request hides it.
        showProgressDialog1();
        HashMap<String, String> key = new HashMap<>();
        key.put("token", getToken());
        post(true, HttpService.myCode, key, TuiguangData.class, false, new INetCallBack<TuiguangData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TuiguangData bean) {
                dismissDialog();
                if (bean == null) {
                    return;
                }
                try {
                    // Code 100 is treated as success; any other code shows the server's info text
                    // instead.
                    if (bean.getCode() == 100) {
                        if (
                                !TextUtils.isEmpty(bean.getData().getCode_img())
                        ) {
                            // The image path is built as IP_s + "/uploads/" + file name, so
                            // "a.png" is loaded from IP_s/uploads/a.png.
                            GlideUtil.getInstance().loadImage(image, HttpService.IP_s + "/uploads/" + bean.getData().getCode_img());
                        }


                        if (
                                !TextUtils.isEmpty(bean.getData().getMy_code())
                        ) {
                            my_code = bean.getData().getMy_code();
                            // Each view gets one character of the first six; "AB12CD" puts "A" in
                            // x1 through "D" in x6. Characters past the sixth are not shown. A
                            // code shorter than six throws StringIndexOutOfBoundsException after
                            // my_code is already stored, which leaves the later views unset.
                            x1.setText(my_code.substring(0, 1));
                            x2.setText(my_code.substring(1, 2));
                            x3.setText(my_code.substring(2, 3));
                            x4.setText(my_code.substring(3, 4));
                            x5.setText(my_code.substring(4, 5));
                            x6.setText(my_code.substring(5, 6));
                        }


                        if (
                                !TextUtils.isEmpty(bean.getData().getUrl())
                        ) {
                            url = bean.getData().getUrl();
                        }

                    } else {
                        showToast(bean.getInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }


}
