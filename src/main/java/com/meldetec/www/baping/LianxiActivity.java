/*
 * Requests the contact text once when the screen's data loads and puts it into a single text view,
 * or shows the failure message.
 */
package com.meldetec.www.baping;

import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

/**
 * Contact-us screen of the personal centre (lianxi). It shows the text that contactUs answers
 * with as its data.
 */
public class LianxiActivity extends BaseActivity {

    private TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lianxi;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("联系我们");
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getContact();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void getContact() {
        // The request sends no parameters. The answer is taken as a plain string and shown
        // unchanged, and the dialog is closed on both success and failure.
        post(HttpService.contactUs, new HashMap<>(), true, new BaseSingleObserver<String>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(String content) {
                dismissDialog();
                tvContent.setText(content);
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
                // The error text comes from the observer and is shown as a toast, leaving the
                // content view empty.
                showToast(msg);
            }
        });
    }
}
