/*
 * Supplies Universal Image Loader display options: one lazily built set for photos of papers, and
 * for list images the set from com.solrino.utils.ImageOptionUtils.
 */
package com.solrino.goodcar.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solrino.goodcar.R;

/**
 * 图片加载参数：行驶证等证件照片，以及车辆列表图片
 */
public class ImageOptionUtils {

    private static DisplayImageOptions driveCardOption;

    /**
     * Photos of papers (driving licence, ID card): cached, shown whole, the default image while
     * loading or on failure.
     */
    public static DisplayImageOptions getDriveCardOption() {
        // Built on the first call, and every later call returns the same instance.
        if (driveCardOption == null) {
            // considerExifParams makes the loader honour the photo's EXIF orientation, so a
            // rotated camera shot shows upright; cache in memory and on disk are both on.
            driveCardOption = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_img)
                    .showImageForEmptyUri(R.drawable.default_img)
                    .showImageOnFail(R.drawable.default_img)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
        return driveCardOption;
    }

    public static DisplayImageOptions getSellListOption() {
        // Delegates to the shared utility of the same name, so both packages hand out one option
        // set.
        return com.solrino.utils.ImageOptionUtils.getSellListOption();
    }
}
