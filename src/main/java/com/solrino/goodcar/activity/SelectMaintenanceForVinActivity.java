/*
 * Shows the car, VIN, engine number, price and service time decoded from the BeanJson extra, and
 * turns them into a maintenance-record order. When the server returned no car name, tapping the
 * name opens BrandFilterActivity. Its brand and series choice triggers a lookup that writes the
 * missing maker, brand, image and name fields into the same bean. Committing validates those
 * fields, posts the order and opens PayChoseActivity with the new order id.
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
import com.solrino.activity.BrandFilterActivity;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.MaintenanceNewBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.EditTextHelper;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectMaintenanceForVinActivity extends BaseActivity {

    @EViewById
    TextView tvCarName, tvPrice, tvServiceTime, tvTEngineNum;
    @EViewById
    EditText etVIN, etEngineNum;
    @EViewById
    View tvEngineNumLine;
    @EOnClick
    @EViewById
    TextView tvCommit;

    private String mBrandId, mSeriesId;
    /**
     * Decoded once from the BeanJson extra and later patched by getCarBandInfo; requestCreatOrder
     * reads its fields at commit time.
     */
    private MaintenanceNewBean mBeanInfo;
    /**
     * Optional carid extra; sent with the order only when non-empty.
     */
    private String mCarId;

    @Override
    protected int getResId() {
        return R.layout.activity_select_maintenance_for_vin;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("查保养");
        mCarId = getIntent().getStringExtra("carid");
        String beanJson = getIntent().getStringExtra("BeanJson");
        // Without the JSON there is nothing to show, so the screen toasts and finishes; the return
        // keeps initView from reading a null bean.
        if (!TextUtils.isEmpty(beanJson)) {
            mBeanInfo = new Gson().fromJson(beanJson, MaintenanceNewBean.class);
        } else {
            Prompt.showToast("定型信息获取失败，请返回重试！");
            finish();
            return;
        }
        initView();
        etVIN.setTransformationMethod(new EditTextHelper.TransformationMethodUpCase());
        // The name is selectable only when the server supplied none; otherwise the listener is
        // never set and the name stays fixed.
        if (TextUtils.isEmpty(mBeanInfo.getCarname())) {
            tvCarName.setOnClickListener(this);
        }
    }

    private void initView() {
        tvCarName.setText(mBeanInfo.getCarname());
        etVIN.setText(mBeanInfo.getVin());
        // An empty engine id hides the field, its label and its divider, so the commit sends no
        // engineid.
        if (TextUtils.isEmpty(mBeanInfo.getEngineid())) {
            etEngineNum.setVisibility(View.GONE);
            tvTEngineNum.setVisibility(View.GONE);
            tvEngineNumLine.setVisibility(View.GONE);
        } else {
            etEngineNum.setText(mBeanInfo.getEngineid());
        }
        etVIN.setText(mBeanInfo.getVin());
        tvPrice.setText(mBeanInfo.getPrice_show());
        tvServiceTime.setText(mBeanInfo.getWork_time());
        // VIN and engine number are read-only, so the values posted are those from the server
        // response.
        etVIN.setEnabled(false);
        etEngineNum.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvCarName:
                Intent intent = new Intent(this, BrandFilterActivity.class);
                intent.putExtra("show", true);
                intent.putExtra("filter", false);
                intent.putExtra("cityid", UserManager.getInstance().getInfoBean().getCityid());
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.tvCommit:
                requestCreatOrder();
                break;
        }
    }

    /**
     * Asynchronous: the bean fields update only when the response arrives, so a commit pressed
     * earlier can still fail the brandid or makeid checks.
     */
    private void getCarBandInfo() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("brandid", mBrandId);
        params.put("seriesid", mSeriesId);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlGetBrandInfo(), params, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String msg) throws JSONException, JsonSyntaxException {
                MaintenanceNewBean bean = new Gson().fromJson(data, MaintenanceNewBean.class);
                mBeanInfo.setMakeid(bean.getMakeid());
                mBeanInfo.setBrandid(bean.getBrandid());
                mBeanInfo.setImgurl(bean.getImgurl());
                mBeanInfo.setCarname(bean.getCarname());
            }
        });
    }

    private void requestCreatOrder() {
        // The displayed name alone is not enough: brandid must also be set, either from the
        // original JSON or from getCarBandInfo.
        if (TextUtils.isEmpty(tvCarName.getText()) || TextUtils.isEmpty(mBeanInfo.getBrandid())) {
            Prompt.showToast("请选择车型车系");
            return;
        }
        if (TextUtils.isEmpty(etVIN.getText())) {
            Prompt.showToast("Vin码不能为空");
            return;
        }
        // cid, makeid and imgurl must all be present before the order is sent; any empty one stops
        // the commit.
        if (TextUtils.isEmpty(mBeanInfo.getCid()) || TextUtils.isEmpty(mBeanInfo.getMakeid()) || TextUtils.isEmpty(mBeanInfo.getImgurl())) {
            Prompt.showToast("汽车厂商信息获取失败");
            return;
        }
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("cid", mBeanInfo.getCid());
        params.put("vin", etVIN.getText());
        params.put("carname", mBeanInfo.getCarname());
        params.put("imgurl", mBeanInfo.getImgurl());
        params.put("makeid", mBeanInfo.getMakeid());
        params.put("brandid", mBeanInfo.getBrandid());
        // Engine id and car id are optional parameters, added only when non-empty.
        if (!TextUtils.isEmpty(etEngineNum.getText())) {
            params.put("engineid", etEngineNum.getText());
        }
        if (!TextUtils.isEmpty(mCarId)) {
            params.put("carid", mCarId);
        }
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlCreatOrder(), params, null, new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String msg) throws JSONException, JsonSyntaxException {
                JSONObject jObj = new JSONObject(data);
                // optString yields an empty string when orderid is absent, and the payment screen
                // is opened regardless.
                String orderId = jObj.optString("orderid");
                Intent intent = new Intent(getThis(), PayChoseActivity.class);
                intent.putExtra("url", MaintenanceHistoryActivity.class);
                // The price comes from the bean, not from the create-order response.
                intent.putExtra("money", mBeanInfo.getPrice());
                intent.putExtra("id", orderId);
                intent.putExtra("desc", "保养记录查询价格");
                intent.putExtra("buyername", "查保养");
                intent.putExtra("vin", etVIN.getText().toString());
                intent.putExtra("cid", mBeanInfo.getCid());
                intent.putExtra("from", "ChaBaoYang");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                mBrandId = data.getStringExtra("brandid");
                mSeriesId = data.getStringExtra("seriesid");
                // Builds the label as model, brand and series separated by spaces; a missing extra
                // appears as the text null.
                tvCarName.setText(data.getStringExtra("modelname") + " " + data.getStringExtra("brandname") + " " + data.getStringExtra("seriesname"));
                // Fetches maker and image details for the chosen brand and series into mBeanInfo.
                getCarBandInfo();
            }
        }
    }
}
