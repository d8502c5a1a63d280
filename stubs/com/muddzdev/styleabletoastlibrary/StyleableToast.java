// Stand-in for com.muddzdev.styleabletoastlibrary.StyleableToast (StyleableToast, served by no
// registry): only the members the app calls.
package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast that the library draws from a style; here a plain short {@link Toast} with the text,
 * the style is not read.
 */
public class StyleableToast {

    private final Toast mToast;

    private StyleableToast(Toast toast) {
        mToast = toast;
    }

    public static StyleableToast makeText(Context context, String text, int style) {
        return new StyleableToast(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    public void show() {
        mToast.show();
    }

    public void cancel() {
        mToast.cancel();
    }
}
