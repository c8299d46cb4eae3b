package com.hyphenate.chat;

import java.util.Collections;
import java.util.Map;

/** Stand-in for Hyphenate IM's chat manager: no server, so no conversations and nothing unread. */
public class EMChatManager {

    public int getUnreadMsgsCount() {
        return 0;
    }

    public void loadAllConversations() {
    }

    /** The conversations by user name: none. */
    public Map<String, EMConversation> getAllConversations() {
        return Collections.emptyMap();
    }
}
