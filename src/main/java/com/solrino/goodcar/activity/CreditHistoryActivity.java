/*
 * Shows the loan application records of one car. The car id and status arrive as intent extras,
 * and afterInjectViews stores them and starts a POST with the seller token. The JSON reply is
 * parsed into RespApplyData records, which back a CreditHistoryAdapter on the list view. The
 * request is only sent when a network is available; otherwise a toast is shown and the list gets
 * no adapter.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.CreditHistoryAdapter;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.RespApplyData;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.NetworkManager;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 贷款申请记录的历史记录
 */
public class CreditHistoryActivity extends BaseActivity{

    @EViewById(R.id.lv_audit_record)
    private ListView mLV_audit_record;	//审核记录列表

    private String mCarid;				//车ID
    private String mStatus;				//车的状态

    private Intent intent;
    private Gson mGson;
    private List<RespApplyData> mApplyRecordList;

    @Override
    public void afterInjectViews(Bundle inState) {

        intent = getIntent();
        mCarid = intent.getStringExtra("carid");
        mStatus = intent.getStringExtra("status");
        mGson = new Gson();

        tvTitle.setText(R.string.credithistory_title);

        // Runs last so that the fields it reads (mCarid, mStatus and mGson) are already set.
        requestApplyHistory();
    }

    private void requestApplyHistory() {
        if (NetworkManager.isNetworkAvailable(getApplicationContext())) {
            TreeMap<String, Object> params = new TreeMap<String, Object>();
            params.put("sellertoken", UserManager.getInstance().getInfoBean()
                    .getSellertoken());
            params.put("carid", mCarid);
            // A missing status extra is sent as "0", so the request always carries a status value.
            params.put("status", mStatus == null ? "0" : mStatus);
            HttpSender.getInstance(getThis()).sendAsyncPost(
                    URLConfig.urlMortgagelist(), params, "",
                    new SimpleDataCallback() {

                        @Override
                        protected void onData(int code, String data,
                                              String message) throws JSONException,
                                JsonSyntaxException {
                            parseApplyHistory(data);
                        }

                    });
        } else {
            Prompt.showToast(R.string.net_notconnet);
        }
    }

    private void parseApplyHistory(String data) {
        // The anonymous TypeToken subclass keeps the element type RespApplyData, which List.class
        // would lose to erasure, so Gson builds RespApplyData objects rather than generic maps.
        TypeToken<List<RespApplyData>> typeToken = new TypeToken<List<RespApplyData>>() {
        };
        mApplyRecordList = mGson.fromJson(data, typeToken.getType());

        // The car id goes to the adapter along with the records, and each reply replaces any
        // earlier adapter.
        CreditHistoryAdapter adapter = new CreditHistoryAdapter(mApplyRecordList, this, mCarid);
        mLV_audit_record.setAdapter(adapter);
    }

    @Override
    public int getResId() {
        return R.layout.activity_credit_history;
    }
}
