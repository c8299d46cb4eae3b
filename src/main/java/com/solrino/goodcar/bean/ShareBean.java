/*
 * Holds what one share needs: a title, text, a target url, and an image given either as a url or
 * as an in-memory Bitmap.
 */
package com.solrino.goodcar.bean;

import android.graphics.Bitmap;

/**
 * 分享内容
 */
public class ShareBean {

	private String title;
	private String shareContent;
	private String targetUrl;
	private String urlImage;
	/**
	 * The Bitmap is held by reference, so it stays in memory for as long as the bean does; the
	 * class itself never picks between urlImage and bitmapImage.
	 */
	private Bitmap bitmapImage;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getUrlImage() {
		return urlImage;
	}

	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}

	public Bitmap getBitmapImage() {
		return bitmapImage;
	}

	public void setBitmapImage(Bitmap bitmapImage) {
		this.bitmapImage = bitmapImage;
	}
}
