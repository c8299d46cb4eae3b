/*
 * Builds Universal Image Loader display options for each screen. All share one placeholder for
 * loading, an empty URI and failure. They differ only in caching and, for avatars, the displayer.
 * Each call returns a newly built object.
 */
package com.solrino.utils;

import android.content.Context;

import com.lidroid.xutils.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
* @describe 各处图片加载（Universal Image Loader）的显示选项
**/
public class ImageOptionUtils {

	/**
	 * One flag switches memory and disk caching together.
	 */
	private static DisplayImageOptions.Builder builder(boolean cache) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.cacheInMemory(cache)
				.cacheOnDisk(cache);
	}

	/**
	 * 车辆列表的车图
	 */
	public static DisplayImageOptions getSellListOption() {
		return builder(true).build();
	}

	/**
	 * 收车详情的车图
	 */
	public static DisplayImageOptions getCollectDetailOption() {
		return builder(true).build();
	}

	/**
	 * 行驶证照片：多为刚拍的本地文件，不缓存
	 */
	public static DisplayImageOptions getDriveCardOption() {
		return builder(false).build();
	}

	/**
	 * 收车的车图
	 * @param cache 本地照片重拍后文件名不变，不能缓存
	 */
	public static DisplayImageOptions getCollectCarOption(boolean cache) {
		return builder(cache).build();
	}

	/**
	 * 质保服务的图标
	 */
	public static DisplayImageOptions getCarQualityOption(boolean cache) {
		return builder(cache).build();
	}

	/**
	 * 头像：圆形显示
	 */
	public static DisplayImageOptions getAvatarOption(Context context) {
		return builder(true)
				.displayer(new RoundedFadeInBitmapDisplayer(DisplayUtils.dip2px(context, 100), 0))
				.build();
	}
}
