package com.hyphenate.easeui;

/** Stand-in for EaseUI's constants: the argument key of the user a chat is with. */
public class EaseConstant {

    public static final String EXTRA_USER_ID = "userId";
}
