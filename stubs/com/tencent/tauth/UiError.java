// Stand-in for com.tencent.tauth.UiError (QQ Connect SDK, not served by any registry).
package com.tencent.tauth;

/**
 * A failed QQ request: a code and a message for the user.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage;
    }
}
