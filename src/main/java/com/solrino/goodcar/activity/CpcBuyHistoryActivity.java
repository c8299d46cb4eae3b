/*
 * Shows the member's purchase records. afterInjectViews hides the top hint and footer, binds
 * CpcBuyHistoryAdapter to two lists owned here, and posts the sellertoken. The reply's info and
 * top_info entries are appended to those same lists, then either the adapter is refreshed or a "no
 * records" hint replaces the list. onClick opens the introduction page or the purchase page.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.CpcBuyHistoryAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.CpcBuyHistoryBean;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 会员购买记录
 */

public class CpcBuyHistoryActivity extends BaseActivity
{

    @EViewById
    ListView   listView;
    @EViewById
    View       vNoRole;
    @EOnClick
    @EViewById
    TextView   tvBuy;
    @EViewById
    TextView   tvTiShi;
    @EOnClick
    @EViewById
    TextView   tvIntroduce;
    @EViewById
    TextView   tvTopText;
    @EViewById
    LinearLayout llTopText;
    @EViewById
    LinearLayout icFoot;
    /**
     * The adapter receives these exact list objects, so appending to them and calling
     * notifyDataSetChanged updates the rows without a new adapter.
     */
    private List<CpcBuyHistoryBean.BuyHistoryInfo> mCPCList    = new ArrayList<>();
    private List<CpcBuyHistoryBean.BuyHistoryInfo> mPutTopList = new ArrayList<>();
    private CpcBuyHistoryAdapter                   mAdapter;


    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("会员购买记录");
        llTopText.setVisibility(View.GONE);
        icFoot.setVisibility(View.GONE);
        mAdapter = new CpcBuyHistoryAdapter(mCPCList, mPutTopList, getThis());
        listView.setAdapter(mAdapter);
        requestCpcHistory();
    }

    /**
     * Posts only the sellertoken; SimpleDataCallback hands the reply's data string to onData.
     */
    private void requestCpcHistory() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlProductRecordList(), map, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                CpcBuyHistoryBean historyBean = new Gson().fromJson(data, CpcBuyHistoryBean.class);
                // Entries are appended rather than replacing the lists, so the displayed rows are
                // everything added so far.
                mCPCList.addAll(historyBean.info);
                mPutTopList.addAll(historyBean.top_info);
                // Only when both lists are empty are the list and vNoRole hidden and the top hint
                // shown with "暂无记录".
                if (mCPCList.size() == 0 && mPutTopList.size() == 0) {
                    listView.setVisibility(View.GONE);
                    vNoRole.setVisibility(View.GONE);
                    tvTiShi.setText("暂无记录");
                    llTopText.setVisibility(View.VISIBLE);
                    tvTopText.setVisibility(View.VISIBLE);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base class can handle its own views before the cases
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvIntroduce:
                Intent intent = new Intent(getThis(), WebViewActivity.class);
                UserInfoBean.WapBean wapBean = UserManager.getInstance().getInfoBean().getWapUrls().get("cpc_info");
                // Uses the cpc_info web URL when it and its url are present, and otherwise a fixed
                // fallback address.
                intent.putExtra("url", (wapBean != null && wapBean.url != null) ? wapBean.url : "https://m.company.example/common/sj_intro/");
                startActivity(intent);
                break;
            case R.id.tvBuy:
                startActivity(new Intent(getThis(), BuyPutTopTimesActivity.class));
                break;
        }
    }

    /**
     * Supplies the layout that BaseActivity inflates for this screen.
     */
    @Override
    protected int getResId() {
        return R.layout.activity_cpc_history;
    }
}
