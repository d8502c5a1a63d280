// Stand-in for com.lzy.okgo.callback.Callback (OkGo 3, not served by any registry).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Receives one request's outcome. convertResponse runs off the UI thread; the others run on the
 * main thread: onStart, then onSuccess or onError, then onFinish.
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    /** Turns the raw response into T; a Throwable makes the request fail with onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
