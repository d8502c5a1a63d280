/*
 * Shows a screen where tapping the me view only shows a toast and tapping the sure view opens a
 * dialog built from dialog_chengzhu. The dialog is stored in a field after it is first created and
 * is reused on later taps. Its own sure button dismisses it without discarding it.
 */
package com.meldetec.www.baping;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class ChengzhuActivity extends BaseActivity {


    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("城主");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        // Tapping me only shows a toast and leads nowhere else.
        findViewById(R.id.me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showToast("请先升级为城主!");
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getUpDownView();
            }
        });
    }


    /**
     * Held for the activity's lifetime so later taps reuse it. It is null until the first tap on
     * sure.
     */
    AlertDialog updownPriceDialog;

    /**
     * The dialog is built only when none exists yet and is shown each time. The inflated view is returned
     * either way.
     */
    private View getUpDownView() {
        // A new view is inflated on every call. Once the dialog exists it keeps the view from its
        // first build, so on later calls the returned view is not the one on screen.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_chengzhu, null);
        if (updownPriceDialog != null) {
            updownPriceDialog.show();
            return view;
        }
        updownPriceDialog = new AlertDialog.Builder(mContext).setView(view).create();

        // This sure is looked up inside the dialog's view, so it is a different view from the
        // activity's sure handled in initListener.
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updownPriceDialog.dismiss();
            }
        });
        updownPriceDialog.show();
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chengzhu;
    }
}
