/*
 * Shared base for the app's fragments. It sends POST requests through HttpUtil, adds the signed-in
 * account's token to the parameters, and shows or dismisses a progress dialog around the callback.
 * When the fragment is destroyed, it cancels OkGo requests tagged with the fragment. Uid and token
 * come from the application object, which prefers the person record over the user record. Other
 * helpers fill a shared title bar found in mView, set up SpringView pull-to-refresh, and feed
 * paged results into a BaseQuickAdapter, using the isRefresh flag to choose between replacing and
 * appending.
 */
package com.meldetec.www.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.data.UserORM;
import com.meldetec.www.net.HttpUtil;
import com.liaoinstan.springview.container.MeituanHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;

import io.reactivex.SingleObserver;

import java.util.HashMap;
import java.util.List;

public abstract class BaseFragment extends com.base.gaom.baselib.ui.BaseFragment {


    /**
     * Passes noToken as false and goes through the six-argument post below, so the token is added
     * whenever one is held.
     */
    public <T> void post(String url, HashMap<String, String> map, Class<T> cls, boolean isShowDialog, INetCallBack<T> callBack) {
        post(false, url, map, cls, isShowDialog, callBack);
    }

    /**
     * For observer requests the dialog opens here, before the request. postSingle passes only the
     * context, url, map and observer on to HttpUtil.
     */
    public <T> void post(String url, HashMap<String, String> map, boolean isShowDialog, SingleObserver<String> observer) {
        if (isShowDialog) {
            showProgressDialog1();
        }
        postSingle(false, url, map, observer);
    }

    public <T> void postSingle(boolean isShowDialog, String url, HashMap<String, String> map, SingleObserver<String> observer) {
        HttpUtil.post(mContext, url, map, observer);
    }

    public <T> void post(boolean noToken, String url, HashMap<String, String> map, Class<T> cls, boolean isShowDialog, INetCallBack<T> callBack) {
        // The token is merged only when one is held. With no signed-in account, getToken returns
        // "" and the map goes out unchanged.
        if (!TextUtils.isEmpty(getToken())) {
            map = isHaveTokenFromParams(map, getUid(), getToken());
        }
        // The wrapper keeps the dialog in step with the request. onStart opens it when
        // isShowDialog is set, and both onAfter and onError dismiss it before forwarding, so the
        // caller's callback sees each event after the dialog work.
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
     * Changes and returns the same map. It adds the token only when no "token" key is present and
     * some "uid" or "bid" value equals the given uid. For example, {uid=7} with uid "7" gains a
     * token, while {bid=8} with uid "7" stays as it is. A null map is returned as null.
     */
    public static HashMap<String, String> isHaveTokenFromParams(HashMap<String, String> params, String uid, String token) {
        boolean thirtyUid = false;
        if (params != null) {
            // 判断 params 中是否有 token,uid
            for (String key : params.keySet()) {
                String value = params.get(key);
                // An existing token entry wins and is never overwritten.
                if (key.equals("token")) {
                    return params;
                }
            }
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (key.equals("uid") || key.equals("bid")) {
                    if (value.equals(uid)) {
                        thirtyUid = true;
                        break;
                    }
                }
            }
            if (thirtyUid) {
                params.put("token", token);
            }
        }
        return params;
    }
    /**
     * 去掉小数末尾多余的0和小数点
     */
    public String subZeroAndDot(String num2) {
        String s = num2;
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros
        // and ".50" is returned as is. The anchored pattern removes every trailing zero, then a
        // bare trailing dot: "12.500" becomes "12.5" and "3.000" becomes "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public boolean isNetworkConnected() {
        // Returns false when there is no active network. getActivity() must be non-null, so call
        // this only while the fragment is attached.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isAvailable();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests whose tag is this fragment instance.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public UserORM getUserORM() {
        return RWMApplication.getInstance().getUserORM();
    }

    public String getUsername() {
        // Returns "" when no user record is loaded or its name is empty, and never returns null.
        if (RWMApplication.getInstance().getUserORM() == null) {
            return "";
        }
        if (TextUtils.isEmpty(RWMApplication.getInstance().getUserORM().getUsername())) {
            return "";
        }
        return RWMApplication.getInstance().getUserORM().getUsername();
    }

    public void initSpringView(SpringView springView, SpringView.OnFreshListener onFreshListener) {
        // Pull works only from the top, and the header moves along with the content.
        springView.setGive(SpringView.Give.TOP);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(onFreshListener);
        springView.setHeader(new MeituanHeader(getActivity()));
    }

    /**
     * Never returns null; an empty id gives "". With no doctor signed in it is the shop keeper's.
     */
    public String getUid() {
        if (RWMApplication.getInstance().getPersoninfoORM() == null) {
            // No doctor signed in: the shop keeper's id, if one is (the shop app's screens).
            return getUserORM() == null || getUserORM().getUid() == null ? "" : getUserORM().getUid();
        }
        if (TextUtils.isEmpty(RWMApplication.getInstance().getPersoninfoORM().getUser_id())) {
            return "";
        }
        return RWMApplication.getInstance().getPersoninfoORM().getUser_id();
    }

    public String getToken() {
        // Uses the same source order as getUid: the person record if present, otherwise the user
        // record, with "" in place of null or empty.
        if (RWMApplication.getInstance().getPersoninfoORM() == null) {
            return getUserORM() == null || getUserORM().getToken() == null ? "" : getUserORM().getToken();
        }
        if (TextUtils.isEmpty(RWMApplication.getInstance().getPersoninfoORM().getToken())) {
            return "";
        }
        return RWMApplication.getInstance().getPersoninfoORM().getToken();
    }

    public void onBack(View view) {
        getActivity().finish();
    }

    public void setTitle(String title) {
        // Title views are looked up in mView, the fragment's inflated root, and layouts without
        // head_title are skipped. A null title falls back to the activity's title.
        TextView headTitle = (TextView) mView.findViewById(R.id.head_title);
        if (headTitle != null) {
            headTitle.setText(title == null ? getActivity().getTitle() : title);
        }
    }

    public void setTitle(int titleId) {
        TextView headTitle = (TextView) mView.findViewById(R.id.head_title);
        if (headTitle != null) {
            // A resource id of 0 falls back to the activity's title.
            headTitle.setText(titleId == 0 ? getActivity().getTitle() : getString(titleId));
        }
    }

    /**
     * Shows the right-hand text button and returns it, or returns null when the layout has no
     * image_sure_tv.
     */
    public View setRightText(String srtRightText, View.OnClickListener listener) {
        TextView imageSure = (TextView) mView.findViewById(R.id.image_sure_tv);
        if (imageSure != null) {
            imageSure.setText(srtRightText);
            imageSure.setVisibility(View.VISIBLE);
            imageSure.setOnClickListener(listener);
        }
        return imageSure;
    }

    public View setLeftText(String srtRightText, View.OnClickListener listener) {
        // Replaces the back arrow by showing the left text view and hiding head_back. head_back
        // must exist whenever title_left_tv does, or its lookup returns null and the call throws.
        TextView imageSure = (TextView) mView.findViewById(R.id.title_left_tv);
        if (imageSure != null) {
            imageSure.setText(srtRightText);
            imageSure.setVisibility(View.VISIBLE);
            mView.findViewById(R.id.head_back).setVisibility(View.GONE);
            imageSure.setOnClickListener(listener);
        }
        return imageSure;
    }

    public View setRightText(int textId, View.OnClickListener listener) {
        TextView imageSure = (TextView) mView.findViewById(R.id.image_sure_tv);
        if (imageSure != null) {
            // An id of 0 shows the activity's title instead of a string resource.
            imageSure.setText(textId == 0 ? getActivity().getTitle() : getString(textId));
            imageSure.setVisibility(View.VISIBLE);
            imageSure.setOnClickListener(listener);
        }
        return imageSure;
    }

    public void setRightImg(int imageId, View.OnClickListener listener) {
        ImageView imageSure = (ImageView) mView.findViewById(R.id.image_sure);
        if (imageSure != null) {
            imageSure.setImageResource(imageId);
            imageSure.setVisibility(View.VISIBLE);
            imageSure.setOnClickListener(listener);
        }
    }

    /**
     * Page size for handView: a refresh that returns fewer items than this marks the list as fully
     * loaded.
     */
    static int pageNum = 10;

    /**
     * Applies one page of results to the adapter. Code 100 means success, and isRefresh, kept by
     * the base class, picks between replacing the list and appending to it. For example, a refresh
     * with 7 items replaces the list and loadMoreEnd marks the end, while a refresh with 10 leaves
     * load-more open.
     */
    public void handView(BaseQuickAdapter adapter, SpringView springView, int code, List<?> datas, View emptyView) {
        if (springView != null) {
            // Ends the pull or load animation first, whatever the outcome.
            springView.onFinishFreshAndLoad();
        }

        if (code == 100) {
            if (isRefresh) {
                adapter.setEnableLoadMore(false);
                if (datas != null && datas.size() > 0) {
                    adapter.setNewData(datas);
                    if (datas.size() < pageNum) {
                        adapter.setEnableLoadMore(true);
                        adapter.loadMoreEnd();
                        Log.e("gaom ", "< 10");
                    } else {
                        Log.e("gaom ", "= 10");
                        adapter.setEnableLoadMore(true);
                    }
                } else {
                    // An empty refresh clears the old rows and shows emptyView if one is given.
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
                // This append branch compares with the literal 10 rather than pageNum, so both
                // must change together. A null page counts as the end.
                if (datas == null || datas.size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }

            }

        } else {
            // On failure, a refresh clears stale rows while a failed load-more keeps what is
            // shown. Load-more is re-enabled either way.
            if (isRefresh) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }

            adapter.setEnableLoadMore(true);
        }
    }
}
