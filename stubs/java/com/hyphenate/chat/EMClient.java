package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for Hyphenate IM's client: no IM server is behind it, so it never connects, a login
 * answers with an error and there are no messages.
 */
public class EMClient {

    /** The error code a login gets: the server can't be reached. */
    public static final int SERVER_NOT_REACHABLE = 300;

    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public void login(String username, String password, EMCallBack callback) {
        callback.onError(SERVER_NOT_REACHABLE, "no IM server");
    }

    public int logout(boolean unbindToken) {
        return 0;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
