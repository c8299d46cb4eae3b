/*
 * Confirms a service-charge order for the car passed in the "carid" extra. On start it requests
 * the charge info and shows the car name, sold date, sale price and amount. Tapping btToPos posts
 * an order request for the same carid and opens PayPOSActivity with the response data as "url".
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.ServiceChargeCarInfo;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;

import java.util.TreeMap;

import org.json.JSONException;

/**
 * @desc 确认带看车服务费订单
 *
 */
public class ConfirmTakeCarOrderActivity extends BaseActivity {

    @EViewById
    private TextView tvCarName;
    @EViewById
    private TextView tvDealDate;
    @EViewById
    private TextView tvDealPrice;
    @EViewById
    private TextView tvMoney;
    @EViewById
    @EOnClick
    private Button btToPos;

    /**
     * Filled by setData from the info response.
     */
    private ServiceChargeCarInfo carInfo;
    /**
     * Read once from the intent and sent with both the info request and the order request.
     */
    private String carid;
    private Gson gson;

    @Override
    public int getResId() {
        return R.layout.activity_confirm_take_car_order;
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("确定带看车订单");
        carid = getIntent().getStringExtra("carid");
        gson = new Gson();
        requestData();
    }

    private void requestData() {
        TreeMap<String, Object> parmas = new TreeMap<String, Object>();
        parmas.put("sellertoken", UserManager.getInstance().getInfoBean()
                .getSellertoken());
        parmas.put("carid", carid);

        HttpSender sender = HttpSender.getInstance(getThis());

        sender.sendAsyncPost(URLConfig.urlServiceChargeInfo(), parmas, "",
                new SimpleDataCallback() {

                    @Override
                    protected void onData(int code, String data,
                                          String message) throws JSONException,
                            JsonSyntaxException {

                        setData(data);
                    }
                });

    }

    public void setData(String result) {
        // gson must already exist here; afterInjectViews creates it before requestData sends the
        // request.
        carInfo = gson.fromJson(result, ServiceChargeCarInfo.class);
        tvCarName.setText(carInfo.getCarname());
        // The deal-date and deal-price texts come from format strings in resources, with the sold
        // time and the car price as their only arguments.
        tvDealDate.setText(String.format(getString(R.string.deal_finish_data),
                carInfo.getSold_time()));
        tvDealPrice.setText(String.format(getString(R.string.deal_price),
                carInfo.getCar_price()));
        // The amount is shown with a full-width yen sign in front.
        tvMoney.setText("￥" + carInfo.getMoney());
    }

    @Override
    public void onClick(View v) {
        super
                .onClick(v);
        // Matches by object reference to the injected button rather than by view id.
        if(v == btToPos){
            //移动POS机支付
            payPos();
        }
    }

    private void payPos(){
        TreeMap<String, Object> parmas = new TreeMap<String, Object>();
        parmas.put("sellertoken", UserManager.getInstance().getInfoBean()
                .getSellertoken());
        parmas.put("carid", carid);
        HttpSender sender = HttpSender.getInstance(getThis());

        sender.sendAsyncPost(URLConfig.urlServiceChargeOrder(), parmas, null,
                new SimpleDataCallback() {

                    @Override
                    protected void onData(int code, String data,
                                          String message) throws JSONException,
                            JsonSyntaxException {

                        Intent intent = new Intent(getThis(), PayPOSActivity.class);
                        // The response data string is passed on unchanged as the payment URL.
                        intent.putExtra("url", data);//订单payurl
                        intent.putExtra("carid",carid);
                        // requestNewOrder is always true from this screen.
                        intent.putExtra("requestNewOrder", true);
                        startActivity(intent);

                    }
                });
    }

}
