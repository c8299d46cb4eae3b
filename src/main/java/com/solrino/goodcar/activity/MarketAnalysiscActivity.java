/*
 * Shows two paged ranking lists, local hot searches and dealer hot searches, in one pinned-section
 * list, with a radio group to switch between them. Every load goes through onFooterRefresh, which
 * points the single adapter at the list for the checked tab and calls requestLocal or
 * requestDealer. Each request posts the seller token, city id, that tab's offset and a fixed
 * limit, then appends the parsed rows to its own list. onHeaderRefresh clears both lists and
 * offsets before loading, so a tab change or a tap on the empty or no-network panel reloads from
 * offset 0.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.SearchAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.SearchCarBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.view.PinnedSectionListView;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketAnalysiscActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    @EViewById RadioButton rbTab0;
    @EViewById RadioButton rbTab1;
    /**
     * 刷新
     */
    @EViewById PullToRefreshView refreshView;
    @EViewById
    PinnedSectionListView listView;
    @EViewById ImageView to_top;
    @EOnClick @EViewById RadioGroup rgTab; // 标签
    
    @EOnClick @EViewById LinearLayout noData; // 没有数据
    @EOnClick @EViewById LinearLayout noNetwork; // 没有网络
    /**
     * Page size sent as "limit"; the offsets advance by the number of rows actually returned, not
     * by this value.
     */
    private final static int LIMIT = 10;

    /**
     * Counts local rows fetched so far and is sent as "offset"; reset to 0 by onHeaderRefresh.
     */
    private int mOffsetLocal = 0;
    /**
     * Counts only dealer "list" rows, not the three rows inserted from current_dealer, so after
     * two full pages it is 20 while mListDealer holds 23 entries.
     */
    private int mOffsetDealer = 0;
    /**
     * The two tabs keep separate lists and offsets; the adapter is switched between them with
     * setList, never copied.
     */
    private final ArrayList<SearchCarBean> mListLocal = new ArrayList<SearchCarBean>();
    private final ArrayList<SearchCarBean> mListDealer = new ArrayList<SearchCarBean>();
    /**
     * Section labels for the dealer tab; MINE_RANK is also written into the current dealer bean
     * through setPy.
     */
    public static final String LOCAL_RANK = "本地排行榜";
    public static final String MINE_RANK = "我的排名";
    private SearchAdapter mAdapter;
    private Gson mGson;

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("排行榜");
        rbTab0.setText("本地热搜");
        rbTab1.setText("商家热搜");
        rgTab.setOnCheckedChangeListener(this);
        
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        ScrolltoTopHelper.toTop(listView, to_top);

        // Starts bound to the local list; onFooterRefresh rebinds it to the checked tab's list on
        // each load.
        mAdapter = new SearchAdapter(mListLocal, getThis());
        listView.setAdapter(mAdapter);
        listView.setShadowVisible(false);
        mGson = new Gson();
        // The group listener is already registered above, so checking this button fires
        // onCheckedChanged and starts the first load, as long as it was not already checked.
        rbTab0.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A null view is fine here: it is only passed on to onFooterRefresh, which never reads it.
        onHeaderRefresh(null);
        mAdapter.notifyDataSetChanged();
    }

    private void requestLocal() {
        noNetwork.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        map.put("cityid", UserManager.getInstance().getInfoBean().getCityid());
        map.put("offset", mOffsetLocal);
        map.put("limit", LIMIT);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlSearchLocal(), map,
                mListLocal.size() == 0 ? "" : null,new SimpleDataCallback(refreshView, noData, noNetwork, mListLocal) {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        // The payload's "list" array holds the ranking rows.
                        String listJson = new JSONObject(data).optString("list");
                        List<SearchCarBean> list = mGson.fromJson(listJson, new TypeToken<List<SearchCarBean>>() {
                        }.getType());
                        mListLocal.addAll(list);
                        // A toast only for a later page that comes back empty; an empty first page
                        // shows the noData panel instead.
                        if (list.size() == 0 && mOffsetLocal != 0) {
                            Prompt.showToast("没有更多数据");
                        }
                        // Example: offset 10 and 7 rows returned gives offset 17 for the next
                        // footer refresh.
                        mOffsetLocal += list.size();
                        mAdapter.notifyDataSetChanged();
                        if (mListLocal.size() == 0) {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void requestDealer() {
        noNetwork.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        map.put("cityid", UserManager.getInstance().getInfoBean().getCityid());
        map.put("offset", mOffsetDealer);
        map.put("limit", LIMIT);
        
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlSearchDealer(),  map,
                mListDealer.size() == 0 ? "" : null,new SimpleDataCallback(refreshView, noData, noNetwork, mListDealer) {

                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        JSONObject object = new JSONObject(data);

                        // If current_dealer is absent, optString gives an empty string, which Gson
                        // parses to null, so the dealer's own row is skipped.
                        SearchCarBean carBean = mGson.fromJson(object.optString("current_dealer"), SearchCarBean.class);
                        if (null != carBean) {
                            carBean.setPy(MINE_RANK);
                        }
                        // Only on the first page, while the list is still empty: a "my rank"
                        // header, the dealer's own row, then a "local rank" header ahead of the
                        // ranked rows. Later pages only append.
                        if (mListDealer.size() == 0 && null != carBean) {
                            mListDealer.add(new SearchCarBean(MINE_RANK, 0));
                            mListDealer.add(carBean);
                            mListDealer.add(new SearchCarBean(LOCAL_RANK, 0));
                        }

                        String listJson = object.optString("list");
                        List<SearchCarBean> list = mGson.fromJson(listJson, new TypeToken<List<SearchCarBean>>() {
                        }.getType());
                        mListDealer.addAll(list);
                        if (list.size() == 0 && mOffsetDealer != 0) {
                            Prompt.showToast("没有更多数据");
                        }
                        mOffsetDealer += list.size();
                        mAdapter.notifyDataSetChanged();
                        if (mListDealer.size() == 0) {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.noData:
        case R.id.noNetwork:
            onHeaderRefresh(null);
            break;
        default:
            break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Both lists are cleared and the adapter notified before the request goes out, so rows
        // from the previous tab or page are not shown while it loads.
        mListDealer.clear();
        mListLocal.clear();
        mAdapter.notifyDataSetChanged();
        mOffsetDealer = 0;
        mOffsetLocal = 0;
        onFooterRefresh(view);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Which request runs depends only on the checked button; if neither is checked, nothing
        // loads.
        switch (rgTab.getCheckedRadioButtonId()) {
        case R.id.rbTab0:
            MobclickAgent.onEvent(getThis(), "Raking_loacl");
            mAdapter.setList(mListLocal);
            requestLocal();
            break;
        case R.id.rbTab1:
            MobclickAgent.onEvent(getThis(), "Raking_shop");
            mAdapter.setList(mListDealer);
            requestDealer();
            break;
        default:
            break;
        }
    }
    
    @Override
    public int getResId() {
    	return R.layout.fragment_tab2;
    }
}
