/*
 * Counts down on a text view, showing the whole seconds left and keeping it disabled. When time
 * runs out, it re-enables the view with a resend label.
 */
package com.meldetec.www.function;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class SendTime extends CountDownTimer {
    private TextView sendButton;
    private FragmentActivity activity;

    public SendTime(long millisInFuture, long countDownInterval, TextView sendButton, FragmentActivity activity) {
        super(millisInFuture, countDownInterval);
        this.sendButton = sendButton;
        this.activity = activity;
    }

    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms shows as 4s.
        sendButton.setText((millisUntilFinished / 1000) + "s");
        sendButton.setEnabled(false);
    }

    public void onFinish() {
        sendButton.setText("重新发送");
        sendButton.setEnabled(true);
    }
}
