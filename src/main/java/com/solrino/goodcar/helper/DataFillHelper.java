/*
 * Builds the fixed list of home-screen entries, each a HomeItemBean with a number, an icon, the
 * same white background drawable, the constants 0 and -1, and a Chinese label. A new list is made
 * on every call, so a caller may change it without affecting later calls.
 */
package com.solrino.goodcar.helper;

import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.HomeItemBean;

import java.util.LinkedList;
import java.util.List;

public class DataFillHelper {

    /**
     * Entries come back in the order added; the leading numbers run 4, 5, 10, 3 and so on, so a
     * list position and an entry's number are not the same thing.
     */
    public static List<HomeItemBean> setHomeData(){
        List<HomeItemBean> data = new LinkedList<>();
        data.add(new HomeItemBean(4,R.drawable.home_icon_chaweizhang,R.drawable.white_ffffff_rect,0,-1,"查违章"));
        data.add(new HomeItemBean(5,R.drawable.home_icon_chapaifang,R.drawable.white_ffffff_rect,0,-1,"查限迁"));
        data.add(new HomeItemBean(10,R.drawable.home_icon_chabaoyang,R.drawable.white_ffffff_rect,0,-1,"查保养"));
        data.add(new HomeItemBean(3,R.drawable.home_icon_gujia,R.drawable.white_ffffff_rect,0,-1,"估价"));
        data.add(new HomeItemBean(12,R.drawable.home_icon_marketanalysis,R.drawable.white_ffffff_rect,0,-1,"二手车行情"));
        data.add(new HomeItemBean(8,R.drawable.home_icon_visit,R.drawable.white_ffffff_rect,0,-1,"客户到访管理"));
        data.add(new HomeItemBean(7,R.drawable.home_icon_top,R.drawable.white_ffffff_rect,0,-1,"车辆置顶"));
        data.add(new HomeItemBean(2,R.drawable.home_icon_shangji,R.drawable.white_ffffff_rect,0,-1,"咨询电话"));
        data.add(new HomeItemBean(13,R.drawable.ic_ghxd,R.drawable.white_ffffff_rect, 0, -1,"工行信贷"));
        data.add(new HomeItemBean(6,R.drawable.ic_shouche,R.drawable.white_ffffff_rect, 0, -1,"收车"));
        data.add(new HomeItemBean(14,R.drawable.ic_vr,R.drawable.white_ffffff_rect, 0, -1,"VR管理"));
        data.add(new HomeItemBean(15,R.drawable.home_icon_rebate,R.drawable.white_ffffff_rect,0,-1,"我的服务费"));
        return data;
    }
}
