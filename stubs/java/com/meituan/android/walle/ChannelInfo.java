package com.meituan.android.walle;

/** Stand-in for walle's channel info: the channel an APK was packed for. */
public class ChannelInfo {

    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
