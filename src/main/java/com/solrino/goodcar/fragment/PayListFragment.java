/*
 * Shows a paged list of car records fetched from the collection-list endpoint, but only when the
 * signed-in user's role has a non-zero seller_car_master flag. A pull-down (onHeaderRefresh)
 * resets mOffset to 0, and a pull-up (onFooterRefresh) fetches from the current mOffset. Both go
 * through loadData, whose callback clears the list on the first page, appends the new rows,
 * notifies PayListAdapter and stores the new row count in mOffset. The fragment, the adapter and
 * the callback all share mList, so every update is made in place on that one list. Loading starts
 * in afterInjectViews when needRequest is set, or later from requestDate, a tap on the empty
 * views, or an OK activity result.
 */
package com.solrino.goodcar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.PayListAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseFragment;
import com.solrino.goodcar.bean.CarInfoBean;
import com.solrino.goodcar.bean.SellCarListData;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.utils.StringUtils;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;

public class PayListFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Page size for each request; it is sent to the server as a string.
     */
    private static final int LIMIT = 10;
    public static final int SELECT_NOFINISH = 1;
    public static final int SELECT_FINISH = 2;
    /**
     * Fixed at SELECT_NOFINISH, so every request sends type 1 and the adapter is always built for
     * that type.
     */
    private final int mType = SELECT_NOFINISH;

    @EOnClick
    @EViewById
    private LinearLayout noNetwork;
    @EViewById
    private PullToRefreshView refreshView;
    @EViewById
    private ListView listView;
    private List<CarInfoBean> mList;
    private PayListAdapter mAdapter;
    @EOnClick
    @EViewById
    private LinearLayout noData;
    @EOnClick
    @EViewById
    private ImageView ivTotop;
    @EViewById
    private TextView tvNoData;

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        // Users without the seller_car_master flag only get the permission message; the listeners,
        // list and adapter are left unset in that case.
        if (UserManager.getInstance().getInfoBean().getRole().seller_car_master == 0) {
            noData.setVisibility(View.VISIBLE);
            tvNoData.setText("您当前账户没有开通该功能的权限，请联系您的店铺负责人");
        } else {
            ScrolltoTopHelper.toTop(listView, ivTotop);
            refreshView.setOnFooterRefreshListener(this);
            refreshView.setOnHeaderRefreshListener(this);
            mList = new ArrayList<>();
            mAdapter = new PayListAdapter(mList, mActivity, this, mType);
            listView.setAdapter(mAdapter);
            // Loads at once only when the caller passed needRequest=true; otherwise the first load
            // waits for requestDate or a tap.
            if (getArguments() != null && getArguments().getBoolean("needRequest")) {
                onHeaderRefresh(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping either placeholder retries from the first page.
        switch (v.getId()) {
            case R.id.noData:
            case R.id.noNetwork:
                onHeaderRefresh(null);
                break;
        }
    }

    /**
     * Number of rows already shown, which is the offset the next pull-up asks for.
     */
    private int mOffset = 0;

    public void loadData() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        map.put("type", mType);
        map.put("offset", mOffset);
        map.put("limit", String.valueOf(LIMIT));
        // The third argument is an empty string for the first page and null for later pages.
        HttpSender.getInstance(mActivity)
                .sendAsyncPost(URLConfig.urlCollectionList(), map,
                        mOffset == 0 ? "" : null,
                        new SimpleDataCallback(refreshView, noData, noNetwork, mList) {
                            @Override
                            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                                List<CarInfoBean> list = new Gson().fromJson(data,
                                        SellCarListData.class)
                                        .getList();
                                if (mList == null) {
                                    return;
                                }
                                // A later page that comes back empty only shows the no-more toast
                                // and leaves the list as it is. The first page replaces the whole
                                // list, so a pull-down drops old rows.
                                if (mOffset != 0 || mList == null) {
                                    if (StringUtils.listSize(list) <= 0) {
                                        Prompt.showToast(R.string.result_no_more);
                                        return;
                                    }
                                } else {
                                    mList.clear();
                                }
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                                noData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                                // For example, after the first page of 10 and a second page of 4,
                                // mOffset becomes 14, and the next pull-up sends offset 14.
                                mOffset = mList.size();
                            }
                        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting before delegating makes the shared load path treat this as a first-page
        // request.
        mOffset = 0;
        onFooterRefresh(null);
    }

    @Override
    public int getResId() {
        return R.layout.include_listview_standard;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from the first page only for request code 32768 with RESULT_OK; other results
        // are ignored.
        if (requestCode == 32768) {
            if (resultCode == Activity.RESULT_OK) {
                onHeaderRefresh(null);
            }
        }
    }

    @Override
    public void requestDate() {
        // Repeats the permission gate used in afterInjectViews, so a user without the role never
        // triggers a request from here.
        if (UserManager.getInstance().getInfoBean().getRole().seller_car_master == 0) {
            noData.setVisibility(View.VISIBLE);
            tvNoData.setText("您当前账户没有开通该功能的权限，请联系您的店铺负责人");
        } else {
            onHeaderRefresh(null);
        }
    }
}
