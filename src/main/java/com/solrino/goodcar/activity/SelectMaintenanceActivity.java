/*
 * Takes a VIN and asks the server for the matching car and any existing maintenance-record order.
 * A non-zero order id sends the user straight to payment with the returned price, VIN and car id.
 * Otherwise the raw response is handed to SelectMaintenanceForVinActivity to confirm the car and
 * create an order. The right-hand toolbar button opens the record history.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.MaintenanceBean;
import com.solrino.goodcar.bean.MaintenanceNewBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.EditTextHelper;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;

/**
 * 查保养
 */
public class SelectMaintenanceActivity extends BaseActivity {

    @EViewById
    EditText etVIN;
    @EViewById
    @EOnClick
    TextView tvSelect;

    private String mBrandId, mSeriesId;
    private String mModeId;

    @Override
    protected int getResId() {
        return R.layout.activity_select_maintenance;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("查保养");
        btNext.setText("查询记录");
        // A transformation method changes only how the VIN is displayed in upper case; getText
        // still returns the characters as typed.
        etVIN.setTransformationMethod(new EditTextHelper.TransformationMethodUpCase());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // btn_right opens the history list directly, without any query.
            case R.id.btn_right:
                startActivity(new Intent(getThis(), MaintenanceHistoryActivity.class));
                break;
            case R.id.tvSelect:
                // Only emptiness is checked here; the length and format of the VIN are not
                // checked.
                if (TextUtils.isEmpty(etVIN.getText())) {
                    Prompt.showToast("VIN码不能为空");
                    return;
                }
                requestCarInfo();
                break;
        }
    }

    private void requestCarInfo() {
        TreeMap<String, Object> params = new TreeMap<>();
        // Both requests carry the logged-in user's seller token plus the VIN; TreeMap keeps the
        // parameters sorted by key.
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        params.put("vin", etVIN.getText());
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlQueryCarInfo(), params, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String msg) throws JSONException, JsonSyntaxException {
                MaintenanceNewBean maintenanceNewBean = new Gson().fromJson(data, MaintenanceNewBean.class);
                // An order id that is empty or the string 0 means no order exists yet. For
                // example, orderid "1234" goes to payment, while "0" sends the whole JSON on to
                // the VIN confirmation screen, which parses it again.
                if (!TextUtils.isEmpty(maintenanceNewBean.getOrderid()) && !"0".equals(maintenanceNewBean.getOrderid())) {
                    Intent intent = new Intent(getThis(), PayChoseActivity.class);
                    // The url extra holds the history activity's Class object rather than a
                    // string.
                    intent.putExtra("url", MaintenanceHistoryActivity.class);
                    intent.putExtra("money", maintenanceNewBean.getPrice());
                    intent.putExtra("id", maintenanceNewBean.getOrderid());
                    intent.putExtra("desc", "保养记录查询价格");
                    intent.putExtra("buyername", "查保养");
                    intent.putExtra("vin", maintenanceNewBean.getVin());
                    intent.putExtra("cid", maintenanceNewBean.getCid());
                    intent.putExtra("from", "ChaBaoYang");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getThis(), SelectMaintenanceForVinActivity.class);
                    // The unparsed JSON is passed so the next screen can rebuild the same
                    // MaintenanceNewBean.
                    intent.putExtra("BeanJson", data);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Submits with maintenid and orderid both 0. An order_status of 2 means the VIN already has a
     * payment, so the user is sent to history and this screen closes.
     */
    private void submitMaintenance() {//保养提交
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        params.put("vin", etVIN.getText());
        params.put("maintenid", "0");
        params.put("orderid", "0");
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.url_maintenance_submit(), params, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String msg) throws JSONException, JsonSyntaxException {
                MaintenanceBean maintenanceBean = new Gson().fromJson(data, MaintenanceBean.class);
                if ("2".equals(maintenanceBean.getOrder_status())) {  //该vin码已有支付记录
                    Prompt.showToast("已经有支付记录");
                    Intent intent = new Intent(getThis(), MaintenanceHistoryActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                String maintenid = maintenanceBean.getMaintenid();
                String pay_price = maintenanceBean.getPay_price();
                String brandname = maintenanceBean.getBrandname();
                Intent intent = new Intent(getThis(), PayChoseActivity.class);
                // Otherwise the returned maintenid, price and brand name become the payment
                // order's id, amount and buyer name.
                intent.putExtra("url", MaintenanceHistoryActivity.class);
                intent.putExtra("id", maintenid);
                intent.putExtra("money", pay_price);
                intent.putExtra("desc", "本次查保养订单金额");
                intent.putExtra("buyername", brandname);
                intent.putExtra("from", "1");
                startActivity(intent);

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, a different request code or a non-OK result leaves the stored ids unchanged.
        if (data != null) {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                mModeId = data.getStringExtra("modelid");
                mBrandId = data.getStringExtra("brandid");
                mSeriesId = data.getStringExtra("seriesid");
            }
        }
    }
}
