package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's answer from the WeChat client. */
public abstract class BaseResp {

    public int errCode;
    public String errStr;
}
