/*
 * Adds no behaviour to SimpleJsonCallback: the four-argument constructor passes the refresh view,
 * placeholders and list up unchanged.
 */
package com.solrino.http;

import android.view.View;

import com.solrino.view.PullToRefreshView;

import java.util.List;

public abstract class SimpleDataCallback extends SimpleJsonCallback {

    public SimpleDataCallback() {
    }

    /**
     * @param pullToRefreshView 下拉刷新视图
     * @param noDataView 无数据
     */
    public SimpleDataCallback(PullToRefreshView pullToRefreshView, View noDataView, View noNetworkView, List<? extends Object> list) {
        super(pullToRefreshView, noDataView, noNetworkView, list);
    }

}
