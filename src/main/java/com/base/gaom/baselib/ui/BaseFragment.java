/*
 * Abstract base fragment that wraps subclass content in a BaseLoadingPage and delays setup until
 * the fragment is both prepared and visible. onCreateView creates the page once and caches it in
 * mView. With lazy loading, the default, setup waits for lazyLoad; otherwise views are bound,
 * findView and initListener run, and loadData is called at once. setUserVisibleHint,
 * onHiddenChanged and onResume update isVisible and call onVisible or onInvisible, and onVisible
 * calls lazyLoad, whose one-time setup is guarded by isFirstLoad. The page's onCreateSuccessView
 * and onLoad hooks forward to initCustomView and initData.
 */
package com.base.gaom.baselib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.gaom.baselib.R;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.base.gaom.baselib.view.ProgressView;
import com.gyf.barlibrary.ImmersionBar;
import com.muddzdev.styleabletoastlibrary.StyleableToast;

public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    /**
     * Cleared once setup has run, in onCreateView or lazyLoad, so binding and loadData happen once
     * per created page.
     */
    private boolean isFirstLoad = true; // 第一次允许加载数据
    protected Context mContext;
    /**
     * The root view returned from onCreateView; subclass content is built inside it.
     */
    protected BaseLoadingPage mBaseLoadingPage;

    /**
     * Searches the host activity's layout, not this fragment's, and is only usable after
     * onCreateView has set mActivity; the unchecked cast fails at the call site if T is wrong.
     */
    protected <T extends View> T findActivityViewById(int id) {
        return (T) mActivity.findViewById(id);
    }

    /**
     * Cached root page; when it is already set, onCreateView returns it again instead of building
     * a new one.
     */
    public View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (mView == null) {

            KLog.e("devlog", "onCreateView");
            isFirstLoad = true;
            mActivity = getActivity();
            mContext = getActivity();
            mView = initView(inflater);
            // isPrepared is set before lazyLoad so the prepared half of its check can pass.
            isPrepared = true;
            if (setLazy()) {//延迟加载
                // lazyLoad returns early unless isVisible is already true, and in that case setup
                // waits for onVisible.
                lazyLoad();
            } else {
                isFirstLoad = false;
                unbind = ButterKnife.bind(this, mView);
                findView(mView);
                initListener();
                mBaseLoadingPage.loadData();
            }
        } else if (!setLazy()) {
            // When the cached view is reused without lazy loading, it is bound again because
            // onDestroyView unbound it.
            unbind = ButterKnife.bind(this, mView);
        }
        return mView;
    }

    private Unbinder unbind;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbind)
            unbind.unbind();
    }

    /**
     * Subclasses return false to skip the ImmersionBar setup in onResume.
     */
    protected boolean immersionEnabled() {
        return true;
    }

    public boolean isFirst;

    public int nextPage = 1;

    public boolean isRefresh = true;


    /**
     * 初始化自定义View或者做自定义请求网络时，根据返回状态修改页面状态
     */
    public void showRightPage(BaseLoadingPage.ResultState state) {
        // Usable only after onCreateView has created mBaseLoadingPage.
        mBaseLoadingPage.showRightPage(state);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void findView(View view);

    protected abstract View initCustomView(LayoutInflater inflater);


    private View initView(final LayoutInflater inflater) {
        // The page's hooks forward to the subclass: initCustomView supplies the content view and
        // initData runs when the page loads.
        mBaseLoadingPage = new BaseLoadingPage(mContext) {

            @Override
            public View onCreateSuccessView() {
                return initCustomView(inflater);
            }

            @Override
            public void onLoad() {
                initData();
            }
        };
        return mBaseLoadingPage;
    }


    protected void showProgressDialog1() {
        showProgressDialog1(R.string.loading_msg);
    }

    protected void dismissDialog() {
        hideProgressDialog1();
    }

    public final void showToast(String toast) {
        // Delegates to the host BaseActivity; a non-BaseActivity host or a detached fragment
        // throws, the catch swallows it, and no toast appears.
        try {
            ((BaseActivity) getActivity()).showToast(toast);
        } catch (Exception e) {
        }
    }

    public final void showToastShort(String toast) {
        // Behaves exactly like showToast, through the host's showToast.
        try {
            ((BaseActivity) getActivity()).showToast(toast);
        } catch (Exception e) {
        }
    }

    public void showToastStandard(String toast) {

        // Unlike BaseActivity, standard toasts are not stored here, so earlier ones are not
        // cancelled.
        StyleableToast.makeText(getActivity(), toast, R.style.toast_standard).show();

    }

    public void showToastSuccess(String toast) {

        StyleableToast.makeText(getActivity(), toast, R.style.toast_success).show();

    }


    public void showToastError(String toast) {

        StyleableToast.makeText(getActivity(), toast, R.style.toast_error).show();

    }

    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);

    }

    protected void readyGoThenKill(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
        // getActivity() is null once the fragment is detached, so this must run while attached.
        getActivity().finish();

    }

    public void readyGoWithValue(Class<? extends Activity> activity, String name, String value) {
        Intent intent = new Intent();
        intent.putExtra(name, value);
        intent.setClass(getActivity(), activity);
        startActivity(intent);

    }

    private ProgressView progressView;

    public void showProgressDialog1(int resId) {

        try {
            // An existing dialog is reused rather than replaced: when isIsrun() is false it is
            // shown again with its original message, even if resId differs.
            if (progressView != null) {
                if(!progressView.isIsrun())
                    progressView.show();
            } else {
                progressView = new ProgressView(getActivity(),
                        getResources().getString(resId));
                progressView.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideProgressDialog1() {

        if (progressView != null) {
            // The field is cleared whether or not a dismiss happened, so the next show builds a
            // new dialog.
            if (progressView.isIsrun())
                try {
                    progressView.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            progressView = null;
        }
    }


    /**
     * 是否必需用有懒加载
     */
    public boolean setLazy() {
        // Lazy by default; overriding to return false makes onCreateView build and load the
        // content straight away.
        return true;
    }

    /**
     * Fragment当前状态是否可见
     */
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        KLog.e("vis", isVisibleToUser + "");

        // When the fragment becomes visible while resumed, onResume runs again and calls
        // excVisable and immersionInit. When it becomes hidden while resumed, excVisable sees the
        // false hint and calls onInvisible. Before resume nothing happens here.
        if (isVisibleToUser) {
            if (isResumed())
                onResume();

        } else if (isResumed()) {
            excVisable();
        }
    }

    public boolean isPrepared; // 标志位，View已经初始化完成。

    /**
     * Copies the current user-visible hint into isVisible and calls the matching hook.
     */
    private void excVisable() {
        if (getUserVisibleHint()) {
            System.out.println("执行一次>>>>>>>>>>>>>>>>>");
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("vis", "onResume = " + getUserVisibleHint());
        // Same first-resume rule as BaseActivity: only later resumes reach onResumeButFirst.
        if (!isFirst) {
            isFirst = true;
        } else {
            onResumeButFirst();
        }

        // A fragment visible at resume reaches onVisible here, which is how one shown from the
        // start gets its first lazyLoad.
        if (getUserVisibleHint()) {
            excVisable();
        }


        if (getUserVisibleHint() && immersionEnabled()) {
            immersionInit();
        }
    }


    public void onResumeButFirst() {

    }

    protected void onInvisible() {

    }

    /**
     * Overrides that do not call super lose this lazyLoad call.
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void lazyLoad() {
        // Needs both flags: isPrepared comes from onCreateView and isVisible from a visibility
        // callback.
        if (!isPrepared || !isVisible) {

            return;
        }
        // One-time setup; later visibility changes pass through here without binding or loading
        // again.
        if (isFirstLoad) {

            isFirstLoad = false;
            ButterKnife.bind(this, mView);
            findView(mView);
            initListener();
            mBaseLoadingPage.loadData();
        }

    }


    /**
     * Runs on each resume while the fragment is visible and immersionEnabled() is true.
     */
    protected void immersionInit() {

        ImmersionBar.with(this).init();

    }

    public void L(Object value) {
    }


    public void L(Object key, Object value) {
    }


}
