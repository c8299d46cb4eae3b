package com.hyphenate.chat;

/** Stand-in for Hyphenate IM's chat manager: no server, so no conversations and nothing unread. */
public class EMChatManager {

    public int getUnreadMsgsCount() {
        return 0;
    }

    public void loadAllConversations() {
    }
}
