/*
 * Shows a paged list of dealer cars, loaded LIMIT items at a time by requestCollectData. mOffset
 * counts how many items are already loaded and becomes the next request's offset. A header refresh
 * sets it to 0 so the next response replaces the list, and a footer refresh appends the next page.
 * Brand and series come back from BrandFilterActivity under request code 1 and restart paging. The
 * first successful response also shows its "today_total" in tvHelper once, fading it out.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.activity.BrandFilterActivity;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.DealerCarListAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.DealerCarBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.utils.StringUtils;
import com.solrino.utils.TweenAnimation;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 买车 */
public class BuyCarActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Page size sent as "limit".
     */
    private static final int LIMIT = 10;
    @EViewById
    PullToRefreshView refreshView;
    @EViewById
    ListView listView;
    @EViewById
    TextView tvHelper;
    @EViewById
    @EOnClick
    LinearLayout noData;
    @EViewById
    @EOnClick
    LinearLayout noNetwork;
    @EViewById
    @EOnClick
    ImageView ivTotop;

    /**
     * After each response this equals mList.size(), so the next page starts right after the last
     * loaded item.
     */
    private int mOffset = 0;
    private List<DealerCarBean> mList;
    private DealerCarListAdapter mAdapter;
    private String mSeriesid;
    private String mBrandid;
    /**
     * True only until the first successful response has shown the tvHelper banner.
     */
    private boolean showed = true;

    @Override
    protected int getResId() {
        return R.layout.activity_dealercarlist;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {

        tvTitle.setText("收车");

        btNext.setText("筛选");
        btNext.setTextColor(getResources().getColor(R.color.black_595959_theme));
        btNext.setTextSize(16);
        btNext.setCompoundDrawablesWithIntrinsicBounds(getResources()
                .getDrawable(R.drawable.btn_search_selector), null, null, null);

        ScrolltoTopHelper.toTop(listView, ivTotop);

        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        // adapter
        mList = new ArrayList<DealerCarBean>();
        mAdapter = new DealerCarListAdapter(mList, getThis(), this);
        listView.setAdapter(mAdapter);

        // Hidden until the first response fills it.
        tvHelper.setVisibility(View.GONE);

        // The first load goes through the same reset path as a pull-down.
        onHeaderRefresh(null);

    }

    @Override
    public void onClick(View view) {
        // Unlike the other activities here, super.onClick is not called, so btn_back is handled
        // explicitly below.
        switch (view.getId()) {
        case R.id.noData:
        case R.id.noNetwork:
            onHeaderRefresh(null);
            break;
        case R.id.btn_right:
            Intent intent = new Intent(getThis(), BrandFilterActivity.class);
            intent.putExtra("filter", true);
            intent.putExtra("show", false);
            intent.putExtra(
                    "cityid",
                    UserManager.getInstance().getInfoBean()
                            .getCityid());
            startActivityForResult(intent, 1);
            break;
        case R.id.btn_back:
            super.onBackPressed();
            break;

        default:
            break;
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loads the page that starts at the current mOffset.
        requestCollectData();

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Only the offset is reset here; the list is cleared when the response arrives, in onData.
        mOffset = 0;
        onFooterRefresh(null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result replaces both ids, which may be null, and reloads from the first page.
        // Results with request code 32768 only reload, and any other result leaves the list as it
        // is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mSeriesid = data.getStringExtra("seriesid");
            mBrandid = data.getStringExtra("brandid");
            onHeaderRefresh(null);
        } else if (requestCode == 32768
                && resultCode == RESULT_OK) {
            onHeaderRefresh(null);
        }

    }

    /* startRequest */
    private void requestCollectData() {

        TreeMap<String, Object> paramMap = new TreeMap<String, Object>();

        // These are null until a brand has been picked.
        paramMap.put("brandid", mBrandid);
        paramMap.put("seriesid", mSeriesid);

        paramMap.put("offset", mOffset);
        paramMap.put("limit", LIMIT);

        // The third argument depends on the page: "" for the first page and null for later ones.
        HttpSender.getInstance(getThis()).sendAsyncPost(
                URLConfig.urlDealerCarList(), paramMap,
                mOffset == 0 ? "" : null,
                new SimpleDataCallback(refreshView, noData, noNetwork, mList) {

                    @Override
                    protected void onData(int code, String data,
                            String message) throws JSONException,
                            JsonSyntaxException {

                        // Parses the response separately from the list parsing below;
                        // onAnimationEnd hides the view again once the fade ends.
                        if (showed) {
                            tvHelper.setVisibility(View.VISIBLE);
                            JSONObject contentObj = new JSONObject(data);
                            tvHelper.setText(contentObj.optString("today_total"));
                            tvHelper
                                    .startAnimation(TweenAnimation
                                            .alpha(1.0f, 0.0f, 1200, 3000,
                                                    new LinearInterpolator(),
                                                    false, 0, 0,
                                                    new TweenAnimation.AnimationListenerImpl() {
                                                        @Override
                                                        public void onAnimationEnd(
                                                                Animation animation) {
                                                            tvHelper.setVisibility(View.GONE);
                                                        }
                                                    }));
                            showed = false;
                        }

                        JSONObject contentObj = new JSONObject(data);

                        @SuppressWarnings("serial")
                        List<DealerCarBean> temList = new Gson()
                                .fromJson(
                                        contentObj.optString("list"),
                                        new TypeToken<ArrayList<DealerCarBean>>() {}
                                                .getType());

                        // A first page always replaces the list. A later page that comes back
                        // empty shows a toast and returns without touching the list or mOffset.
                        if (mOffset == 0) {
                            mList.clear();
                        } else if (StringUtils.listSize(temList) <= 0) {
                            Prompt.showToast(R.string.result_no_more);
                            return;
                        }

                        mList.addAll(temList);
                        mAdapter.notifyDataSetChanged();

                        // For example, a first page of 10 and a second of 4 leave mOffset at 14.
                        mOffset = mList.size();
                    }
                });

    }
}
