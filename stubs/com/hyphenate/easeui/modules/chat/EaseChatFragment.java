// Stand-in for com.hyphenate.easeui.modules.chat.EaseChatFragment (Easemob UI kit, which needs the
// device-only chat SDK): a plain chat screen over the in-memory conversations, built in code.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.MsgEvent;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;

import de.greenrobot.event.EventBus;

/**
 * Shows the conversation with the user named by the "conversationId" argument (one line per
 * message: the sender's nickname, then the text), with an input field and a send button. Sending
 * adds a text message from the current user to that conversation and shows it. The other
 * arguments the app passes are not read. No messages arrive from others: there is no server.
 * As in the app's own build of the kit, the input bar has an end-consultation button ("结束问诊"),
 * which posts MsgEvent 1001 (with the conversation id) on the EventBus for the hosting screen.
 */
public class EaseChatFragment extends Fragment {
    private String conversationId;
    private ScrollView scrollView;
    private LinearLayout messageList;
    private EditText inputView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments();
        conversationId = args == null ? null : args.getString("conversationId");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        scrollView = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputView = new EditText(context);
        inputView.setHint("请输入消息");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> sendTextMessage(inputView.getText().toString()));
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button endButton = new Button(context);
        endButton.setText("结束问诊");
        endButton.setOnClickListener(v -> EventBus.getDefault().post(new MsgEvent(1001, conversationId)));
        inputBar.addView(endButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        showMessages();
        return root;
    }

    /** Blank text is not sent. */
    private void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, conversationId));
        inputView.setText("");
        showMessages();
    }

    private void showMessages() {
        messageList.removeAllViews();
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation(conversationId)) {
            TextView line = new TextView(getContext());
            line.setText(displayName(message.getFrom()) + "：" + message.getText());
            line.setPadding(24, 12, 24, 12);
            messageList.addView(line);
        }
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    /**
     * The nickname from EaseIM's user provider, else the user name. A message sent while no user
     * was logged in shows as "我".
     */
    private String displayName(String username) {
        if (username == null) {
            return "我";
        }
        EaseUserProfileProvider provider = EaseIM.getInstance().getUserProvider();
        EaseUser user = provider == null ? null : provider.getUser(username);
        return user != null && user.getNickname() != null ? user.getNickname() : username;
    }
}
