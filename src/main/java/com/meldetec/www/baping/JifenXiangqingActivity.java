/*
 * Shows a product detail screen whose button opens a dialog built from dialog_yes in the
 * Dialog_Fullscreen style. Nothing is loaded, since initData is empty.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class JifenXiangqingActivity extends BaseActivity {

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("商品详情");
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_yes, null);
                // The dialog view is inflated with no parent on every tap, so each tap builds a
                // new dialog, and touching outside it closes it.
                new AlertDialog.Builder(JifenXiangqingActivity.this, R.style.Dialog_Fullscreen).setView(view).show().setCanceledOnTouchOutside(true);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jf3;
    }

    @Override
    protected void initData() {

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

}
