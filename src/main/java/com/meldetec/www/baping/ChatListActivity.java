/*
 * Lists the doctor's online consultations and opens a chat for the one tapped. Every onResume
 * posts type doctor to the consultation-list endpoint and replaces the adapter's data with the
 * result. Pull-to-refresh reaches the same fetch by calling onResume directly. The refresh flag is
 * set only by that swipe and suppresses the progress dialog, and a successful fetch clears it
 * again. A tapped row starts ChatActivity and installs an EaseIM user provider that supplies the
 * name and avatar for both sides of the chat.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.baping.adapter.ChatListAdapter;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.ChatMsgBean;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;
import java.util.List;

public class ChatListActivity extends BaseActivity {

    @BindView(R.id.rvMsg)
    RecyclerView rvMsg;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Fragment currently shown in frameLayout by showFragment. It is null until the first call.
     */
    private Fragment mCurrentFragment;
    private EaseConversationListFragment detailCommentFragment;

    private ChatListAdapter adapter;
    private boolean refresh=false;

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("在线问诊");
        adapter = new ChatListAdapter(this);
        // The empty view is inflated with the list's parent for layout params but is not attached
        // to it. The adapter shows it while its data list is empty.
        View emptyView = LayoutInflater.from(mContext).inflate(
                R.layout.ease_layout_default_no_conversation_data, (ViewGroup) rvMsg.getParent(), false);
        adapter.setEmptyView(emptyView);
        rvMsg.setAdapter(adapter);
        // Places the refresh spinner between 50 and 100 pixels from the top. The false argument
        // means the spinner does not scale.
        refreshLayout.setProgressViewOffset(false, 50, 100);
        refreshLayout.setOnRefreshListener(() -> {
            refresh=true;
            // Calling onResume here reruns the whole fetch, including the super.onResume call.
            onResume();
        });
    }

    @Override
    protected void initListener() {

        adapter.setOnItemClickListener((adapter, view, position) -> {
            ChatMsgBean chatMsgBean = (ChatMsgBean) adapter.getData().get(position);
            // The conversation id is user_ plus the patient's user id, so user_id 42 becomes
            // user_42. The chat type is 1, and the row id, turned into a string, becomes the
            // consultation id.
            ChatActivity.actionStart(mContext, "user_" + chatMsgBean.getUser_id(), 1, chatMsgBean.getThe_patient(), chatMsgBean.getAge(), chatMsgBean.getProblem_description(), chatMsgBean.getId() + "");
            // The provider is replaced on every tap and captures the tapped row. It answers the
            // current user from the app's stored profile and every other name from that row. Both
            // avatar paths are prefixed with IP_Host.
            EaseIM.getInstance().setUserProvider(username -> {
                if (username.equals(EMClient.getInstance().getCurrentUser())) {
                    EaseUser userInfo = new EaseUser(username);
                    userInfo.setNickname(RWMApplication.getInstance().getPersoninfoORM().getNickname());
                    userInfo.setAvatar(HttpService.IP_Host + RWMApplication.getInstance().getPersoninfoORM().getAvatar());
                   return userInfo;
                } else {
                    EaseUser userInfo = new EaseUser(username);
                    userInfo.setNickname(chatMsgBean.getName());
                    userInfo.setAvatar(HttpService.IP_Host + chatMsgBean.getUser_avatar());
                    return userInfo;
                }
            });
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Swipe refreshes skip the dialog.
        if (!refresh) {
            showProgressDialog1();
        }
        getToken();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "doctor");
        post(HttpService.interroList, map, false, new BaseSingleObserver<List<ChatMsgBean>>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(List<ChatMsgBean> chatMsgBeans) {
                // Both outcomes stop the swipe indicator and hide the dialog. Only success clears
                // refresh and swaps in the new list.
                refreshLayout.setRefreshing(false);
                hideProgressDialog1();
                refresh = false;
               adapter.setNewData(chatMsgBeans);
            }

            @Override
            protected void onErrorFailure(String msg) {
                refreshLayout.setRefreshing(false);
                hideProgressDialog1();

                showToast(msg);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the content view, so it runs after super.onCreate. rvMsg and refreshLayout
        // are null before this line.
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chatlist2;
    }

    @Override
    protected void initData() {

    }

    private void showFragment(Fragment targetFragment, String tag) {
        // Showing the fragment that is already current does nothing. Otherwise the current one is
        // hidden, and the target is added with the tag the first time and only shown afterwards.
        // The target becomes current before the commit.
        if (targetFragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.frameLayout, targetFragment, tag);
        } else {
            transaction.show(targetFragment);
        }
        mCurrentFragment = targetFragment;
        transaction.commit();

    }

    private void showdetailCommentFragmentFragment() {
        // The fragment is created once and reused, so repeated calls show the same instance under
        // the tag PersonFragment.
        if (null == detailCommentFragment) {
            detailCommentFragment = new EaseConversationListFragment();
        }
        showFragment(detailCommentFragment, "PersonFragment");
    }


}
