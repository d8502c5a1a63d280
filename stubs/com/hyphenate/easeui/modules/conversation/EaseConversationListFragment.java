// Stand-in for com.hyphenate.easeui.modules.conversation.EaseConversationListFragment (Easemob UI
// kit, which needs the device-only chat SDK): lists the in-memory conversations, built in code.
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;
import java.util.Map;

/**
 * One row per conversation: the peer's user name and the text of the last message. The list is
 * read again on each onResume.
 */
public class EaseConversationListFragment extends Fragment {
    private LinearLayout conversationList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scrollView = new ScrollView(context);
        conversationList = new LinearLayout(context);
        conversationList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(conversationList);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationList.removeAllViews();
        for (Map.Entry<String, List<EMMessage>> entry : EMClient.getInstance().chatManager().getAllConversations().entrySet()) {
            List<EMMessage> messages = entry.getValue();
            TextView row = new TextView(getContext());
            row.setText(entry.getKey() + "\n" + messages.get(messages.size() - 1).getText());
            row.setPadding(24, 16, 24, 16);
            conversationList.addView(row);
        }
    }
}
