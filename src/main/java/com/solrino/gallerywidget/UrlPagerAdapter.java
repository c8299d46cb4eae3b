/*
 * Gives the gallery pager one zoomable image view per string in the resource array, turning each
 * string into a URL that view can load. The order of checks is: known scheme prefixes, then an
 * existing local file path, then a numeric drawable resource id, and finally a configured image
 * base prefix. setPrimaryItem stores the current page's image view on the GalleryViewPager.
 */
package com.solrino.gallerywidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.solrino.base.BaseConfig;
import com.solrino.utils.FormatUtils;

import java.io.File;

public class UrlPagerAdapter extends BasePagerAdapter<String> {

    public UrlPagerAdapter(Context context, String[] resources) {
        super(context, resources);
    }

    /**
     * The casts need the container to be a GalleryViewPager and the page object a
     * UrlTouchImageView, otherwise a ClassCastException is thrown.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).mCurrentView = ((UrlTouchImageView) object).getImageView();
    }

    @Override
    public View getResId() {
        return new UrlTouchImageView(mContext);
    }

    @Override
    public void setView(View view, int position, String itemBean, ViewGroup container) {
        String source = mResources[position];
        UrlTouchImageView touchImageView;
        touchImageView = (UrlTouchImageView) view;

        // A null or empty string sets no URL on the view.
        if (!TextUtils.isEmpty(source)) {
            if (source.startsWith("http") || source.startsWith("file")
                    || source.startsWith("drawable") || source.startsWith("content")
                    || source.startsWith("assets")) {
                touchImageView.setUrl(source);
            } else {
                File file = new File(source);
                if (file.exists()) {
                    touchImageView.setUrl("file:///" + source);
                } else {
                    Drawable drawable = loadDrawable(source);
                    if (drawable != null) {
                        touchImageView.setUrl("drawable://" + source);
                    } else {
                        touchImageView.setUrl(BaseConfig.IMG_PREFIX + source);
                    }
                }
            }
        }
    }


    /**
     * 将字符串解析为资源 id 并加载对应的 drawable，失败时返回 null
     */
    private Drawable loadDrawable(String src) {
        Drawable drawable = null;
        // Any exception from parsing or resource lookup is swallowed, so setView falls back to the
        // prefixed URL.
        try {
            drawable = mContext.getResources().getDrawable(FormatUtils.parseInt(src));
        } catch (Exception e) {

        }
        return drawable;
    }

}
