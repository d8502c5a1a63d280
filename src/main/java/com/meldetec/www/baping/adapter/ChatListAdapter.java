/*
 * Fills each row of item_chat_list from a ChatMsgBean with the patient, age and problem text. It
 * starts from an empty list and shows whatever data is later set on the adapter.
 */
package com.meldetec.www.baping.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldetec.www.R;
import com.meldetec.www.data.ChatMsgBean;

import java.util.ArrayList;

/**
 * Rows of the doctor's consultation list: the patient, their age and the problem they describe.
 */
public class ChatListAdapter extends BaseQuickAdapter<ChatMsgBean, BaseViewHolder> {

    public ChatListAdapter(Context context) {
        super(R.layout.item_chat_list, new ArrayList<ChatMsgBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsgBean item) {
        // age is a String, so this calls the CharSequence overload of setText and not the one that
        // takes a string resource id.
        helper.setText(R.id.tvPatient, item.getThe_patient())
                .setText(R.id.tvAge, item.getAge())
                .setText(R.id.tvProblem, item.getProblem_description());
    }
}
