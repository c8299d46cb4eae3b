package com.baidu.wallet.core.utils;

/** Stand-in for Baidu wallet's text helper. */
public class EncodeUtils {

    /** The text with each character outside ASCII written as a \\uXXXX escape. */
    public static String utf8ToUnicode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c < 128) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.toString();
    }
}
