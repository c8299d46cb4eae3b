package com.hyphenate.chat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Hyphenate IM's chat manager: no server, so nothing unread and no conversation unless a test's
 * own call puts one in.
 */
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    public int getUnreadMsgsCount() {
        return 0;
    }

    public void loadAllConversations() {
    }

    /** The conversations by user name. */
    public Map<String, EMConversation> getAllConversations() {
        return Collections.unmodifiableMap(conversations);
    }

    /** For tests only: the store behind getAllConversations(), as if the server had delivered messages. */
    public Map<String, EMConversation> conversationsForTest() {
        return conversations;
    }
}
