package com.base.gaom.baselib.baseutil;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the app's simple alert dialogs. A button with a null listener just closes the dialog.
 */
public class DialogUtil {

    /**
     * One button: the message, and the button's text and listener.
     */
    public static void show1Btn(Activity activity, String message, String btnText, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(btnText, listener)
                .show();
    }

    /**
     * The message, the confirm button's text and listener, and a "取消" button that closes it.
     */
    public static void show2Btn(Activity activity, String message, String sureText, DialogInterface.OnClickListener sureListener) {
        show2Btn(activity, message, sureText, sureListener, "取消", null);
    }

    /**
     * The message, then the text and listener of the confirm button and of the cancel button.
     */
    public static void show2Btn(Activity activity, String message, String sureText, DialogInterface.OnClickListener sureListener,
                                String cancelText, DialogInterface.OnClickListener cancelListener) {
        show2Btn(activity, null, message, sureText, sureListener, cancelText, cancelListener);
    }

    /**
     * As show2Btn with a title above the message.
     */
    public static void show2Btn(Activity activity, String title, String message, String sureText, DialogInterface.OnClickListener sureListener,
                                String cancelText, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(sureText, sureListener)
                .setNegativeButton(cancelText, cancelListener)
                .show();
    }

    /**
     * A titled dialog around the caller's input view, with one button.
     */
    public static void showEdit(Activity activity, String title, View view, String sureText, DialogInterface.OnClickListener sureListener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(sureText, sureListener)
                .show();
    }
}
