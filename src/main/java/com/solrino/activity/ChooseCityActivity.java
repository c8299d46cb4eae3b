/*
 * Lets the user pick a city from a server list grouped under pinned headers and returns its id and
 * name. afterInjectViews starts the request, and onResult takes either the cached or the fresh
 * body. setData then parses it with json2Bean into one flat list of header and city rows and
 * attaches a new CityAdapter. The side bar jumps to a section's first row once an adapter exists.
 * A tapped row is written into the launching intent and returned with RESULT_OK.
 */
package com.solrino.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.adapter.CityAdapter;
import com.solrino.base.BaseActivity;
import com.solrino.bean.CityView;
import com.solrino.bean.JsonBean;
import com.solrino.evaluate.config.UrlConfig;
import com.solrino.http.HttpCacheUtils;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleHttpCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.LogUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.view.PinnedSectionListView;
import com.solrino.view.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import uxin.evaluate.R;

/**
 * 选择城市
 */
public class ChooseCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The methods below use the same literal keys "cityid" and "cityname".
     */
    public static final String CITYID = "cityid";
    public static final String CITYNAME = "cityname";

    private TextView tvDialog;
    private PinnedSectionListView lvCityList;
    private ArrayList<CityView> cityViewList = new ArrayList<CityView>();
    private CityAdapter mAdapter;
    // sidebar
    private SideBar sideBar;
    /**
     * From the "show" extra, default true; when false, json2Bean drops any group whose first city
     * is named "全国".
     */
    private boolean show;

    @Override
    public int getResId() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void injectViews() {
        tvDialog = (TextView) findViewById(R.id.tvDialog);
        lvCityList = (PinnedSectionListView) findViewById(R.id.lvCityList);
        sideBar = (SideBar) findViewById(R.id.sidebar);
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        show = getIntent().getBooleanExtra("show", true);
        tvTitle.setText("选择城市");
        initPinnedListViewFooter();
        lvCityList.setShadowVisible(false);
        lvCityList.setOnItemClickListener(this);

        requestData();

        // sidebar
        sideBar.setTextView(tvDialog);
        // Guarded by mAdapter because letters can be touched before the response arrives and
        // setData builds the adapter.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (mAdapter != null) {
                    int position = mAdapter.getPositionForSection(s);
                    lvCityList.setSelection(position);
                }
            }
        });
    }

    private void initPinnedListViewFooter() {
        View vg = View.inflate(getThis(), R.layout.footer_listview_city, null);
        // Added as not selectable, so the footer does not fire item clicks.
        lvCityList.addFooterView(vg, null, false);
    }

    private void requestData() {
        // TreeMap keeps the request parameters sorted by key.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("os", "android");
        HttpSender.getInstance(getThis()).sendAsyncPost(//
                UrlConfig.urlCityView(), map, "", new SimpleHttpCallback() {

                    @Override
                    public void onResult(String result, URLCacheBean cache, int statusCode) {
                        try {
                            // An empty cache bean lets the save branch below run on a first
                            // request with nothing stored.
                            if (cache == null) {
                                cache = new URLCacheBean();
                            }
                            JSONObject object = new JSONObject(result);
                            int code = object.optInt("code");
                            // Code 10001 only shows the server message, and the list stays empty.
                            if (code == 10001) {
                                Prompt.showToast(object.optString("message"));
                            } else if (code == 1 && !TextUtils.isEmpty(cache.getVersion())) {
                                setData(cache.getResult());
                            } else if (code > 0) {
                                cache.setResult(result);
                                cache.setVersion(object.optString("version"));
                                HttpCacheUtils.saveOrUpdateCache(cache);
                                setData(result);
                            } else {
                                Prompt.showToast(object.optString("message"));
                            }
                        } catch (JSONException | JsonSyntaxException e) {
                            LogUtils.e(e);
                            Prompt.showToast(R.string.result_data_error);
                        }
                    }
                });
    }

    private void setData(String result) {
        cityViewList = json2Bean(result);
        mAdapter = new CityAdapter(cityViewList, getThis());
        lvCityList.setAdapter(mAdapter);
        // Marks the city the screen was started with as the current selection.
        mAdapter.setSelectedCityID(getIntent().getStringExtra("cityid"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityView item = mAdapter.getItem(position);
        // Reuses the launching intent, so the caller gets its original extras back with cityid and
        // cityname overwritten.
        Intent i = getIntent();
        i.putExtra("cityid", item.getCityid());
        i.putExtra("cityname", item.getCityname());
        setResult(RESULT_OK, i);
        onBackPressed();
    }

    private ArrayList<CityView> json2Bean(String result) {
        ArrayList<CityView> list = new ArrayList<CityView>();
        try {
            Gson gson = new Gson();
            JsonBean<Map<String, List<CityView>>> bean = gson.fromJson(result, new TypeToken<JsonBean<Map<String, List<CityView>>>>() {
            }.getType());
            // The current-city section is added before the server groups, so it stays at the top.
            addFirst(list);
            Set<String> set = bean.getData().keySet();
            for (String key : set) {
                if (!show) {
                    // Only the first city of a group is checked, and it must be non-null and named
                    // "全国" for the group to be skipped.
                    if (StringUtils.listSize(bean.getData().get(key)) > 0 && bean.getData().get(key).get(0) != null) {
                        if ("全国".equals(bean.getData().get(key).get(0).getCityname())) {
                            continue;
                        }
                    }
                }
                // Each server key becomes the header text of its group.
                createCityViewList(list, bean.getData().get(key), key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new JsonSyntaxException(e);
        }
        return list;
    }

    /**
     * 定位城市放置于第一
     */
    private void addFirst(ArrayList<CityView> list) {
        // 定位城市放置于第一
        List<CityView> firstList = new ArrayList<CityView>();
        CityView first = new CityView();
        first.setCityid(getIntent().getStringExtra("cityid"));
        first.setCityname(getIntent().getStringExtra("cityname"));
        first.setPy("#");
        firstList.add(first);
        // Builds a one-row section headed "当前城市" from the intent's cityid and cityname, with "#"
        // as its py value.
        createCityViewList(list, firstList, "当前城市");
    }

    /**
     * Inserts a header row (itemType 0, py set to key) at index 0 of data, which changes the
     * passed list, then appends all of data to list; e.g. key "B" with 3 cities adds 4 rows.
     */
    private final void createCityViewList(ArrayList<CityView> list, List<CityView> data, String key) {
        CityView cityViewLetter = new CityView();
        cityViewLetter.itemType = 0;
        cityViewLetter.setPy(key);
        // 添加字母头
        data.add(0, cityViewLetter);
        list.addAll(data);
    }

}
