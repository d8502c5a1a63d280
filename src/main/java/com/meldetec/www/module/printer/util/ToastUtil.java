package com.meldetec.www.module.printer.util;

import android.content.Context;
import android.widget.Toast;

import com.meldetec.www.app.RWMApplication;

/**
 * Short toasts; call on the UI thread.
 */
public class ToastUtil {

    /**
     * Shown through the application context, so it works without an activity at hand.
     */
    public static void showToast(String msg) {
        showToast(RWMApplication.getInstance(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
