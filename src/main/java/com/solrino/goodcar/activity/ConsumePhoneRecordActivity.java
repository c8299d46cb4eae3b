/*
 * Shows one caller's call records: the header comes from the intent extras, and the list comes
 * from urlSingleConsumePhoneRecord, queried by phone number. mList is shared with the adapter and
 * refilled in place on each load. Adding a follow-up starts ConsumeLookRecordDetailsActivity for a
 * result. When that returns RESULT_OK, the shown name and the name in this screen's own intent are
 * updated, that intent becomes this screen's result, and the records load again.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.ConsumeRecordAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.ConsumePhoneBean;
import com.solrino.goodcar.bean.ConsumePhoneRecord;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 一位客户的来电记录（extras buyerphone, buyername, count, status）；"增加跟进" adds a follow-up
 * through ConsumeLookRecordDetailsActivity. Any change is handed back as RESULT_OK, so the caller
 * reloads its list.
 */
public class ConsumePhoneRecordActivity extends BaseActivity {

    @EViewById
    private TextView tvName;
    @EViewById
    private TextView tvPhone;
    @EViewById
    private TextView tvCount;
    @EViewById
    private TextView tvStatus;
    @EViewById
    private ListView lvRecord;
    @EViewById
    private View noData;
    @EViewById
    private View noNetwork;
    @EOnClick
    @EViewById
    private Button btnAddRecord;

    private final List<ConsumePhoneRecord> mList = new ArrayList<ConsumePhoneRecord>();
    private ConsumeRecordAdapter mAdapter;
    /**
     * The buyer's phone from the extras; it keys the record query and is passed on to the
     * follow-up screen.
     */
    private String mPhone;

    @Override
    protected int getResId() {
        return R.layout.activity_consume_phone_record;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.consume_phone_record_title);
        mPhone = getIntent().getStringExtra("buyerphone");
        tvName.setText(getIntent().getStringExtra("buyername"));
        tvPhone.setText(mPhone);
        // A missing count extra shows as 0.
        tvCount.setText(getString(R.string.consume_phone_record_count, getIntent().getIntExtra("count", 0)));
        tvStatus.setText(getIntent().getStringExtra("status"));
        mAdapter = new ConsumeRecordAdapter(mList, getThis());
        lvRecord.setAdapter(mAdapter);
        requestRecord();
    }

    private void requestRecord() {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        params.put("cdr_customer_number", mPhone);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlSingleConsumePhoneRecord(), params, "",
                new SimpleDataCallback(null, noData, noNetwork, mList) {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        ConsumePhoneBean bean = new Gson().fromJson(data, ConsumePhoneBean.class);
                        mList.clear();
                        // A null bean or list leaves an empty list on screen rather than the
                        // previous records.
                        if (bean != null && bean.getList() != null) {
                            mList.addAll(bean.getList());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnAddRecord) {
            Intent intent = new Intent(getThis(), ConsumeLookRecordDetailsActivity.class);
            // Passes type 1 with this buyer's phone and the name currently shown.
            intent.putExtra("type", 1);
            intent.putExtra("buyerphone", mPhone);
            intent.putExtra("buyername", tvName.getText().toString());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; a result without data is ignored, since the new name is
        // read from it.
        if (resultCode == RESULT_OK && data != null) {
            tvName.setText(data.getStringExtra("buyername"));
            // Writing the name into this screen's own intent makes the RESULT_OK below carry the
            // updated buyername, so repeated follow-ups keep reporting the latest one.
            getIntent().putExtra("buyername", data.getStringExtra("buyername"));
            setResult(RESULT_OK, getIntent());
            requestRecord();
        }
    }
}
