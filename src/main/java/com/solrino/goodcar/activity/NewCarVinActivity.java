/*
 * Fills in the VIN and settlement price for a new car. It first loads the car's name, price text
 * and picture by the "carid" extra and parses a numeric price from the price text. That price caps
 * the price field through a watcher and sets a lower bound checked on commit. A commit with a
 * 17-character VIN and an accepted price is posted. Success opens WebViewActivity with this
 * intent's extras and finishes, and finish first passes two activity classes to
 * ActivityManager.clearTop.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.EditTextHelper;
import com.solrino.utils.FormatUtils;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.LogUtils;
import com.solrino.utils.PatternUtils;
import com.solrino.utils.Prompt;

import java.math.BigDecimal;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新车Vin码填写页面
 *
 */
public class NewCarVinActivity extends BaseActivity {
    @EViewById
    private ImageView ivCarImg;
    @EViewById
    private TextView tvCarName;
    @EViewById
    private TextView tvCarPrice;
    @EViewById
    private EditText etVIN;
    @EViewById
    private EditText etPrice;
    @EOnClick
    @EViewById
    private Button btCommit;

    /**
     * Parsed from price_desc in requestCarData; while it is 0, which is also its value when
     * parsing fails, the lower bound in requestCommit is 0, so only negative input is rejected.
     */
    private double price;

    private String mCarid;

    @Override
    public int getResId() {
        return R.layout.activity_newcarvin;
    }

    @Override
    public void afterInjectViews(Bundle bundle) {
        tvTitle.setText("填写车辆VIN码");
        // The transformation only changes how the text is shown, which is why requestCommit still
        // upper-cases the text itself.
        etVIN.setTransformationMethod(new EditTextHelper.TransformationMethodUpCase());
        mCarid = getIntent().getStringExtra("carid");
        requestCarData();
    }

    /**
     * 获取车辆的信息
     */
    private void requestCarData() {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("carid", mCarid);
        HttpSender httpSender = HttpSender.getInstance(getThis());
        httpSender.sendAsyncPost(URLConfig.urlNewCarInfo(), params, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                        JSONObject json = new JSONObject(data);
                        tvCarName.setText(json.optString("carname"));
                        String priceDesc = json.optString("price_desc");
                        tvCarPrice.setText(priceDesc);
                        ImageLoader.getInstance().displayImage(json.optString("pic"), ivCarImg, ImageOptionUtils.getSellListOption());
                        try {
                            // Any exception while parsing or attaching the watcher is only logged,
                            // which leaves price as it was, and possibly no cap on the price
                            // field. With a parsed price of 20.5 the cap is 20.5, the message
                            // reads "价格不能超过结算价20.5万元" and the field is prefilled with "20.5".
                            price = Double.parseDouble(PatternUtils.getDemical(priceDesc));
                            etPrice.addTextChangedListener(new EditTextHelper.MaxNumberWatcher(
                                    price, "价格不能超过结算价" + price + "万元"));
                            etPrice.setText(String.valueOf(price));
                        } catch (Exception e) {
                            LogUtils.e(priceDesc + "不能被解析成double");
                        }
                    }
                });
    }

    private void requestCommit() {

        String vin = etVIN.getText().toString().toUpperCase();
        double inputPrice = FormatUtils.parseDouble(etPrice.getText().toString());

        // The VIN must be exactly 17 characters; empty text fails too.
        if (TextUtils.isEmpty(vin) || vin.length() != 17) {
            Prompt.showToast("请填写17位vin码");
            return;
       } else if (inputPrice < price * 0.52f ) {
            Prompt.showToast("您的结算价过低，请核对后重新输入");
            return;
        }

        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("vin", vin);
        // Scaled and rounded to a whole number before sending, for example 12.5 becomes 12500000.
        params.put("price_settlement", BigDecimal.valueOf(Math.round(inputPrice * 1000000)));
        params.put("apply_id", getIntent().getStringExtra("apply_id"));

        HttpSender httpSender = HttpSender.getInstance(getThis());
        httpSender.sendAsyncPost(URLConfig.urlNewCarCommitVin(), params, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                        //open web view and finishtop
                        Intent in = new Intent(getThis(), WebViewActivity.class);
                        // Uses the "jinrong" entry of the user's wap URL map, with a fixed
                        // fallback address when the entry or its url is null.
                        UserInfoBean.WapBean jinrongUrl = UserManager.getInstance().getInfoBean().getWapUrls().get("jinrong");
                        // Copies every extra of this page's intent, such as carid and apply_id,
                        // onto the web view intent.
                        in.putExtras(getIntent());
                        in.putExtra("url", jinrongUrl != null && jinrongUrl.url != null ? jinrongUrl.url : "http://api.finance.example/car_half_pro/get_jinrong_types");
                        startActivity(in);
                        // Calls the overridden finish below, so clearTop runs before this activity
                        // closes.
                        getThis().finish();
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.btCommit:
                requestCommit();
                break;
        }
    }

    @Override
    public void finish() {
        // Called on every finish of this activity, including the back key path, not just after a
        // commit.
        ActivityManager.getInstance().clearTop(HalfPricePhoneActivity.class, HomeActivity.class);
        super.finish();
    }

}
