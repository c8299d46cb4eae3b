package com.umeng.message.entity;

import java.util.Map;

/** Stand-in for a Umeng push message: the extra key/values the sender attached. */
public class UMessage {

    public Map<String, String> extra;
}
