package com.alibaba.sdk.android.oss.model;

/** Stand-in for Aliyun OSS's upload result: where the stand-in stored the object. */
public class ResumableUploadResult {

    private final String objectKey;
    private final String location;

    public ResumableUploadResult(String objectKey, String location) {
        this.objectKey = objectKey;
        this.location = location;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getLocation() {
        return location;
    }
}
