package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for Umeng share's service. No share platform or account is behind it: it keeps the
 * content it is given, and a post answers the listener with NOT_SHARED.
 */
public class UMSocialService {

    /** The result code of a post: nothing was shared (200 would mean shared). */
    public static final int NOT_SHARED = 40000;

    private static final SocializeConfig CONFIG = new SocializeConfig();
    private final SocializeEntity entity = new SocializeEntity();
    private BaseShareContent shareMedia;

    /** The settings, one for all services, as the platform handlers are added to the SDK. */
    public SocializeConfig getConfig() {
        return CONFIG;
    }

    public void setShareMedia(BaseShareContent shareMedia) {
        this.shareMedia = shareMedia;
    }

    public BaseShareContent getShareMedia() {
        return shareMedia;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, NOT_SHARED, entity);
    }

    /** Posts answer only the listener passed to postShare. */
    public void registerListener(SocializeListeners.SnsPostListener listener) {
    }

    /** Nothing is kept by registerListener, so there is nothing to remove. */
    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
    }

    /** No platform is authorised, so there is nothing to remove. */
    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        listener.onComplete(200, entity);
    }
}
