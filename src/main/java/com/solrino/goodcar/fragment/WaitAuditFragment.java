/*
 * Shows a paged list of entries waiting for audit, loaded from the price-checking endpoint with
 * the seller's token. Pull-down resets mOffset to 0 and pull-up fetches the next page, both
 * through loadData. Its callback parses a WaitAuditListBean, replaces the list on the first page
 * or appends on later pages, and sets mOffset to the new row count. Unlike the car lists, there is
 * no role check and no status or filter parameters.
 */
package com.solrino.goodcar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.WaitAuditAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseFragment;
import com.solrino.goodcar.bean.WaitAuditBean;
import com.solrino.goodcar.bean.WaitAuditListBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;

public class WaitAuditFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    @EViewById
    private ListView listView;
    private ArrayList<WaitAuditBean> mList;
    private WaitAuditAdapter mAdapter;
    @EOnClick
    @EViewById
    private LinearLayout noData;
    @EOnClick
    @EViewById
    private LinearLayout noNetwork;
    @EViewById
    private PullToRefreshView refreshView;
    @EViewById
    private TextView tvNoData;


    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        mAdapter = new WaitAuditAdapter(mList, mActivity);
        listView.setAdapter(mAdapter);
        // Loads at once only when the caller passed needRequest=true; otherwise it waits for
        // requestDate or a tap on a placeholder.
        if (getArguments() != null && getArguments().getBoolean("needRequest")) {
            onHeaderRefresh(null);
        }
    }


    private final int LIMIT = 10;
    /**
     * Count of rows already loaded, which is the offset the next page request sends.
     */
    private int mOffset = 0;

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Each pull-up asks for one page of LIMIT rows.
        loadData(LIMIT);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 0 makes the callback replace the list instead of appending to it.
        mOffset = 0;
        onFooterRefresh(null);
    }

    @Override
    public int getResId() {
        return R.layout.include_listview_standard;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noData:
            case R.id.noNetwork:
                onHeaderRefresh(null);
                break;
        }
    }

    @Override
    public void requestDate() {
        onHeaderRefresh(null);
    }

    public void loadData(int length) {
        TreeMap<String, Object> map = new TreeMap<>();
        // Both limit and offset are sent as ints here.
        map.put("limit", length);
        map.put("offset", mOffset);
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        HttpSender.getInstance(mActivity)
                .sendAsyncPost(URLConfig.urlPriceChecking(),
                        map, mOffset == 0 ? "" : null,
                        new SimpleDataCallback(refreshView, noData, noNetwork, mList) {
                            @Override
                            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {

                                ArrayList<WaitAuditBean> list = new Gson()
                                        .fromJson(data, WaitAuditListBean.class).list;

                                // A later page with no rows only shows the no-more toast and keeps
                                // the current list.
                                if (mOffset != 0 || mList == null) {
                                    if (StringUtils.listSize(list) <= 0) {
                                        Prompt.showToast(R.string.result_no_more);
                                        return;
                                    }
                                } else {
                                    // Clearing and notifying first updates the adapter at once on
                                    // a first-page load, even when the response holds no rows.
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                if (mList != null && list != null) {
                                    mList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                    // For example, a first page of 10 followed by 3 more rows
                                    // leaves mOffset at 13, which the next pull-up sends.
                                    mOffset = mList.size();
                                }
                            }
                        });
    }

}
