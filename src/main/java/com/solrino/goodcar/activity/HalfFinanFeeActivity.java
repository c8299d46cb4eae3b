/*
 * Collects a financial service fee for a car and user whose ids come from the launching intent. On
 * start, a request with source "amount" fetches a value that is shown as the input hint. A text
 * watcher caps the input at 1,000,000. Confirm runs two posts in order: the fee goes to the
 * service-fee URL, and only after its response does the business submit follow. That second
 * response opens CollectDetailsActivity with this intent.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class HalfFinanFeeActivity extends BaseActivity {

    @EViewById(R.id.et_price)
    private EditText mHalfPrice;

    @EViewById(R.id.half_price_clear)
    @EOnClick
    private View mClearView;

    @EViewById(R.id.button_confirm)
    @EOnClick
    private Button mConfirmButton;

    private String carId;

    private String userId;

    public final static String STATUS_ICBC = "51";

    public final static String STATUS_All = "100";

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("服务费");

        Intent intent = getIntent();

        carId = intent.getStringExtra("carid");

        userId = intent.getStringExtra("userid");

        requestFinanFee();

        mHalfPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any value above 1,000,000, or text that does not parse as a long, loses its last
                // character and shows a toast. For example, "1000000" is kept, but typing another
                // 0 gives 10000000, which is trimmed back. The deletion re-triggers this method on
                // the shorter text. The clear button shows whenever the field is not empty.
                if (s.length() > 0) {
                    boolean tooBig;
                    try {
                        tooBig = Long.parseLong(s.toString()) > 1000000;
                    } catch (NumberFormatException e) {
                        tooBig = true;
                    }
                    if (tooBig) {
                        s.delete(s.length() - 1, s.length());
                        Prompt.showToast("不能超过100万");
                    }
                    mClearView.setVisibility(View.VISIBLE);
                } else {
                    mClearView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_finanfee;
    }

    @Override
    public void onClick(View v) {
        // No super.onClick call is made, so only these three ids are handled here.
        switch (v.getId()) {
            case R.id.button_confirm:
                // Only emptiness is checked here; the upper bound is kept by the text watcher.
                if (TextUtils.isEmpty(mHalfPrice.getText())) {
                    Prompt.showToast("请输入金融服务费");
                } else {
                    commit();
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.half_price_clear:
                mHalfPrice.setText("");
                break;
        }
    }

	private void requestFinanFee() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("carid", carId);
		params.put("userid", userId);
		// This uses the same URL as commit(). It differs by sending source "amount" and no
		// service_fee, and the response data goes straight into the hint.
		params.put("source", "amount");
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlAddServiceFee(), params, "", new SimpleDataCallback() {

			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				mHalfPrice.setHint("最大不超过" + data);
			}
		});
	}

    private void commit() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("service_fee", mHalfPrice.getText().toString());
		params.put("carid", carId);
		params.put("userid", userId);
		// The fee must be saved first; requestCommit is called only from this response.
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlAddServiceFee(), params, "", new SimpleDataCallback() {

			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				requestCommit();
			}
		});
    }

	private void requestCommit() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("carid", carId);
		// mobile is only sent when the is_halfprice extra equals 1. The source value is read from
		// the extra key exactly as spelled, "customer_srouce_type".
		if (getIntent().getIntExtra("is_halfprice", -1) == 1) {
			params.put("mobile", getIntent().getStringExtra("buyerphone"));
		}
		params.put("source", getIntent().getStringExtra("customer_srouce_type"));
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlBusinessSubmit(), params, "", new SimpleDataCallback() {

			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				startActivity(getIntent().setClass(getThis(), CollectDetailsActivity.class));
			}
		});
	}

}
