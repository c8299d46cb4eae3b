/*
 * Shows a pull-to-refresh list of rebate dates from the server and returns the tapped row to the
 * caller. The incoming type extra is flipped before it is sent: 2 becomes 1 and any other value
 * becomes 2. requestDate fills mList, the same list the adapter holds, so notifyDataSetChanged is
 * enough to redraw it. Tapping a row sets result code 1001 with the row's month and batch and
 * closes the screen.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.ChoseDateAdapter;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.RebateDateBean;
import com.solrino.goodcar.bean.RebateDateListBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 选择时间
 */

public class ChoseDateActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, ChoseDateAdapter.OnItemClickListener {

    @Override
    protected int getResId() {
        return R.layout.activity_chose_time;
    }
    private PullToRefreshView refreshView;
    private ListView listView;
    private ChoseDateAdapter mAdapter;
    private LinearLayout noData, noNetwork;
    private int type;
    private ArrayList<RebateDateBean> mList;
    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("选择日期");
        // Example: an extra of 2 requests type 1. An extra of 1, or a missing key (read as 0),
        // requests type 2.
        if (getIntent().getExtras().getInt("type") == 2) type = 1;
        else type = 2;
        initView();
        listView.setBackgroundColor(getResources().getColor(R.color.gray_f5f5f9));

        mList = new ArrayList<>();
        // The adapter keeps this same mList instance, so requestDate must change it in place
        // rather than replace it.
        mAdapter = new ChoseDateAdapter(mList, getThis(),type,this);
        listView.setAdapter(mAdapter);
        requestDate(type);
    }

    private void initView() {
        refreshView = (PullToRefreshView)findViewById(R.id.refreshView);
        listView = (ListView)findViewById(R.id.listView);
        noData = (LinearLayout)findViewById(R.id.noData);
        noNetwork = (LinearLayout)findViewById(R.id.noNetwork);

        noData.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // No footer listener means there is no load-more; onFooterRefresh is left empty to match.
        refreshView.setOnFooterRefreshListener(null);
    }

    private void requestDate(int type) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        map.put("type", type);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlRebateDateList(), map, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                RebateDateListBean bean = new Gson().fromJson(data, RebateDateListBean.class);
                // A null or empty response keeps whatever list is already shown.
                if (bean != null && bean.getList().size() > 0) {
                    ArrayList<RebateDateBean> list = new ArrayList<>();
                    // A "全部" row is always placed first, ahead of the server items.
                    list.add(new RebateDateBean("全部", ""));
                    // Clearing before adding makes each refresh replace the rows instead of
                    // appending duplicates.
                    mList.clear();
                    mList.addAll(list);
                    mList.addAll(bean.getList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        requestDate(type);
        // The request is asynchronous, so the refresh indicator closes before the new data
        // arrives.
        view.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

    }

    @Override
    public void onItemClick(RebateDateBean bean) {
        Intent intent = new Intent();
        if (bean != null) {
            String title;
            if (!TextUtils.isEmpty(bean.getBatch())) {
                title = bean.getBatch_month().replace("-", "年") + "月" + bean.getBatch() + "期";
            } else {
                title = bean.getBatch_month().replace("-", "年") + "月";
            }
        }
        // The caller reads month and batch from the result intent.
        intent.putExtra("month", bean.getBatch_month());
        intent.putExtra("batch", bean.getBatch());
        // 1001 is the result code the caller has to check for.
        setResult(1001, intent);
        finish();
    }

}
