package com.hyphenate.easeui.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/** Stand-in for EaseUI's message list: one plain row per message of the conversation. */
public class EaseChatMessageList extends ListView {

    private EMConversation conversation;
    private final ArrayAdapter<String> rows;

    public EaseChatMessageList(Context context) {
        super(context);
        rows = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        setAdapter(rows);
    }

    /**
     * Takes the conversation itself, where EaseUI's init takes the user name, chat type and row
     * provider and looks the conversation up.
     */
    public void init(EMConversation conversation) {
        this.conversation = conversation;
        refresh();
    }

    public EMMessage getItem(int position) {
        return conversation.getAllMessages().get(position);
    }

    /** Shows the conversation's messages again. */
    public void refresh() {
        rows.clear();
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                rows.add(message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "[" + message.getType() + "]");
            }
        }
    }
}
