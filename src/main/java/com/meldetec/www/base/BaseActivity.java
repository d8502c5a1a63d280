package com.meldetec.www.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.data.UserORM;
import com.meldetec.www.net.HttpUtil;

import io.reactivex.SingleObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's base screen: baselib's BaseActivity plus the backend helpers (token-aware posts, the
 * stored user's uid and token) and the paging logic for BaseQuickAdapter lists, as in the app's
 * BaseFragment.
 */
public abstract class BaseActivity extends com.base.gaom.baselib.ui.BaseActivity {

    public int nextPage = 1;

    public boolean isRefresh = true;

    /**
     * Delegates with noToken false, so the token rules of the full overload apply.
     */
    public <T> void post(String url, Map<String, String> map, Class<T> cls, boolean isShowDialog, INetCallBack<T> callBack) {
        post(false, url, map, cls, isShowDialog, callBack);
    }

    /**
     * Adds the stored token when a "uid" or "bid" param is the stored user's (see
     * BaseFragment.isHaveTokenFromParams). The dialog opens in onStart and closes on onError and
     * onAfter.
     */
    public <T> void post(boolean noToken, String url, Map<String, String> map, Class<T> cls, boolean isShowDialog, INetCallBack<T> callBack) {
        if (!noToken && !TextUtils.isEmpty(getToken())) {
            map = BaseFragment.isHaveTokenFromParams(new HashMap<>(map), getUid(), getToken());
        }
        HttpUtil.post(mContext, url, map, cls, true, new INetCallBack<T>() {
            @Override
            public void onStart() {
                if (isShowDialog) {
                    showProgressDialog1(R.string.loading_msg);
                }
                callBack.onStart();
            }

            @Override
            public void onSuccess(T result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onAfter(Object id) {
                dismissDialog();
                callBack.onAfter(id);
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                callBack.onError(code, e);
            }
        });
    }

    /**
     * The dialog opens here, before the request is handed to HttpUtil; the observer closes it.
     */
    public void post(String url, Map<String, String> map, boolean isShowDialog, SingleObserver<String> observer) {
        if (isShowDialog) {
            showProgressDialog1();
        }
        HttpUtil.post(mContext, url, map, observer);
    }

    public void get(String url, Map<String, String> map, boolean isShowDialog, SingleObserver<String> observer) {
        if (isShowDialog) {
            showProgressDialog1();
        }
        HttpUtil.get(mContext, url, map, observer);
    }

    /** The shop keeper signed in to the shop app (see the app's BaseFragment), or null. */
    public UserORM getUserORM() {
        return RWMApplication.getInstance().getUserORM();
    }

    /**
     * Never returns null; a missing user or id gives "".
     */
    public String getUid() {
        return RWMApplication.getInstance().getUid();
    }

    /**
     * Never returns null; a missing user or token gives "".
     */
    public String getToken() {
        if (RWMApplication.getInstance().getPersoninfoORM() == null) {
            return getUserORM() == null || getUserORM().getToken() == null ? "" : getUserORM().getToken();
        }
        if (TextUtils.isEmpty(RWMApplication.getInstance().getPersoninfoORM().getToken())) {
            return "";
        }
        return RWMApplication.getInstance().getPersoninfoORM().getToken();
    }

    /** Whether an app of that package is installed. */
    public boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewByID(int id) {
        return (T) findViewById(id);
    }

    /**
     * 去掉小数末尾多余的0和小数点: "1.500" gives "1.5", "2.000" gives "2".
     */
    public String subZeroAndDot(String num) {
        String s = num;
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * Code 100 means success; isRefresh chooses between replacing the list and appending a page of
     * 10, as in BaseFragment.handView.
     */
    public void handView(BaseQuickAdapter adapter, SpringView springView, int code, List<?> datas, View emptyView) {
        if (springView != null) {
            springView.onFinishFreshAndLoad();
        }
        if (code == 100) {
            if (isRefresh) {
                adapter.setEnableLoadMore(false);
                if (datas != null && datas.size() > 0) {
                    adapter.setNewData(datas);
                    adapter.setEnableLoadMore(true);
                    if (datas.size() < 10) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    if (emptyView != null) {
                        adapter.setEmptyView(emptyView);
                    }
                }
            } else {
                if (datas != null) {
                    adapter.addData(datas);
                }
                if (datas == null || datas.size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        } else {
            if (isRefresh) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            adapter.setEnableLoadMore(true);
        }
    }
}
