package com.alibaba.sdk.android.oss;

/** Stand-in for Aliyun OSS's error on this side: the file could not be read or written, or the task was cancelled. */
public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
