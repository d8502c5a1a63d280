/*
 * Shows a list of advert images fetched from the server, each opening its link in WebActivity when
 * tapped. When a user is stored and that user's is_enter is not "1", the list also gets a footer
 * apply button whose label and action follow that status. initAdapter, called from findView,
 * builds the adapter and picks the title bar's right button from the stored user. initData loads
 * the adverts. onResume and the "审核中" click call getStatusRequest, which rewrites the stored user
 * from the response and then either moves to ShopMainActivity or relabels the footer. isOnclick is
 * shared between that click and the response so the toast appears only for a check the user asked
 * for.
 */
package com.meldetec.www.module.ad;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.AdData;
import com.meldetec.www.data.GetStatusData;
import com.meldetec.www.data.UserORM;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.event.LoginOutEvent;
import com.meldetec.www.function.html5.WebActivity;
import com.meldetec.www.module.home.ShopMainActivity;
import com.meldetec.www.module.login.LoginActivity;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Footer inflated by addHeadView; it stays null unless initAdapter found a stored user whose
     * is_enter is not "1".
     */
    View headView;
    /**
     * Set true only by the "审核中" click and reset to false in onResume, so the status response can
     * tell a user-triggered check from an automatic one.
     */
    boolean isOnclick;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.head).statusBarDarkFont(true).init();
    }

    @Override
    protected void findView(View view) {
        mRecyclerView = view.findViewById(R.id.main_view);
        initAdapter();
    }

    @Override
    protected void initListener() {
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_ad_list, null);
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the status on every return to this page for a user who has not reached "1",
        // clearing isOnclick first so this background check shows no toast.
        if (getUserORM() != null) {
            if (!getUserORM().getIs_enter().equals("1")) {
                isOnclick = false;
                getStatusRequest();
            }
        }
    }

    private void initAdapter() {
        // Starts empty; rows are filled later from the advert response, and each cover path is
        // prefixed with HttpService.IMG to form the image address.
        pullToRefreshAdapter = new BaseQuickAdapter<AdData.DataBean, BaseViewHolder>(R.layout.item_ad_list, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, AdData.DataBean item) {
                ImageView imageView = helper.getView(R.id.image);
                if (!TextUtils.isEmpty(item.getCover_img())) {
                    GlideUtil.getInstance().loadLocalImage(getActivity(), imageView, HttpService.IMG + item.getCover_img());
                }
            }
        };
        // With load more off, the adapter does not trigger onLoadMoreRequested on scroll, so the
        // list comes from the single advert request.
        pullToRefreshAdapter.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // No stored user, or a user whose is_enter is "1", gets only a login button and no footer;
        // any other stored user gets a logout button and the apply footer.
        if (getUserORM() != null) {
            if (!getUserORM().getIs_enter().equals("1")) {
                setRightText("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the stored user from the database, the application and the push
                        // alias, and announces the logout through RxBus before detaching the
                        // footer and opening LoginActivity.
                        new UserDao(mContext).deleteAll();
                        RWMApplication.getInstance().setUserORM(null);
                        RxBus.getDefault().post(new LoginOutEvent());
                        RWMApplication.instance.setAlias("", getActivity());
                        pullToRefreshAdapter.removeFooterView(headView);
                        readyGo(LoginActivity.class);
                    }
                });
                addHeadView();
                if (getUserORM() != null) {
                    // Status "3" relabels the footer button set up by addHeadView and makes it
                    // re-check the status instead of opening ApplyActivity.
                    if (getUserORM().getIs_enter().equals("3")) {
                        TextView apply = headView.findViewById(R.id.apply);
                        apply.setText("审核中");
                        apply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog1();
                                isOnclick = true;
                                getStatusRequest();
                            }
                        });
                    }
                }
            } else {
                setRightText("登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        readyGo(LoginActivity.class);
                    }
                });
            }
        } else {
            setRightText("登录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    readyGo(LoginActivity.class);
                }
            });
        }

        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is taken from the adapter's data list, so the tapped row's link_url
                // is opened.
                List<AdData.DataBean> list = adapter.getData();
                goWeb(list.get(position).getLink_url());
            }
        });
    }

    private void goWeb(String link_url) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebActivity.class);
        intent.putExtra("url", link_url);
        // A single-space title is sent as the page title.
        intent.putExtra("title", " ");
        startActivity(intent);
    }

    private void addHeadView() {
        // The RecyclerView's parent is passed only for layout parameters; attachToRoot is false
        // because the adapter inserts the view itself.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.ad_head, (ViewGroup) mRecyclerView.getParent(), false);
        TextView apply = headView.findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(ApplyActivity.class);
            }
        });

        // Added as a footer, so the apply button sits below the adverts.
        pullToRefreshAdapter.addFooterView(headView);

    }

    @Override
    public void onLoadMoreRequested() {
        // Sets the inherited paging fields, but getCollectInfoByTypeRequest builds its parameter
        // map empty and sends no page number.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }

    private void getCollectInfoByTypeRequest() {
        HashMap<String, String> map = new HashMap<>();
        post(HttpService.getAdvert, map, AdData.class, false, new INetCallBack<AdData>() {
            @Override
            public void onSuccess(AdData data) {
                if (data != null) {
                    // The response code and advert list go to the inherited handView together with
                    // the adapter; a null response only closes the dialog.
                    handView(pullToRefreshAdapter, null, data.getCode(), data.getData(), null);
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                dismissDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object obj) {

            }
        });
    }

    private void getStatusRequest() {
        HashMap paramsMap = new HashMap();
        // The user id is sent as a string; appending "" converts the value that getUid returns.
        paramsMap.put("id", getUid() + "");
        post(HttpService.getStatus, paramsMap, GetStatusData.class, false, new INetCallBack<GetStatusData>() {
            @Override
            public void onSuccess(GetStatusData data) {
                // Closes the progress dialog opened by the "审核中" click; onAfter and onError close
                // it as well.
                dismissDialog();
                if (data != null && data.getData() != null && getActivity() != null && getUserORM() != null) {
                    // Relies on a stored user; the user may have logged out while the request
                    // was in flight, so the update is skipped then.
                    UserORM userORM = getUserORM();

                    // Copies the server's view of the account onto the stored user, so later
                    // onResume and initAdapter checks see the new is_enter.
                    userORM.setUid(data.getData().getId());
                    userORM.setIs_enter(data.getData().getIs_enter());
                    userORM.setHead_pic(data.getData().getPhoto());
                    userORM.setNick_name(data.getData().getNickname());
                    userORM.setToken(data.getData().getToken());
                    userORM.setIs_delivery(data.getData().getIs_delivery());
                    userORM.setSend_price(data.getData().getSend_price());
                    UserDao dao = new UserDao(mContext);
                    // Deleting all rows before adding keeps a single user record in the table, and
                    // the application's cached user is replaced to match.
                    dao.deleteAll();
                    dao.add(userORM);
                    RWMApplication.getInstance().setUserORM(userORM);
                    // "1" leaves for ShopMainActivity and closes this page.
                    if (data.getData().getIs_enter().equals("1")) {
                        readyGoThenKill(ShopMainActivity.class);
                    } else if (data.getData().getIs_enter().equals("2")) {
                        // Only relabels when the footer exists, which initAdapter decides from the
                        // status at creation time, so a user without the footer sees no button
                        // here.
                        if (pullToRefreshAdapter.getFooterLayoutCount() > 0) {
                            if (headView != null) {
                                TextView apply = headView.findViewById(R.id.apply);
                                apply.setText("申请入驻");
                                apply.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        readyGo(ApplyActivity.class);
                                    }
                                });
                            }
                        }
                    } else if (data.getData().getIs_enter().equals("3")) {
                        // Example: a click on "审核中" sets isOnclick, the server still answers "3",
                        // and the toast appears; the same answer from onResume shows nothing.
                        if (isOnclick) {
                            showToast("审核中");
                        }
                        if (pullToRefreshAdapter.getFooterLayoutCount() > 0) {
                            if (headView != null) {
                                TextView apply = headView.findViewById(R.id.apply);
                                apply.setText("审核中");
                                apply.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showProgressDialog1();
                                        isOnclick = true;
                                        getStatusRequest();
                                    }
                                });
                            }
                        }
                    }

                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                dismissDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object obj) {
                // Also closes the dialog after the request finishes.
                dismissDialog();
            }
        });
    }
}
