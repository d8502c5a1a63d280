// Stand-in for com.tencent.tauth.IUiListener (QQ Connect SDK, not served by any registry).
package com.tencent.tauth;

/**
 * Receives the outcome of a QQ request.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
