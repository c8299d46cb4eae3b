/*
 * Shows the current seller's purchase history in pages of LIMIT, with mOffset moving forward by
 * LIMIT after each response. A header refresh resets the offset, and the next response then
 * replaces the list instead of adding to it. A DataSetObserver on the adapter swaps the list's
 * parent content for an empty-state layout once the adapter reports no items.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.BuyHistoryAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.BuyHistoryBean;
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
import org.json.JSONObject;

/** 购买记录 */
public class BuyHistoryListActivity extends BaseActivity implements
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private static final int LIMIT = 10;

    /**
     * The same list instance is handed to the adapter, so it is final and is changed only in
     * place.
     */
    private final List<BuyHistoryBean> mList = new ArrayList<BuyHistoryBean>();
    private int mOffset = 0;
    private BaseAdapter mAdapter;

    @EViewById
    private PullToRefreshView refreshView;

    @EViewById
    private ListView listView;

    @EViewById
    @EOnClick
    private LinearLayout noData;

    @EViewById
    @EOnClick
    private LinearLayout noNetwork;

    @EViewById
    @EOnClick
    private ImageView ivTotop;

    @Override
    public int getResId() {
        return R.layout.activity_listview_refresh;
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {

        tvTitle.setText("购买记录");

        listView.setDivider(getResources().getDrawable(
                R.drawable.dividerline_horizontal));

        ScrolltoTopHelper.toTop(listView, ivTotop);

        mAdapter = new BuyHistoryAdapter(getThis(), mList);

        // The observer field is set when the activity is built, so it already exists here, and it
        // is registered before the first request so an empty first response triggers it.
        mAdapter.registerDataSetObserver(observer);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        listView.setAdapter(mAdapter);

        onHeaderRefresh(null);

    }

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Runs on every notifyDataSetChanged. With zero items it removes the list and its
            // siblings from their parent and puts the empty-state view in their place; nothing in
            // this class adds the list back.
            if (mAdapter.getCount() <= 0) {
                ViewGroup parent = (ViewGroup) listView.getParent();
                parent.removeAllViews();

                View view = View.inflate(getThis(),
                        R.layout.include_buyhistory_nodata, null);
                parent.addView(view);
                View commitView = view.findViewById(R.id.tvCommit);
                // The commit view is hidden right away, so its listener only matters if the layout
                // makes it visible later.
                commitView.setVisibility(View.GONE);
                commitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 开通置顶
                        Intent intent = new Intent(getThis(),
                                PutTopChoseActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        };
    };

    /* startRequest */
    private void requestData() {
        TreeMap<String, Object> paramMap = new TreeMap<String, Object>();

        paramMap.put("sellertoken", UserManager.getInstance().getInfoBean()
                .getSellertoken());

        paramMap.put("offset", mOffset);
        paramMap.put("limit", LIMIT);

        HttpSender.getInstance(getThis()).sendAsyncPost(
                URLConfig.urlBuyHistoryList(), paramMap, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onCallback() {
                        // Completes both refresh indicators, since the same request serves both
                        // pull directions.
                        refreshView.onHeaderRefreshComplete();
                        refreshView.onFooterRefreshComplete();
                    }

                    @Override
                    protected void onData(int code, String data,
                            String message) throws JSONException,
                            JsonSyntaxException {
                        JSONObject jsonContent = new JSONObject(data);
                        @SuppressWarnings("serial")
                        List<BuyHistoryBean> temList = new Gson().fromJson(
                                jsonContent.optString("list"),
                                new TypeToken<List<BuyHistoryBean>>() {
                                }.getType());
                        // Unlike BuyCarActivity, an empty later page does not return early: the
                        // toast is shown and the offset still moves forward.
                        if (StringUtils.listSize(temList) <= 0 && mOffset != 0) {
                            Prompt.showToast(R.string.result_no_more);
                        }

                        if (mOffset == 0) {
                            mList.clear();
                        }
                        // The offset moves by LIMIT, not by the number of items received, so a
                        // first page of 3 items still sets mOffset to 10.
                        mOffset += LIMIT;
                        mList.addAll(temList);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The list is cleared only when the response arrives, together with the adapter notification.
        mOffset = 0;
        // Shares the request path with the footer refresh, with the offset now at 0.
        onFooterRefresh(null);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Requests the page at the current mOffset.
        requestData();
    }

}
