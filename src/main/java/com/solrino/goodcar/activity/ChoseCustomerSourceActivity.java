/*
 * Lets the user pick one of two business sources for a car, "1" with tvZiZhu or "2" with tvYouXin,
 * and then submits the choice. When the launching intent carries no preset type, the choice is
 * first fetched from the server, and mTypeIsNull stays false until that request ends, which keeps
 * Next blocked. goToNext adds the chosen type to the launching intent. It then either opens a next
 * screen directly or runs a chain of posts (zero service fee or zero price, then commit) that
 * opens CollectDetailsActivity on success. setSelectBg repaints both buttons from mType after
 * every change.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择客资来源
 */
public class ChoseCustomerSourceActivity extends BaseActivity {

    /**
     * tvZiZhu sets type "1", tvYouXin sets type "2", and tvNext checks the choice before
     * continuing.
     */
    @EOnClick @EViewById TextView tvNext, tvYouXin, tvZiZhu;
    /**
     * Selected source as a string: "1" or "2" once chosen, "0" when the server reports no choice,
     * and null before anything is known.
     */
    private String mType;
    private String carId;
    /**
     * False only while requestSelectType is in flight; every one of its callbacks sets it back to
     * true, on success or failure.
     */
    private boolean mTypeIsNull = true;
    /**
     * 1 marks a half-price car; -1 means the extra was missing, and goToNext then refuses to
     * continue.
     */
    private int isHalfPriceCar;

    @Override
    protected int getResId() {
        return R.layout.activity_chose_customersource;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("选择业务来源");
        carId = getIntent().getStringExtra("carid");
        isHalfPriceCar = getIntent().getIntExtra("is_halfprice", -1);
        // A preset type skips the server lookup and is painted at once.
        mType = getIntent().getStringExtra("customer_srouce_type");
        if (mType == null) {
            mTypeIsNull = false;
            requestSelectType();
        } else {
            setSelectBg();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints on every return to the screen; while mType is still null this does nothing.
        setSelectBg();
    }

    private void requestSelectType() {
        // The buyer phone is sent only for half-price cars, so other cars are looked up by car id
        // alone.
        String mobile = getIntent().getStringExtra("buyerphone");
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("carid", carId);
        if (isHalfPriceCar == 1) {
            map.put("mobile", mobile);
        }
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlSelectType(), map, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                mTypeIsNull = true;
                mType = new JSONObject(data).optString("type");
                // A server type of "0" leaves both buttons unpainted and Next blocked until the
                // user taps one.
                if (mType != null && Integer.parseInt(mType) != 0 ) {
                    setSelectBg();
                }
            }
            @Override
            protected void onCodeNegavite(int code, URLCacheBean cacheBean, String msg) {
                super.onCodeNegavite(code, cacheBean, msg);
                // Ending the pending state on failure lets the user still choose a source by hand.
                mTypeIsNull = true;
            }

            @Override
            protected void onError(int code, URLCacheBean cacheBean, String msg) {
                super.onError(code, cacheBean, msg);
                mTypeIsNull = true;
            }
        });
    }
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvZiZhu:
                mType = "1";
                setSelectBg();
                break;
            case R.id.tvYouXin:
                mType = "2";
                setSelectBg();
                break;
            case R.id.tvNext:
                // Blocks Next while the type request is pending or the type is unset or "0".
                if (!mTypeIsNull || mType == null || "0".equals(mType)) {
                    Prompt.showToast("请选择获取客户来源");
                    return;
                }
                goToNext();
                break;
        }
    }

    private void setSelectBg() {
        // the type may still be loading
        if (mType == null) {
            return;
        }
        // Values other than "1" and "2" leave both buttons as they were.
        switch (mType) {
            case "1":
                // "1" fills tvZiZhu red with white text and outlines tvYouXin; "2" below is the
                // mirror image.
                tvZiZhu.setBackgroundResource(R.drawable.red_ff5a37_small);
                tvYouXin.setBackgroundResource(R.drawable.white_ffffff_edge_ff5a37_small);
                tvZiZhu.setTextColor(getResources().getColor(R.color.white));
                tvYouXin.setTextColor(getResources().getColor(R.color.red_ff5a37_theme));
                break;
            case "2":
                tvZiZhu.setBackgroundResource(R.drawable.white_ffffff_edge_ff5a37_small);
                tvYouXin.setBackgroundResource(R.drawable.red_ff5a37_small);
                tvZiZhu.setTextColor(getResources().getColor(R.color.red_ff5a37_theme));
                tvYouXin.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    private void goToNext() {
        if (isHalfPriceCar == -1) {
            Prompt.showToast("是否是半价车获取失败,请重新点击收款。");
            return;
        }
        // The launching intent object is reused, so incoming extras such as carid, buyerphone,
        // userid and is_halfprice travel on with the added type.
        Intent mIntent = getIntent();
        mIntent.putExtra("customer_srouce_type", mType);
        // Dealers whose info reports "1" skip every server post and go straight to the collection
        // details.
        if("1".equals(UserManager.getInstance().getInfoBean().getDealer_new())){
            mIntent.setClass(getThis(),CollectDetailsActivity.class);
            startActivity(mIntent);
        }else {
            // For a half-price car, "2" records a zero service fee and then commits, and "1" opens
            // HalfFinanFeeActivity. For other cars, "1" commits directly and "2" records a zero price first.
            if (isHalfPriceCar == 1 && "2".equals(mType)) {
                requestServiceFee(mType);
            } else if (isHalfPriceCar == 1 && "1".equals(mType)){
                mIntent.setClass(getThis(), HalfFinanFeeActivity.class);
                startActivity(mIntent);
            } else {
                // Example: isHalfPriceCar 0 and mType "2" calls commitDealPrice("2"), whose
                // success then calls commit("2").
                if (!mType.equals("1")) commitDealPrice(mType);
                else commit(mType);
            }
        }

    }

    private void commitDealPrice(final String id) {
        TreeMap<String, Object> map = new TreeMap();
        map.put("carid", carId);
        map.put("source", id);
        // A fixed zero price is recorded for the chosen source.
        map.put("price", "0");
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlFinancePrice(), map, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                // commit runs only after the price post succeeds; a failure ends the chain here.
                commit(id);
            }
        });
    }

    private void commit(final String id) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("carid", carId);
        map.put("source", id);
        // The mobile is added for half-price cars, matching the lookup in requestSelectType.
        if (isHalfPriceCar == 1) {
            String mobile = getIntent().getStringExtra("buyerphone");
            map.put("mobile", mobile);
        }
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlBusinessSubmit(), map, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                // This is the same intent that goToNext tagged with customer_srouce_type.
                startActivity(getIntent().setClass(getThis(),CollectDetailsActivity.class));
            }
        });
    }

    private void requestServiceFee(final String id) {
        TreeMap<String, Object> map = new TreeMap<>();
        // Records a zero service fee, using the userid taken from the launching intent.
        map.put("service_fee", "0");
        map.put("carid", carId);
        map.put("userid", getIntent().getStringExtra("userid"));
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlAddServiceFee(), map, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                // commit runs only when the fee post succeeds.
                commit(id);
            }
        });
    }

}
