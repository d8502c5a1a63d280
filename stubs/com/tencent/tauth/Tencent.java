// Stand-in for com.tencent.tauth.Tencent (QQ Connect SDK, not served by any registry). QQ sign-in
// needs the QQ app and Tencent's servers, so it is not rebuilt: login always reports that it is
// not available here, and nothing is sent anywhere.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * The QQ login entry point. There is never a session, and login fails with onError.
 */
public class Tencent {
    /** The error code that login reports and returns here. */
    public static final int ERROR_UNAVAILABLE = -1;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    /** Always false: no QQ session can be had here. */
    public boolean isSessionValid() {
        return false;
    }

    /**
     * Starts nothing: posts to the main thread listener.onError with a UiError that says QQ login
     * can't be used here, and returns {@link #ERROR_UNAVAILABLE}.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(ERROR_UNAVAILABLE, "此环境无法使用QQ登录")));
        return ERROR_UNAVAILABLE;
    }

    /** Always null: there is never a session to hold a token. */
    public String getAccessToken() {
        return null;
    }

    /** Does nothing: login never starts the QQ app, so no QQ result comes back. */
    public void handleLoginData(Intent data, IUiListener listener) {
    }
}
