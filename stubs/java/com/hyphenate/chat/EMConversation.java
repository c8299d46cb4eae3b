package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stand-in for a Hyphenate IM conversation: the messages with one user, none from a server. */
public class EMConversation {

    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<>();

    public EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    /** The user name of the other side. */
    public String conversationId() {
        return conversationId;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public void removeMessage(String msgId) {
        for (Iterator<EMMessage> i = messages.iterator(); i.hasNext(); ) {
            if (i.next().getMsgId().equals(msgId)) {
                i.remove();
            }
        }
    }
}
