/*
 * Shares a page to a WeChat friend through the Umeng social SDK. onCreate reads the "shareInfo"
 * JSON extra; share fills a WeiXinShareContent from it, registers the WeChat handler and posts.
 * Malformed share information, a missing WeChat client or the post's result each show a toast and
 * close the screen. Without the extra the screen does only what WXCallbackActivity does when
 * WeChat answers.
 */
package com.solrino.buyerphone.wxapi;

import android.os.Bundle;

import com.solrino.buyerphone.util.Prompt;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.json.JSONObject;

/**
 * 分享到微信：UiCommonWebView hands over the page's share information as "shareInfo", a JSON
 * object with "title", "desc", "url" and "imgUrl"; it is posted to a WeChat friend. This is also
 * the screen WeChat answers to.
 */
public class WXEntryActivity extends WXCallbackActivity {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String shareInfo = getIntent().getStringExtra("shareInfo");
		// Without the extra there is nothing to share, and the superclass's handling is left
		// alone.
		if (shareInfo != null) {
			share(shareInfo);
		}
	}

	private void share(String shareInfo) {
		WeiXinShareContent content = new WeiXinShareContent();
		try {
			// optString gives "" for a missing field, so only malformed JSON reaches the catch.
			JSONObject info = new JSONObject(shareInfo);
			content.setTitle(info.optString("title"));
			content.setShareContent(info.optString("desc"));
			content.setTargetUrl(info.optString("url"));
			// The image is attached only when imgUrl is non-empty.
			if (info.optString("imgUrl").length() > 0) {
				content.setShareImage(new UMImage(this, info.optString("imgUrl")));
			}
		} catch (Exception e) {
			Prompt.showToast(this, "分享内容有误");
			finish();
			return;
		}
		// The WeChat handler is added to the SDK before the installed check and the post that use
		// it.
		UMWXHandler wxHandler = new UMWXHandler(this, APP_ID, APP_SECRET);
		wxHandler.addToSocialSDK();
		if (!wxHandler.isClientInstalled()) {
			Prompt.showToast(this, "您没有安装微信，无法进行微信分享");
			finish();
			return;
		}
		UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
		service.setShareMedia(content);
		service.postShare(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// An eCode of 200 counts as success; any other code is reported as a failure.
				Prompt.showToast(WXEntryActivity.this, eCode == 200 ? "分享成功" : "分享失败");
				finish();
			}
		});
	}
}
