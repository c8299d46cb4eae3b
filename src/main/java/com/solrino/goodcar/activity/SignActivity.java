/*
 * Shows a summary of one car, fetched with the carid and capitalId extras, and lets the seller
 * confirm the sale. On confirm, the incoming intent is reused, tagged with carid, is_halfprice and
 * FROM_SIGN, and sent on by case. Half-price cars open WebViewActivity; source "1" is first
 * submitted to the server and then opens CollectDetailsActivity; any other source opens
 * ChoseCustomerSourceActivity. Finishing also calls ActivityManager.clearTop with three activity
 * classes.
 */
package com.solrino.goodcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.CollectDetails;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.ImageOptionUtils;

import java.util.TreeMap;

import org.json.JSONException;

public class SignActivity extends BaseActivity {

    /**
     * Extra key under which SIGNED is put on the confirm intent.
     */
    public static final String FROM_SIGN = "is_authentication";
    public final static int HALFCAR = 1;// 半价购车
    /**
     * Set to the current screen in afterInjectViews; it is static, so other classes can reach this
     * activity.
     */
    public static Activity instance;
    public static final String SIGNED = "3";
    private Button confirmSaleBtn;
    private ImageView carImg;
    private TextView carSeriesNameTx;
    private TextView carPriceTx;
    private TextView isHaveTransferFeeTx;
    private TextView serialNumberTx;
    private final Gson gson = new Gson();
    private String mCarid;
    /**
     * Stays -1 when the is_halfprice extra is absent; only HALFCAR (1) takes the web view route in
     * onClick.
     */
    private int isHalfPriceCar = -1;

    /**
     * 签订意向书 确认出售页面
     */

    @Override
    public int getResId() {
        return R.layout.activity_sign;
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        instance = this;
        initView();
        init();
    }

    private void initView() {
        carImg = (ImageView) findViewById(R.id.collect_details_car_img);
        carSeriesNameTx = (TextView) findViewById(R.id.collect_details_car_serie_tx);
        carPriceTx = (TextView) findViewById(R.id.collect_details_car_price_tx);
        isHaveTransferFeeTx = (TextView) findViewById(R.id.collect_details_is_hava_transfer_fee_tx);
        serialNumberTx = (TextView) findViewById(R.id.collect_details_car_number_tx);

        confirmSaleBtn = (Button) findViewById(R.id.btCommit);

        TextView tv = (TextView) findViewById(R.id.sign_one_content_tv);
        tv.setText(Html.fromHtml(getString(R.string.sign_hint)));

        tvTitle.setText(R.string.sign_title);

        confirmSaleBtn.setOnClickListener(this);
    }

    private void init() {
        try {
            mCarid = getIntent().getStringExtra("carid");
            isHalfPriceCar = getIntent().getIntExtra("is_halfprice", -1);
        } catch (Exception e) {
        }
        getCollectDetailsData(mCarid);
    }

    private void getCollectDetailsData(String carid) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        params.put("carid", carid);
        // capitalId is read straight from the intent on each request rather than kept in a field.
        params.put("capital_id", getIntent().getStringExtra("capitalId"));

        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlCollectCarinfo(), params, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        parseCollectDetailsData(data);
                    }
                });
    }

    /**
     * Binds the CollectDetails JSON to the views. An empty pic_src leaves the image view as it is.
     * transfer_fee 1 shows the transfer fee label, and any other value hides it. The price gets a
     * ¥ prefix.
     */
    private void parseCollectDetailsData(Object obj) {
        String jsonStr = (String) obj;
        CollectDetails collectDetails = gson.fromJson(jsonStr, CollectDetails.class);
        if (!"".equals(collectDetails.getPic_src()))
            ImageLoader.getInstance().displayImage(collectDetails.getPic_src(), carImg, ImageOptionUtils.getCollectDetailOption());
        carSeriesNameTx.setText(collectDetails.getSeries() + "  " + collectDetails.getCarname());
        carPriceTx.setText("¥" + collectDetails.getPrice());
        if (collectDetails.getTransfer_fee() == 1) {
            isHaveTransferFeeTx.setVisibility(View.VISIBLE);
        } else {
            isHaveTransferFeeTx.setVisibility(View.GONE);
        }
        serialNumberTx.setText(getString(R.string.carid_colon) + collectDetails.getCarid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCommit:
                // Reuses the incoming intent, so its extras, such as customer_srouce_type and
                // capitalId, travel on along with the added carid, is_halfprice and FROM_SIGN.
                Intent intent = getIntent();
                final String source = intent.getStringExtra("customer_srouce_type");
                intent.putExtra("carid", mCarid);
                intent.putExtra("is_halfprice", isHalfPriceCar);
                intent.putExtra(FROM_SIGN, SIGNED);
                if (isHalfPriceCar == HALFCAR) {
                    intent.setClass(getThis(), WebViewActivity.class);
                    // Half-price route: the default URL is replaced by the "jinrong" entry of the
                    // user's wap URLs when that entry and its url are both non-null.
                    String url = URLConfig.urlHalfTypes();
                    UserInfoBean.WapBean wapBean = UserManager.getInstance()
                            .getInfoBean().getWapUrls().get("jinrong");
                    if (wapBean != null && wapBean.url != null)
                        url = wapBean.url;
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    // Source "1" is submitted directly; any other value, including a missing
                    // extra, goes to the source chooser first.
                    if ("1".equals(source)) {
                        commit("1", intent);
                    } else {
                        intent.setClass(this, ChoseCustomerSourceActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Posts carid and source, then opens CollectDetailsActivity from onData with the same intent
     * and its extras.
     */
    private void commit(final String source, final Intent intent) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("carid", mCarid);
        params.put("source", source);

        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlBusinessSubmit(), params, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        startActivity(intent.setClass(getThis(), CollectDetailsActivity.class));
                    }
                });
    }

    @Override
    public void finish() {
        // The clearTop call runs before super.finish each time this screen finishes.
        ActivityManager.getInstance().clearTop(CarDetailsActivity.class,CreditHistoryActivity.class,HomeActivity.class);
        super.finish();
    }
}
