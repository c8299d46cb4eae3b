package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

/** Stand-in for Aliyun OSS's client interface. */
public interface OSS {

    /**
     * This is the only method here; the real interface declares many more.
     */
    OSSAsyncTask<ResumableUploadResult> asyncResumableUpload(
            ResumableUploadRequest request,
            OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> completedCallback);
}
