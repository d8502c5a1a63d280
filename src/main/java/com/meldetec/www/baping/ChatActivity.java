/*
 * Hosts the chat screen for one conversation. actionStart packs the conversation id, chat type,
 * patient name, age, description and consultation id into an intent. onCreate copies most of these
 * into an EaseChatFragment's arguments and adds the fragment to the container. While alive the
 * activity listens on the default EventBus. A MsgEvent with code 1001 makes it call the
 * finish-chat endpoint with the consultation id, and either outcome is answered with a MsgEvent of
 * code 1002 carrying the response or the error message.
 */
package com.meldetec.www.baping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.base.gaom.baselib.view.ProgressView;
import com.hyphenate.easeui.model.MsgEvent;
import com.hyphenate.easeui.modules.chat.EaseChatFragment;
import com.hyphenate.easeui.ui.base.EaseBaseActivity;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.net.HttpUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.SingleObserver;

import java.util.HashMap;

public class ChatActivity extends EaseBaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it points at the open chat screen and is null
     * when none is open.
     */
    public static ChatActivity activityInstance;
    private EaseChatFragment chatFragment;
    String toChatUsername;
    private ProgressView progressView;


    public static void actionStart(Context context, String userId, int chatType, String userName, String age, String detail, String interrogation_id) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversationId", userId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("userName", userName);
        intent.putExtra("age", age);
        intent.putExtra("detail", detail);
        intent.putExtra("interrogation_id", interrogation_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        EventBus.getDefault().register(this);
        setFitSystemForTheme(true);
        activityInstance = this;
        //get user id or group id
        toChatUsername = getIntent().getExtras().getString("conversationId");
        chatFragment = new EaseChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("conversationId", toChatUsername);
        bundle.putInt("chatType", getIntent().getExtras().getInt("chatType"));
        bundle.putString("age", getIntent().getExtras().getString("age"));
        bundle.putString("userName", getIntent().getExtras().getString("userName"));
        bundle.putString("detail", getIntent().getExtras().getString("detail"));

        chatFragment.setArguments(bundle);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier fragment, and adding another one would stack a second fragment in
        // the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    public void onEventMainThread(MsgEvent event) {
        switch (event.getCode()) {
            case 1001:
                exitChat();
                break;
        }
    }

    private void exitChat() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        // interrogation_id is read from the activity's intent here. It is not among the fragment
        // arguments.
        map.put("interrogation_id", getIntent().getStringExtra("interrogation_id"));
        post(HttpService.finishChat, map, false, new BaseSingleObserver<String>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(String o) {
                hideProgressDialog1();
                // Code 1002 is posted after both success and failure, so listeners learn that the
                // finish attempt is over either way. A failure also shows its message as a toast.
                MsgEvent msgEvent = new MsgEvent(1002, o);
                EventBus.getDefault().post(msgEvent);
            }

            @Override
            protected void onErrorFailure(String msg) {
                hideProgressDialog1();
                ToastUtil.showToast(msg);
                MsgEvent msgEvent = new MsgEvent(1002, msg);
                EventBus.getDefault().post(msgEvent);
            }
        });
    }


    /**
     * The isShow argument is not passed on. postSingle always receives false and forwards the url,
     * the map and the callback to HttpUtil.post with this activity.
     */
    public <T> void post(String url, HashMap<String, String> map, boolean isShow, SingleObserver<String> callBack) {
        this.postSingle(false, url, map, callBack);
    }

    public <T> void postSingle(final boolean isShow, final String url, HashMap<String, String> map, SingleObserver<String> callBack) {
        HttpUtil.post(this, url, map, callBack);
    }

    public void showProgressDialog1() {
        // Any dialog already held is hidden first, so at most one ProgressView is referenced. A
        // failure while creating or showing it is swallowed and leaves the screen without a
        // dialog.
        if (this.progressView != null) {
            this.hideProgressDialog1();
        }

        try {
            this.progressView = new ProgressView(this, this.getResources().getString(R.string.loading_msg));
            this.progressView.show();
        } catch (Exception e) {
        }

    }


    public void hideProgressDialog1() {
        if (this.progressView != null) {
            // dismiss is tried only while isIsrun reports true, but the reference is dropped in
            // either case, so the next show starts fresh.
            if (this.progressView.isIsrun()) {
                try {
                    this.progressView.dismiss();
                } catch (Exception e) {
                }
            }

            this.progressView = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        activityInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // For the same conversation id the new intent goes to the base class and the screen stays.
        // For a different id this screen finishes and a new one starts: an open chat with user_7
        // that receives user_9 is replaced by a chat with user_9. toChatUsername must be non-null
        // for the equals call.
        String username = intent.getStringExtra("conversationId");
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // Back finishes this activity directly rather than taking the base class's back handling.
        finish();
    }

    public String getToChatUsername() {
        return toChatUsername;
    }
}
