// Stand-in for com.lzy.okgo.callback.AbsCallback (OkGo 3, not served by any registry).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * A Callback whose onStart, onError and onFinish do nothing; subclasses give convertResponse and
 * onSuccess.
 */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
