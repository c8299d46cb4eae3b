package com.hyphenate.easeui.widget.chatrow;

/** Stand-in for EaseUI's provider of custom chat rows; the stand-in chat list shows plain rows. */
public interface EaseCustomChatRowProvider {
}
