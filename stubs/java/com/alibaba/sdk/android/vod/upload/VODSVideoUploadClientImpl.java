package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

/**
 * Stand-in for Aliyun VOD's short-video upload client: the app uploads through the OSS stand-in,
 * so there is nothing to set up here.
 */
public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
    }
}
