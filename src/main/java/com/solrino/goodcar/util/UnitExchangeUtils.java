package com.solrino.goodcar.util;

import android.content.Context;

public class UnitExchangeUtils {
    /**
     * 根据手机的分辨率从 dip(像素) 的单位 转成为 px
     */
    public static int dip2px(Context context, float dipValue, float density) {
        // Adding 0.5 before the int cast rounds non-negative results to nearest, e.g. 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 转化成为 sp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2sp(Context context, float pxValue, float scaledDensity) {
        return (int) (pxValue / scaledDensity + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp(像素) 的单位 成为 px
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int sp2px(Context context, float spValue, float scaledDensity) {
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
