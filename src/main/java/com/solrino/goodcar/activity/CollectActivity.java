/*
 * Lists the dealer's collection records in two tabs, unfinished and finished. Each tab is paged
 * from the server ten rows at a time into its own list, offset and adapter. Two radio groups
 * mirror each other: one sits in the list header and scrolls away, and the other is pinned and
 * shown only once the header tabs reach its screen position. Every tab change ends in the pinned
 * group's branch of onCheckedChanged, which swaps the adapter and fetches data when that tab is
 * empty. A response is appended to the tab that was checked when it was requested. A header pull
 * or a placeholder tap reloads the checked tab from offset zero.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.CollectFinishedListAdapter;
import com.solrino.goodcar.adapter.NewCarModelAdapter;
import com.solrino.goodcar.adapter.NoFinishListAdapter;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.CollectBean;
import com.solrino.goodcar.bean.CollectCar;
import com.solrino.goodcar.config.SPConfig;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.fragment.IMFragment;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.goodcar.view.ListenerScrollView;
import com.solrino.goodcar.view.NoSlideListview;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.view.PullToRefreshView;
import com.solrino.view.ScrollTextView;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;

public class CollectActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        RadioGroup.OnCheckedChangeListener, ListenerScrollView.ScrollListener {

    private ImageView toTopImg;
    private ListenerScrollView scrollview;
    private NoSlideListview listview;

    private PullToRefreshView mPullToRefreshView;

    private ScrollTextView mSaleValueTx;
    private TextView mStoreNameTx;

    /**
     * Page size sent as "limit" and added to the tab's offset after each non-empty page, so
     * offsets run 0, 10, 20 even when a page holds fewer than ten rows.
     */
    private static final int LIMIT = 10;

    /**
     * Backing lists for the adapters; they are only cleared or appended in place, never replaced,
     * so the adapters built in afterInjectViews keep seeing their contents.
     */
    private final List<CollectCar> mNofinishList = new ArrayList<CollectCar>();
    private final List<CollectCar> mFinishedList = new ArrayList<CollectCar>();
    private BaseAdapter noFinishAdapter, finishAdapter;

    /**
     * Offset of the next page to request for each tab; onHeaderRefresh resets it only for the
     * checked tab.
     */
    private int mOffsetNofinish = 0;
    private int mOffsetFinished = 0;
    // Tab of the page being parsed, taken from the request that fetched it.
    private boolean mParseNofinish;

    private LinearLayout netWorkDisconnectedLayout;
    private LinearLayout noDataLayout;

    /**
     * The dong_* buttons belong to the header view that scrolls with the list; the jing_* buttons
     * and jing_tab_layout come from the activity layout and act as the pinned copy.
     */
    private RadioButton dong_no_finish_layout, dong_finished_layout;
    private RadioButton jing_no_finish_layout, jing_finished_layout;
    private RadioGroup jing_tab_layout;
    private RadioGroup dong_tab_layout;

    private boolean mNewCar;// 默认是否是新车
    private Gson gson;

    public static final String ACTION_REFRESH_FINISHED = "action_refresh_finished";
    /**
     * Reused by onScrollValue to receive on-screen coordinates, index 1 being y, so no array is
     * allocated per scroll event.
     */
    int[] location = new int[2];
    int[] location2 = new int[2];

    /**
     * The previously shown total, passed to mSaleValueTx together with each new one; it is empty
     * before the first response.
     */
    private String latestSallValue = "";

    @Override
    public void beforInjectViews() {
        // Only the exact string "1" marks a new-car dealer; any other value selects the used-car
        // adapters and URL.
        mNewCar = "1".equals(UserManager.getInstance().getInfoBean()
                .getDealer_new());
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {

        // Saves the caller's "money" extra in SPConfig; nothing in this class reads it back.
        SPConfig.putCollectMoney(getIntent().getStringExtra("money"));

        gson = new Gson();
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.collect_pull_refresh_view);

        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        toTopImg = (ImageView) findViewById(R.id.collect_to_top_img);

        tvTitle.setText(getString(R.string.collect));
        scrollview = (ListenerScrollView) findViewById(R.id.scrollview);
        listview = (NoSlideListview) findViewById(R.id.no_collect_listview);

        // The header holds the greeting, the total, the scrolling copy of the tabs and both
        // placeholders, so all of them scroll with the list.
        View view = View.inflate(this, R.layout.collect_headerview_layout,
                null);
        mStoreNameTx = (TextView) view
                .findViewById(R.id.collcet_header_view_store_name_tx);
        mStoreNameTx.setText(UserManager.getInstance().getInfoBean()
                .getDealername() + "，你好！");
        mSaleValueTx = (ScrollTextView) view
                .findViewById(R.id.collcet_header_view_sale_value_tx);

        dong_no_finish_layout = (RadioButton) view
                .findViewById(R.id.dong_no_finish_layout);
        dong_finished_layout = (RadioButton) view
                .findViewById(R.id.dong_finished_layout);
        dong_tab_layout = (RadioGroup) view.findViewById(R.id.dong_tab_layout);

        jing_no_finish_layout = (RadioButton) findViewById(R.id.jing_no_finish_layout);
        jing_finished_layout = (RadioButton) findViewById(R.id.jing_finished_layout);
        jing_tab_layout = (RadioGroup) findViewById(R.id.jing_tab_layout);

        netWorkDisconnectedLayout = (LinearLayout) view
                .findViewById(R.id.network_disconnected_layout);
        netWorkDisconnectedLayout.setVisibility(View.GONE);

        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_layout);
        noDataLayout.setVisibility(View.GONE);

        listview.addHeaderView(view);
        // The pinned tabs start hidden; onScrollValue shows them once the header tabs scroll up to
        // their position.
        jing_tab_layout.setVisibility(View.GONE);

        toTopImg.setOnClickListener(this);

        // New-car dealers use NewCarModelAdapter for both tabs, others a different adapter class
        // per tab; each adapter is bound to its own list.
        if (mNewCar) {
            noFinishAdapter = new NewCarModelAdapter(getThis(),
                    mNofinishList, 2);
            finishAdapter = new NewCarModelAdapter(getThis(),
                    mFinishedList, 3);
        } else {
            noFinishAdapter = new NoFinishListAdapter(mNofinishList, this);
            finishAdapter = new CollectFinishedListAdapter(mFinishedList, this);
        }
        listview.setAdapter(noFinishAdapter);

        jing_no_finish_layout.setOnClickListener(this);
        jing_finished_layout.setOnClickListener(this);

        dong_no_finish_layout.setOnClickListener(this);
        dong_finished_layout.setOnClickListener(this);
        netWorkDisconnectedLayout.setOnClickListener(this);

        noDataLayout.setOnClickListener(this);
        jing_tab_layout.setOnCheckedChangeListener(this);
        dong_tab_layout.setOnCheckedChangeListener(this);
        scrollview.setScrollListener(this);
        // Checking the header's unfinished button fires onCheckedChanged, which checks the pinned
        // twin and so sends the first request; this must stay after the listeners are registered.
        dong_no_finish_layout.setChecked(true);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // A header button only checks its pinned twin, and the pinned branch checks the header
        // twin back. RadioGroup fires only on a change, so that second call does nothing and the
        // cycle stops. Tracking, the adapter swap and loading therefore happen once per switch, in
        // the pinned branch.
        switch (checkId) {
            case R.id.dong_no_finish_layout:
                jing_no_finish_layout.setChecked(true);
                break;
            case R.id.jing_no_finish_layout:
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("收款项", "未完成");
                ZhugeSDK.getInstance().track(getThis(), "首页-收款", map);
                dong_no_finish_layout.setChecked(true);
                listview.setAdapter(noFinishAdapter);
                // An empty list means the tab was never filled or was just cleared, and its offset
                // is then 0, so the first page is fetched; otherwise the kept rows are shown and
                // any placeholder left by the other tab is hidden.
                if (mNofinishList.size() <= 0) {
                    requestCollctData();
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    netWorkDisconnectedLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.dong_finished_layout:
                jing_finished_layout.setChecked(true);
                break;
            case R.id.jing_finished_layout:
                HashMap<String, Object> map2 = new HashMap<String, Object>();
                map2.put("收款项", "已完成");
                ZhugeSDK.getInstance().track(getThis(), "首页-收款", map2);
                MobclickAgent.onEvent(this, "Money_complete");
                dong_finished_layout.setChecked(true);
                listview.setAdapter(finishAdapter);
                if (mFinishedList.size() <= 0) {
                    requestCollctData();
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    netWorkDisconnectedLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                MobclickAgent.onEvent(this, "Talk_enter");
                // Brings HomeActivity back to the top and switches it to the IMFragment tab.
                ActivityManager.getInstance().clearTop(HomeActivity.class);
                ActivityManager.getInstance().getActivity(HomeActivity.class)
                        .checked(IMFragment.class);
                break;
            case R.id.network_disconnected_layout:
            case R.id.no_data_layout: {
                // Both placeholders act as a retry that reloads the checked tab from the start.
                onHeaderRefresh(null);
            }
            break;
            case R.id.collect_to_top_img:
                scrollview.scrollTo(0, 0);
                break;
            default:
                break;
        }
    }

    private void requestCollctData() {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean()
                .getSellertoken());
        // "1" requests unfinished records and "2" finished ones, read from the pinned group, which
        // mirrors the header group.
        map.put("type", jing_no_finish_layout.isChecked()
                ? "1"
                : "2");
        // Captured now so the response is filed under the tab that asked, even if the user
        // switches tabs before it arrives.
        final boolean noFinish = jing_no_finish_layout.isChecked();
        final int offset = jing_no_finish_layout.isChecked()
                ? mOffsetNofinish
                : mOffsetFinished;
        map.put("offset", offset);

        map.put("limit", String.valueOf(LIMIT));
        HttpSender.getInstance(getThis())
                .sendAsyncPost(
                        mNewCar ? URLConfig.urlCollectionListNewCar()
                                : URLConfig.urlCollectionList(),
                        map,
                        offset == 0 ? "" : null,
                        new SimpleDataCallback() {

                            @Override
                            protected void onCallback() {
                                // Stops both pull indicators, since the same request serves a
                                // header pull and a footer pull.
                                mPullToRefreshView.onFooterRefreshComplete();
                                mPullToRefreshView.onHeaderRefreshComplete();
                            }

                            @Override
                            protected void onError(int errorCode,
                                                   URLCacheBean cacheBean, String result) {
                                super.onError(errorCode, cacheBean, result);
                                // Placeholders are shown only when neither tab has rows; with rows
                                // on screen an error leaves the view as it is.
                                if (StringUtils.listSize(mFinishedList) <= 0
                                        && StringUtils.listSize(mNofinishList) <= 0) {
                                    // -2: network disconnected
                                    if (errorCode == -2) {
                                        netWorkDisconnectedLayout
                                                .setVisibility(View.VISIBLE);
                                        noDataLayout.setVisibility(View.GONE);
                                    } else {
                                        netWorkDisconnectedLayout
                                                .setVisibility(View.GONE);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                    }

                                }
                            }

                            @Override
                            protected void onData(int code, String data,
                                                  String message) throws JSONException,
                                    JsonSyntaxException {
                                // Hands the captured tab to parseCollectData through a field,
                                // which parseCollectData reads to choose the target list.
                                mParseNofinish = noFinish;
                                parseCollectData(data, offset);
                            }
                        });
    }

    /**
     * Parses one page and appends it to the list of the tab checked when it was requested.
     */
    private void parseCollectData(String result, int offset) {
        // Gson returns null for an empty body, in which case nothing on screen changes.
        CollectBean collect = gson.fromJson(result, CollectBean.class);
        if (null != collect) {
            noDataLayout.setVisibility(View.GONE);
            netWorkDisconnectedLayout.setVisibility(View.GONE);
            String str = mNewCar ? collect.getTotal_price() : collect
                    .getCollectiontotal();
            // New-car and used-car responses carry the total in different fields; the new value is
            // passed with the previous one, and then remembered for the next call.
            mSaleValueTx.setText(str, latestSallValue, 1000);
            latestSallValue = str;
            // An empty page at offset 0 means the tab has no records and shows the no-data
            // placeholder; at a later offset it only means the end was reached, and the list is
            // kept.
            if (StringUtils.listSize(collect.getList()) <= 0) {
                if (offset == 0) {
                    Prompt.showToast(R.string.no_data);
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    Prompt.showToast(R.string.result_no_more);
                }
            } else {
                if (mParseNofinish) {
                    mNofinishList.addAll(collect.getList());
                    noFinishAdapter.notifyDataSetChanged();
                    // For example, after pages at offsets 0 and 10, the next footer pull asks for
                    // offset 20.
                    mOffsetNofinish += LIMIT;
                } else {
                    mFinishedList.addAll(collect.getList());
                    finishAdapter.notifyDataSetChanged();
                    mOffsetFinished += LIMIT;
                }
            }
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestCollctData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reads the header buttons, which mirror the pinned ones that requestCollctData reads; if
        // neither is checked, nothing is cleared but a request still goes out.
        if (dong_no_finish_layout.isChecked()) {
            mOffsetNofinish = 0;
            mNofinishList.clear();
            noFinishAdapter.notifyDataSetChanged();
        } else if (dong_finished_layout.isChecked()) {
            mOffsetFinished = 0;
            mFinishedList.clear();
            finishAdapter.notifyDataSetChanged();
        }
        // Fetches the first page of the cleared tab through the same path as a footer pull.
        onFooterRefresh(null);
    }

    // Shows the pinned tab bar once the header tabs scroll up to its position.
    @Override
    public void onScrollValue(ScrollView view) {
        dong_tab_layout.getLocationOnScreen(location);
        jing_tab_layout.getLocationOnScreen(location2);
        // A smaller y is higher on screen: with header tabs at y 100 and the pinned bar at 120,
        // the pinned copy shows; at 300 it hides. The visibility checks skip redundant
        // setVisibility calls on each scroll event.
        if (location[1] <= location2[1]) {
            if (jing_tab_layout.getVisibility() != View.VISIBLE) {
                jing_tab_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (jing_tab_layout.getVisibility() != View.GONE) {
                jing_tab_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_collect;
    }

}
