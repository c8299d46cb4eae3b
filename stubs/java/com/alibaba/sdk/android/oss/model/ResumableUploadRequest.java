package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

/** Stand-in for Aliyun OSS's resumable upload request: which file goes to which object. */
public class ResumableUploadRequest {

    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    /**
     * This folder is stored but never read in this stub; the OSS SDK keeps its resume records in
     * it.
     */
    private final String recordDirectory;
    private boolean deleteUploadOnCancelling = true;
    private OSSProgressCallback<ResumableUploadRequest> progressCallback;

    public ResumableUploadRequest(String bucketName, String objectKey, String uploadFilePath, String recordDirectory) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
        this.recordDirectory = recordDirectory;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public void setDeleteUploadOnCancelling(boolean deleteUploadOnCancelling) {
        this.deleteUploadOnCancelling = deleteUploadOnCancelling;
    }

    public boolean getDeleteUploadOnCancelling() {
        return deleteUploadOnCancelling;
    }

    public void setProgressCallback(OSSProgressCallback<ResumableUploadRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public OSSProgressCallback<ResumableUploadRequest> getProgressCallback() {
        return progressCallback;
    }
}
