package com.hyphenate.chat;

/** Stand-in for a Hyphenate IM message: its id, type and body. */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    private final String msgId;
    private final Type type;
    private final EMMessageBody body;

    /**
     * Real messages come only from factories such as createTxtSendMessage.
     */
    public EMMessage(String msgId, Type type, EMMessageBody body) {
        this.msgId = msgId;
        this.type = type;
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
