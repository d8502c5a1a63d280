/*
 * Shows a modal agreement prompt with two document links plus agree and decline buttons. Each link
 * opens WebActivity with "url" and "title" extras and leaves the dialog showing. Agree and decline
 * each dismiss the dialog first, then pass the tapped view to the matching listener the caller
 * supplied.
 */
package com.meldetec.www.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldetec.www.R;
import com.meldetec.www.function.html5.WebActivity;

/**
 * 描述：协议提示弹窗（用户协议、隐私协议，同意/不同意）
 */

public class TipsDialog extends Dialog {
    private final Context mContext;
    /**
     * Called when the user taps agree, after the dialog has been dismissed.
     */
    private final View.OnClickListener onClickListener1;
    /**
     * Called when the user taps decline, after the dialog has been dismissed.
     */
    private final View.OnClickListener onClickListener2;
    public TipsDialog(Context context, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2) {
        super(context, R.style.myDialog);
        this.mContext = context;
        this.onClickListener1 = onClickListener1;
        this.onClickListener2 = onClickListener2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xieyi);
        // The back key and taps outside cannot close it, so the user leaves only through agree or
        // decline.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tvXy1 = findViewById(R.id.tvXy1);
        TextView tvXy2 = findViewById(R.id.tvXy2);
        TextView tvAgree = findViewById(R.id.tvAgree);
        TextView tvNoAgree = findViewById(R.id.tvNoAgree);

        // Starts the page from the dialog's context without dismissing, so the dialog is still
        // shown on return.
        tvXy1.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("url", "https://docs.example/terms.html");
            intent.putExtra("title", "用户协议");
            mContext.startActivity(intent);
        });

        tvXy2.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("url", "https://docs.example/privacy.html");
            intent.putExtra("title", "隐私协议");
            mContext.startActivity(intent);
        });

        tvAgree.setOnClickListener(view -> {
            // Dismissing before the callback means the listener always runs with the dialog
            // already closed.
            dismiss();
            onClickListener1.onClick(view);
        });

        tvNoAgree.setOnClickListener(view -> {
            dismiss();
            onClickListener2.onClick(view);
        });
    }
}
