package com.hyphenate.chat;

/** Stand-in for Hyphenate IM's message body. */
public abstract class EMMessageBody {
}
