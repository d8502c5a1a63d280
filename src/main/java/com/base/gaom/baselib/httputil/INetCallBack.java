package com.base.gaom.baselib.httputil;

/**
 * Callback of a request whose whole body is parsed into T. Each request calls onStart on the UI
 * thread before it is sent, then onSuccess or onError, then onAfter, all on the UI thread.
 */
public abstract class INetCallBack<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T result);

    /**
     * code is the HTTP status of an answer that is not 2xx, or -1 when no answer could be read.
     */
    public abstract void onError(int code, Exception e);

    /**
     * id is the request's url.
     */
    public void onAfter(Object id) {
    }
}
