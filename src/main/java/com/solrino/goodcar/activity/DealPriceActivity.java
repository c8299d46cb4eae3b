/*
 * Confirms the final deal amount for a car before payment collection. On open it fetches the
 * server's deal price into the edit field. Confirm checks the entered amount against a floor of
 * 70% of that price. Two POSTs then run in sequence, first recording the price with the customer
 * source and then submitting the business with the phone number. Only after the second succeeds
 * does it open CollectDetailsActivity with the same intent extras.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成交金额确认页面
 *
 */
public class DealPriceActivity extends BaseActivity {
    @EViewById(R.id.editText_price)
    private EditText mPrice;
    private String carId;
    /**
     * Holds the server-provided price; it stays null until the reply to requestDealPrice arrives,
     * and Confirm checks it before computing the floor.
     */
    private String dealPrice;
    private String phone;

    @EOnClick
    @EViewById(R.id.button_confirm)
    private Button mConfirmButton;

    @Override
    public void afterInjectViews(Bundle inState) {
        tvTitle.setText("成交金额确认");

        Intent intent = getIntent();
        carId = intent.getStringExtra("carid");
        phone = intent.getStringExtra("phone");

        requestDealPrice();
    }

    private void requestDealPrice() {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("carid", carId);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlGetDealPrice(), params, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                JSONObject obj = new JSONObject(data);
                dealPrice = obj.optString("deal_price");
                mPrice.setText(dealPrice);
                // Puts the cursor at the end of the filled-in price so that typing appends to it.
                mPrice.setSelection(dealPrice.length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.button_confirm:
                if (!TextUtils.isEmpty(mPrice.getText())) {
                    String currentPrice = mPrice.getText().toString();
                    // Confirm is refused while the server price has not loaded, since the floor
                    // depends on it.
                    if (TextUtils.isEmpty(dealPrice)) {
                        Prompt.showToast("成交价获取失败，请稍后重试");
                        break;
                    }
                    int minPrice;
                    try {
                        // The floor is 70% truncated to a whole number: "10001" gives 7000.7 and
                        // then 7000, so an entered 6999 is rejected and 7000 passes.
                        minPrice = (int) (Float.parseFloat(dealPrice) * 0.7f);
                    } catch (NumberFormatException e) {
                        Prompt.showToast("成交价获取失败，请稍后重试");
                        break;
                    }
                    if (minPrice > Float.parseFloat(currentPrice)) {
                        Prompt.showToast("输入价格不能低于 " + minPrice + "元");
                    } else {
                        commitDealPrice(currentPrice);
                    }
                } else {
                    Prompt.showToast("请输入成交价");
                }
                break;
        }
    }

    private void commitDealPrice(final String currentPrice) {
        // The key "customer_srouce_type" is also read in commit(), so a caller must supply that
        // exact key; without it nothing is sent.
        String source = getIntent().getStringExtra("customer_srouce_type");
        if (source == null) {
            Prompt.showToast("客户来源获取失败，请重新点击收款");
            return;
        }
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("carid", carId);
        params.put("source", source);
        params.put("price", currentPrice);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlFinancePrice(), params, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                // Runs inside the callback so the business submit only follows a completed price
                // commit.
                commit();
            }
        });
    }

    private void commit() {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("carid", carId);
        params.put("source", getIntent().getStringExtra("customer_srouce_type"));
        params.put("mobile", phone);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlBusinessSubmit(), params, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                // Reusing getIntent() with setClass forwards every extra this screen received to
                // CollectDetailsActivity.
                startActivity(getIntent().setClass(getThis(), CollectDetailsActivity.class));
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_dealprice;
    }
}
