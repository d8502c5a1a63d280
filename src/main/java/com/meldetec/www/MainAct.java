/*
 * Hosts a single chat screen: onCreate sets the layout, starts the chat client and its UI kit with
 * default options, then adds one EaseChatFragment for a fixed conversation into the container.
 */
package com.meldetec.www;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.modules.chat.EaseChatFragment;

public class MainAct extends AppCompatActivity {

    private EaseChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        EMOptions options = new EMOptions();
        EMClient.getInstance().init(this, options);//初始化SDK
        EaseIM.getInstance().init(this, options);//初始化语聊UI

        // On recreation the fragment manager restores the fragment that is already there, so
        // adding another would stack a duplicate.
        if (savedInstanceState != null) return;
        chatFragment = new EaseChatFragment();
        Bundle args = new Bundle();
        args.putString("conversationId", "10001");
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, chatFragment)
                .commit();
    }
}
