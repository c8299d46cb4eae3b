/*
 * Wraps a social-sharing SDK with static helpers that post a ShareBean to WeChat friends, WeChat
 * Moments or QQ, plus an SMS composer intent and an authorization-removal call. Each share helper
 * builds an SnsPostListener that removes itself on completion and maps result code 200 to
 * UxinShareListener.onSuccess and any other code to onFail. It then registers the platform handler
 * with the SDK, picks a bitmap image over a URL image, sets platform-specific content on the
 * shared mController and posts it. Because mController is one static service, each share's media
 * setting replaces the one set by the share before it.
 */
package com.solrino.goodcar.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.solrino.goodcar.bean.ShareBean;
import com.solrino.utils.Prompt;

public class ShareAllUtils {

    /**
     * Share service keyed by ShareConfig.DESCRIPTOR; all three share helpers set their media and
     * register their listeners on this one object.
     */
    private static final UMSocialService mController = UMServiceFactory.getUMSocialService(ShareConfig.DESCRIPTOR);
    /**
     * Separate service under the login descriptor, used only by logout to remove a platform
     * authorization.
     */
    public final static UMSocialService umSocialService = UMServiceFactory.getUMSocialService(ShareConfig.UMENG_LOGIN);

    /** 微信好友 */
    public static void shareWX(Context mContext, ShareBean mbean, final UxinShareListener listener) {

        // Removes itself from mController on its first completion; only eCode 200 counts as
        // success, and every other code goes to onFail with the same platform name.
        SocializeListeners.SnsPostListener controller = new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                mController.unregisterListener(this);
                String showText = platform.toString();
                if (eCode == 200) {
                    Log.v("share-log", showText + "执行成功share-log");
                    listener.onSuccess(showText);
                } else {
                    Log.v("share-log", showText + "执行失败share-log");
                    listener.onFail(showText);
                }
            }
        };

        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(mContext, ShareConfig.appId, ShareConfig.appSecret);
        // The WeChat handler is added to the SDK before the installed-client check below queries
        // the SDK config.
        wxHandler.addToSocialSDK();

        // When this check fails nothing is posted and the listener is never called, so
        // CustomShareBoard is not dismissed by a result.
        if (mController.getConfig().getSsoHandler(10086)
                .isClientInstalled()) {

            UMImage urlImage;
            // A bitmap takes precedence over a URL image when the bean holds both.
            if (mbean.getBitmapImage() != null) {
                urlImage = new UMImage(mContext, mbean.getBitmapImage());
            } else {
                urlImage = new UMImage(mContext, mbean.getUrlImage());
            }
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setTitle(mbean.getTitle());
            weixinContent.setShareContent(mbean.getShareContent());
            weixinContent.setTargetUrl(mbean.getTargetUrl());
            weixinContent.setShareImage(urlImage);
            mController.setShareMedia(weixinContent);
            mController.postShare(mContext, SHARE_MEDIA.WEIXIN, controller);
            // The listener is passed to postShare and also registered on mController; its first
            // completion unregisters it.
            mController.registerListener(controller);
            // The SDK's own toast is turned off, leaving user feedback to the UxinShareListener.
            mController.getConfig().closeToast();

        } else {
            Prompt.showToast("您没有安装微信!无法进行微信分享");
        }

    }

    /** qq */
    public static void shareQQ(Context mContext, ShareBean mbean, final UxinShareListener listener) {

        SocializeListeners.SnsPostListener controller = new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                mController.unregisterListener(this);
                String showText = platform.toString();
                if (eCode == 200) {
                    Log.v("share-log", showText + "执行成功share-log");
                    listener.onSuccess(showText);
                } else {
                    Log.v("share-log", showText + "执行失败share-log");
                    listener.onFail(showText);
                }
            }
        };

        // 添加qq平台
        // 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext, ShareConfig.appQQId,
                ShareConfig.appQQKey);
        qqSsoHandler.addToSocialSDK();
        UMImage urlImage;
        if (mbean.getBitmapImage() != null) {
            urlImage = new UMImage(mContext, mbean.getBitmapImage());
        } else {
            urlImage = new UMImage(mContext, mbean.getUrlImage());
        }

        // Carries the same four fields as the WeChat friends content, set on a QQShareContent.
        QQShareContent weixinContent = new QQShareContent();
        weixinContent.setTitle(mbean.getTitle());
        weixinContent.setShareContent(mbean.getShareContent());
        weixinContent.setTargetUrl(mbean.getTargetUrl());
        weixinContent.setShareImage(urlImage);
        mController.setShareMedia(weixinContent);
        mController.postShare(mContext, SHARE_MEDIA.QQ, controller);
        mController.registerListener(controller);
        mController.getConfig().closeToast();

    }

    /** 微信朋友圈 */
    public static void shareWXCircle(final Context mContext, ShareBean mbean, final UxinShareListener listener) {

        SocializeListeners.SnsPostListener controller = new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

                mController.unregisterListener(this);
                String showText = platform.toString();
                if (eCode == 200) {
                    Log.v("share-log", showText + "执行成功share-log");
                    listener.onSuccess(showText);
                } else {
                    Log.v("share-log", showText + "执行失败share-log");
                    listener.onFail(showText);
                }
            }
        };
        // Uses the same app credentials as the friends share; the circle flag set next is what
        // sets this handler apart.
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext, ShareConfig.appId, ShareConfig.appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // This helper also makes no installed-client check before posting.
        UMImage urlImage;
        if (mbean.getBitmapImage() != null) {
            urlImage = new UMImage(mContext, mbean.getBitmapImage());
        } else {
            urlImage = new UMImage(mContext, mbean.getUrlImage());
        }
        CircleShareContent circleMedia = new CircleShareContent();
        // Both title and body take getShareContent(); the bean's title is not used for Moments.
        circleMedia.setTitle(mbean.getShareContent());
        circleMedia.setShareContent(mbean.getShareContent());
        circleMedia.setTargetUrl(mbean.getTargetUrl());
        circleMedia.setShareImage(urlImage);
        mController.setShareMedia(circleMedia);
        mController.postShare(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, controller);
        mController.registerListener(controller);
        mController.getConfig().closeToast();

    }

    /** 短信 */
    public static void smsShare(Activity act, String sharecontent) {
        // An smsto: URI with no number opens an SMS composer with the body prefilled and the
        // recipient left empty; startActivity throws ActivityNotFoundException if no app handles
        // it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", sharecontent);
        act.startActivity(intent);
    }

    /** 删除授权 */
    public void logout(Context context, SHARE_MEDIA platform) {
        // The listener's callbacks are empty, so the caller gets no signal when the removal
        // finishes or fails.
        umSocialService.deleteOauth(context, platform, new SocializeListeners.SocializeClientListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {

            }
        });
    }

}
