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
        super(R.layout.baselib_item_chat_list, new ArrayList<ChatMsgBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsgBean item) {
        helper.setText(R.id.baselib_chat_patient, item.getThe_patient())
                .setText(R.id.baselib_chat_age, item.getAge())
                .setText(R.id.baselib_chat_problem, item.getProblem_description());
    }
}
