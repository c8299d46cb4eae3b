/*
 * A pager adapter that builds one zoomable, URL-loaded image page per entry in the image list. In
 * report mode each page also receives the point and color lists from the matching info entry.
 * setPrimaryItem passes the current page's image view to the GalleryViewPager.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.solrino.buyerphone.custom.GalleryViewPager;
import com.solrino.buyerphone.custom.touchView.UrlTouchImageView;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;

import java.util.List;

/**
 * 多点触控适配器<br>
 */
public class UrlPagerAdapter extends BasePagerAdapter {

	protected boolean mIsReport3 = false;
	List<RespReport3PicsInfo> mInfoList;

	public UrlPagerAdapter(Context ctx, List<String> images) {
		super(ctx, images);
	}

	/**
	 * In report mode, infoList needs an entry at every index used in images.
	 */
	public UrlPagerAdapter(Context context, boolean isReport3, List<String> images, List<RespReport3PicsInfo> infoList) {
		super(context, images);
		this.mInfoList = infoList;
		this.mIsReport3 = isReport3;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The object must be a view created by instantiateItem, and the container must be a
		// GalleryViewPager, or these casts throw.
		UrlTouchImageView touchImageView = (UrlTouchImageView) object;
		GalleryViewPager galleryViewPager = (GalleryViewPager) container;
		galleryViewPager.mCurrentView = touchImageView.getImageView();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		UrlTouchImageView iv;
		if (mIsReport3) {
			iv = new UrlTouchImageView(mContext, mInfoList.get(position).getPointList(), mInfoList.get(position)
					.getColorList(), mIsReport3);
		} else {
			iv = new UrlTouchImageView(mContext);
		}
		iv.setUrl(mResources.get(position));
		// Each page fills the pager in both directions.
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(iv, 0);
		return iv;
	}

}
