// Stand-in for com.hyphenate.EMCallBack (Easemob chat SDK, whose native code runs on devices only;
// this stand-in keeps chats in memory).
package com.hyphenate;

/**
 * Receives the outcome of an asynchronous chat call.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
