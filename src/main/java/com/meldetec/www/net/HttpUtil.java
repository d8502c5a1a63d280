package com.meldetec.www.net;

import android.content.Context;
import android.text.TextUtils;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.google.gson.Gson;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.data.PersonInfoORM;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's form requests to the backend. The request runs on an io thread; its answer is
 * delivered on the UI thread. The signed-in user's token goes along as the header "token" (as the
 * token check sends it), which the endpoints whose params carry no token go by.
 */
public class HttpUtil {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * POSTs map as a form; the observer gets the body as text.
     */
    public static void post(Context context, String url, Map<String, String> map, SingleObserver<String> observer) {
        send(new Request.Builder().url(url).post(form(map)).build(), observer);
    }

    /**
     * GETs url with map as its query; the observer gets the body as text.
     */
    public static void get(Context context, String url, Map<String, String> map, SingleObserver<String> observer) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(builder.build()).get().build(), observer);
    }

    /**
     * POSTs map as a form and parses the whole body into cls. With isLog the answer is logged.
     */
    public static <T> void post(Context context, String url, Map<String, String> map, Class<T> cls, boolean isLog, INetCallBack<T> callBack) {
        callBack.onStart();
        post(context, url, map, new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String body) {
                if (isLog) {
                    KLog.json("HttpUtil", body);
                }
                T result;
                try {
                    result = new Gson().fromJson(body, cls);
                } catch (Exception e) {
                    onError(e);
                    return;
                }
                callBack.onSuccess(result);
                callBack.onAfter(url);
            }

            @Override
            public void onError(Throwable e) {
                int code = e instanceof HttpException ? ((HttpException) e).code : -1;
                callBack.onError(code, e instanceof Exception ? (Exception) e : new Exception(e));
                callBack.onAfter(url);
            }
        });
    }

    private static FormBody form(Map<String, String> map) {
        FormBody.Builder builder = new FormBody.Builder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    private static void send(Request unsigned, SingleObserver<String> observer) {
        PersonInfoORM user = RWMApplication.getInstance() == null ? null : RWMApplication.getInstance().getPersoninfoORM();
        Request request = user == null || TextUtils.isEmpty(user.getToken()) ? unsigned
                : unsigned.newBuilder().header("token", user.getToken()).build();
        Single.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpException(response.code());
                }
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * An answer whose HTTP status is not 2xx.
     */
    static class HttpException extends IOException {
        final int code;

        HttpException(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }
}
