package com.alibaba.sdk.android.vod.upload;

/** Stand-in for Aliyun VOD's short-video upload client. */
public interface VODSVideoUploadClient {

    void init();
}
