package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * Stand-in for EaseUI's contact lookup. The IM stand-in holds no contacts and no profile provider
 * is registered, so every lookup gives null.
 */
public class EaseUserUtils {

    public static EaseUser getUserInfo(String username) {
        return null;
    }
}
