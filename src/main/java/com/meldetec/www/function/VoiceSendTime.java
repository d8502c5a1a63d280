/*
 * Runs a countdown for a voice verification code. Construction hides the voice button, shows the
 * tip view and disables the send button. Each tick rewrites the tip with the seconds left, and
 * finishing restores both buttons and hides the tip.
 */
package com.meldetec.www.function;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.base.gaom.baselib.log.KLog;
import com.meldetec.www.R;
import com.meldetec.www.view.HighlightTextView;

public class VoiceSendTime extends CountDownTimer {
    private TextView sendButton;
    private HighlightTextView tipTv;
    private String begin_tel;
    private TextView voicesendButton;
    private FragmentActivity activity;

    public VoiceSendTime(long millisInFuture, long countDownInterval, TextView voicesendButton,HighlightTextView tipTv, TextView sendButton, FragmentActivity activity, String begin_tel) {
        super(millisInFuture, countDownInterval);
        this.sendButton = sendButton;
        this.tipTv = tipTv;
        this.begin_tel = begin_tel;
        this.voicesendButton= voicesendButton;
        this.activity = activity;
        // These changes run in the constructor, not in start(), so creating the timer alters the
        // views even before it counts.
        voicesendButton.setVisibility(View.GONE);
        tipTv.setVisibility(View.VISIBLE);
        sendButton.setEnabled(false);
    }

    public void onTick(long millisUntilFinished) {
        KLog.e("devlog ", "VoiceSendTime = " + millisUntilFinished / 1000 + "s");
        // Clears the builder before adding this tick's content, so the tip is rebuilt each tick.
        tipTv.getSpanBuilder().clear();
        // A null or empty begin_tel selects the message that names no number prefix.
        if (TextUtils.isEmpty(begin_tel)) {
            tipTv.addContent("注意接听电话，通过电话播报验证码\n" + (millisUntilFinished / 1000) + "秒后可重新接听")
                    .addFontColorStyle(ContextCompat.getColor(activity, R.color.text_black2b),0,22).build();
        } else {
            tipTv.addContent("注意接听" + begin_tel + "开头的电话，通过电话播报验证码\n" + (millisUntilFinished / 1000) + "秒后可重新接听")
                    .addFontColorStyle(ContextCompat.getColor(activity, R.color.text_black2b),0,22) .build();
        }
    }

    public void onFinish() {
        sendButton.setEnabled(true);
        voicesendButton.setVisibility(View.VISIBLE);
        tipTv.setVisibility(View.GONE);
    }
}
