/*
 * Turns a raw JSON response string into a BaseData<T> envelope and routes it to callbacks that
 * subclasses implement. T is read from the subclass's generic superclass, so the class must be
 * extended with a concrete type argument. Code 1 or 100 hands the data to onSucceed, and any other
 * code or a parse failure goes to onErrorFailure. Code 401 also fires a token check. That check
 * either stores a fresh token on the signed-in person record, or clears that record and opens the
 * login screen.
 */
package com.meldetec.www.base;

import android.content.Intent;

import com.base.gaom.baselib.log.KLog;
import com.google.gson.Gson;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.baping.LoginActivity;
import com.meldetec.www.data.TokenBean;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.net.HttpService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class BaseSingleObserver<T> implements SingleObserver<String> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(String body) {
        // onStart runs only once a body arrives, not on subscribe, and the onError path never
        // calls it.
        onStart();
        KLog.e("gaom", "--------------------------------------------开始打印,请求成功,返回数据----------------------------------------------------");
        KLog.json("gaom", String.valueOf(body));
        KLog.e("gaom", "--------------------------------------------结束打印,请求成功,返回数据----------------------------------------------------");
        //noinspection unchecked
        Type[] types = ((ParameterizedType) (getClass().getGenericSuperclass())).getActualTypeArguments();
        // Builds the type BaseData<T> by hand so Gson can parse the nested data field as T.
        ParameterizedType type = new ParameterizedType() {

            @Override
            public Type[] getActualTypeArguments() {
                return types;
            }

            @Override
            public Type getRawType() {
                return BaseData.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
        // Anything thrown inside ends in onErrorFailure through onError. This includes a null
        // envelope from an empty body and an exception raised by onSucceed.
        try {
            //noinspection unchecked
            BaseData<T> baseData = new Gson().fromJson(body, type);
            // For an expired token, the check request runs asynchronously while the caller is told
            // of the failure at once.
            if (baseData.getCode() == 401) {
                getCheck();
                onErrorFailure(baseData.getMsg());
                return;
            }
            if (baseData.getCode() == 1 || baseData.getCode() == 100) {
                if (baseData.getCode() == 401) {
                    getCheck();
                    onErrorFailure(baseData.getMsg());
                    return;
                }
                T t = baseData.getData();
                onSucceed(t);
            } else {
                onErrorFailure(baseData.getMsg());
            }
        } catch (Exception e) {
            onError(e);
            return;
        }
    }



    @Override
    public void onError(Throwable e) {
        onErrorFailure(e.toString());
    }

    protected abstract void onStart();

    /**
     * 失败
     *
     * @param msg
     */
    protected abstract void onErrorFailure(String msg);

    protected abstract void onSucceed(T t);

    /**
     * Requires a non-null person record, whose token is sent in the token header. The response is
     * handled inside convertResponse, so onSuccess receives null and does nothing.
     */
    private void getCheck() {

        //这里的cachekey是用来缓存的key，如果你不需要缓存功能就不用加了
        OkGo.<Object>get(HttpService.getTokenCheck).headers("token", RWMApplication.getInstance().getPersoninfoORM().getToken()).cacheKey(HttpService.getTokenCheck)
                .cacheMode(CacheMode.DEFAULT).execute(new AbsCallback<Object>() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<Object> response) {

            }

            @Override
            public Object convertResponse(Response response) throws Throwable {
                String _data = response.body().string();

                TokenBean bean = new Gson().fromJson(_data, TokenBean.class);

                // Code 1 updates only the in-memory person record's token.
                if (bean.getCode() == 1) {
                    //个人信息更新
                    RWMApplication.getInstance().getPersoninfoORM().setToken(bean.getData().getToken());
                } else if (bean.getCode() == 401) {
                    // convertResponse runs off the main thread, so the toast, the PersoninfoDao
                    // wipe and the switch to LoginActivity are posted to the top activity's UI
                    // thread. That activity is then finished.
                    RWMApplication.getInstance().getTopActivity().runOnUiThread(() -> {
                        //重新登录提示UI提示
                        ToastUtil.showToast(bean.getMsg());
                        //清除重新登录
                        new PersoninfoDao(RWMApplication.getInstance().getTopActivity()).deleteAll();
                        RWMApplication.getInstance().setPersonInfoORM(null);
                        Intent intent = new Intent(RWMApplication.getInstance().getTopActivity(), LoginActivity.class);
                        RWMApplication.getInstance().getTopActivity().startActivity(intent);
                        RWMApplication.getInstance().getTopActivity().finish();
                    });

                }

                return null;
            }
        });


    }
}
