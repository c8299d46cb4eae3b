package com.alibaba.sdk.android.oss.common.auth;

/** Stand-in for Aliyun OSS's temporary credentials; the local stand-in upload checks none. */
public class OSSStsTokenCredentialProvider {

    private final String accessKeyId;
    private final String secretKeyId;
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }
}
