package com.alibaba.sdk.android.oss;

/** Stand-in for Aliyun OSS's error from the storage service; the local stand-in never gives one. */
public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
