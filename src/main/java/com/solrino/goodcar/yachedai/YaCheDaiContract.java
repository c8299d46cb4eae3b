/*
 * Groups the MVP interfaces of the vehicle-list screen. The view receives loaded vehicles, the
 * change-price outcome and repayment records. The presenter loads pages, submits price ranges and
 * fetches repayment records.
 */
package com.solrino.goodcar.yachedai;

import com.solrino.goodcar.base.BasePresenter;
import com.solrino.goodcar.base.BaseView;
import com.solrino.goodcar.yachedai.bean.RepaymentBean;
import com.solrino.goodcar.yachedai.bean.YaCheDaiListBean;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class YaCheDaiContract {

    interface View extends BaseView<Presenter> {

        void setCarList(ArrayList<YaCheDaiListBean> list);

        void changeQuoteCallback(boolean isSucc);

        void showRepayment(ArrayList<RepaymentBean> list);

    }

    interface Presenter extends BasePresenter {

        /**
         * Besides the list type and the paging offset, this takes the refresh widget, the no-data
         * and no-network views and the backing list, so the presenter holds the screen's views for
         * the load.
         */
        void getCarList(int listType, int offset, PullToRefreshView refreshView, android.view.View noData,
                android.view.View noNetwork, List<YaCheDaiListBean> mList);

        void requestChangeQuote(int stockID, String minPrice, String maxPrice);

        void getRepaymentInfo(int stockId);

    }

}
