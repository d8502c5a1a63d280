// Stand-in for com.lzy.okgo.request.GetRequest (OkGo 3, not served by any registry).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/**
 * A GET of the url with the given headers.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return new okhttp3.Request.Builder().url(url).headers(headers.build()).tag(tag).get().build();
    }
}
