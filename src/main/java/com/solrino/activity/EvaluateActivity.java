/*
 * Collects the inputs for a used-car valuation, requests it, and on a usable answer stores it in
 * local history and opens the result screen. Model and city come back from two child screens
 * through onActivityResult with the request codes SERIE and CITY. The registration month comes
 * from a date picker, mileage from the text field, and the car condition from a config list loaded
 * at start. btnQuery runs checkQuery and then requestQuery. Its onData either saves the record,
 * resets the form and starts EvaluateResultActivity, or shows a no-result dialog.
 */
package com.solrino.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.solrino.base.BaseActivity;
import com.solrino.bean.DBEvaluateHistoryBean;
import com.solrino.bean.EvaluateBean;
import com.solrino.bean.EvaluateConfig;
import com.solrino.bean.EvaluateHistoryBean;
import com.solrino.evaluate.config.UrlConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleCacheCallback;
import com.solrino.http.SimpleJsonCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.PopuWindowUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.view.slidedatetimepicker.SlideDateTimeListener;
import com.solrino.view.slidedatetimepicker.SlideDateTimePicker;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import uxin.evaluate.R;

/**
 * 估价页面
 */
public class EvaluateActivity extends BaseActivity {

    private RelativeLayout rlVehicleSerie, rlCity, rlPlateTime;
    private EditText etMileage;
    private TextView tvSerie, tvCity, tvTime, tvConfig;
    private Button btnQuery;
    private DbUtils mDb;
    /**
     * For one date, mDateFormat gives the request value such as "2015-03" and mDateHistoryFormat
     * the display value "2015年03月".
     */
    private SimpleDateFormat mDateFormat, mDateHistoryFormat;

    private String modelid, brandid, serieid;
    private String modelname, brandname, seriename;
    private String cityid, cityname;
    /**
     * regist_date is sent to the server; historyDate is the same month, used in history and on the
     * result screen.
     */
    private String regist_date, historyDate;
    private String mileage;
    /**
     * Condition type code of the chosen config entry, kept across activity recreation through the
     * saved instance state.
     */
    private String mSituation;

    private Gson gson;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int SERIE = 1;
    private static final int CITY = 2;
    private ArrayList<EvaluateConfig> mConfigs;

    @Override
    public int getResId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void injectViews() {
        // Recorded while views are injected, so once each time this screen is created.
        ZhugeSDK.getInstance().track(getThis(), "首页-估价");
        rlVehicleSerie = (RelativeLayout) findViewById(R.id.rlVehicleSerie);
        rlCity = (RelativeLayout) findViewById(R.id.rlCity);
        rlPlateTime = (RelativeLayout) findViewById(R.id.rlPlateTime);
        etMileage = (EditText) findViewById(R.id.etMileage);
        tvSerie = (TextView) findViewById(R.id.tvSerie);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvTime = (TextView) findViewById(R.id.tvTime);
        btnQuery = (Button) findViewById(R.id.btnQuery);
        tvConfig = (TextView) findViewById(R.id.tvConfig);

        rlVehicleSerie.setOnClickListener(this);
        rlCity.setOnClickListener(this);
        rlPlateTime.setOnClickListener(this);
        btnQuery.setOnClickListener(this);
        tvConfig.setOnClickListener(this);
        // Runs before afterInjectViews assigns the gson field; the config callback creates its own
        // Gson, so it does not depend on that field.
        requestConfig();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("车辆估价");
        btNext.setText("估价历史");
        gson = new Gson();
        mDb = DbUtils.create(getThis());
        ViewGroup.LayoutParams layoutParams = btNext.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        btNext.setVisibility(View.VISIBLE);
        mDateFormat = new SimpleDateFormat("yyyy-MM");
        mDateHistoryFormat = new SimpleDateFormat("yyyy年MM月");

        // The starting city comes from the launching intent and is forwarded to both child
        // screens.
        cityid = getIntent().getStringExtra("cityid");
        cityname = getIntent().getStringExtra("cityname");
    }

    @Override
    public void onClick(View v) {
        // The superclass handles its clicks first; the branches below cover this screen's own
        // views.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rlVehicleSerie) {
            Intent i = new Intent(getThis(), BrandFilterActivity.class);
            i.putExtra("filter", false);
            i.putExtra("cityid", cityid);
            i.putExtra("show", true);
            startActivityForResult(i, SERIE);
        } else if (id == R.id.rlCity) {
            Intent intent = new Intent(getThis(), ChooseCityActivity.class);
            intent.putExtra("cityid", cityid);
            intent.putExtra("cityname", cityname);
            startActivityForResult(intent, CITY);
        } else if (id == R.id.rlPlateTime) {
            // Today is the latest date that can be picked, and each pick updates both the request
            // and display forms of the month.
            new SlideDateTimePicker.Builder(getSupportFragmentManager()).setMaxDate(new Date()).setUnitDegree(3).setListener(new SlideDateTimeListener() {

                @Override
                public void onDateTimeSet(Date date) {
                    regist_date = mDateFormat.format(date);
                    tvTime.setText(regist_date);
                    historyDate = mDateHistoryFormat.format(date);
                }
            }).build().show();
        } else if (id == R.id.btnQuery) {
            if (checkQuery()) {
                requestQuery();
            }
        } else if (id == R.id.btn_right) {
            // The right title button opens the saved valuation history.
            startActivity(new Intent(getThis(), EvaluateHistoryActivity.class));
        } else if (id == R.id.tvConfig && mConfigs != null) {
            String[] strs = new String[mConfigs.size()];
            for (int j = 0; j < strs.length; j++) {
                strs[j] = mConfigs.get(j).getDescribe();
            }
            PopuWindowUtils.showList(getThis(), tvConfig, strs, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSituation = mConfigs.get(position).getType();
                }
            });
        }
    }

    /**
     * 检测参数
     */
    private boolean checkQuery() {
        // Checks run in a fixed order and stop at the first missing value with its own toast. Only
        // brandname stands for the model choice, and mileage is read here for requestQuery to
        // send.
        if (TextUtils.isEmpty(brandname)) {
            Prompt.showToast("请选择车型");
            return false;
        }
        if (TextUtils.isEmpty(cityname)) {
            Prompt.showToast("请选择车辆所在城市");
            return false;
        }
        if (TextUtils.isEmpty(regist_date)) {
            Prompt.showToast("请选择上牌时间");
            return false;
        }
        mileage = etMileage.getText().toString();
        if (TextUtils.isEmpty(mileage)) {
            Prompt.showToast("请输入里程数");
            return false;
        }
        return true;
    }

    /**
     * 请求评估配置
     */
    private void requestConfig() {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        HttpSender.getInstance(getThis()).sendAsyncPost(//
                UrlConfig.urlEvaluateConfig(), map, null, new SimpleCacheCallback() {

                    @Override
                    protected void onData(int statusCode, String result, String cacheVersion) throws JSONException, JsonSyntaxException {
                        Gson gson = new Gson();
                        JSONObject jo = new JSONObject(result);
                        // The config entries come from the "list" field of the response.
                        String list = jo.optString("list");
                        mConfigs = gson.fromJson(list, new TypeToken<ArrayList<EvaluateConfig>>() {
                        }.getType());
                        // With two or more entries, the second becomes the default condition; e.g.
                        // three entries select index 1. With fewer, nothing is preselected.
                        if (StringUtils.listSize(mConfigs) > 1) {
                            tvConfig.setText(mConfigs.get(1).getDescribe());
                            mSituation = mConfigs.get(1).getType();
                        }
                    }

                });
    }

    /**
     * 估算车价
     */
    private void requestQuery() {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("cityid", cityid);
        map.put("brandid", brandid);
        map.put("serieid", serieid);
        map.put("modelid", modelid);
        map.put("regist_date", regist_date);
        map.put("mileage", mileage);
        map.put("mileage", mileage);
        // Null when no condition was preselected, picked or restored.
        map.put("car_situation", mSituation);
        HttpSender.getInstance(getThis()).sendAsyncPost(//
                UrlConfig.urlEvaluate(), map, "", new SimpleJsonCallback() {

                    @Override
                    protected void onCodeNegavite(int code, URLCacheBean cache, String message) {
                        // After the default handling of a negative code, a no-result analytics
                        // event is recorded.
                        super.onCodeNegavite(code, cache, message);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("无结果", "");
                        ZhugeSDK.getInstance().track(getThis(), "首页-估价-立即查询", map);
                    }

                    @Override
                    protected void onData(int statusCode, String result, String cacheVersion) throws JSONException, JsonSyntaxException {
                        EvaluateBean eb = gson.fromJson(result, EvaluateBean.class);
                        // A result counts only if it parsed, has a nonzero evaluate count and at
                        // least one chart value; anything else shows the no-result dialog.
                        if (eb != null && eb.getEvaluate_count() != 0 && eb.getChart_values() != null && eb.getChart_values().size() != 0) {
                            // History is written before the result screen is started.
                            saveData2LocalDB(eb);
                            Intent i = new Intent(getThis(), EvaluateResultActivity.class);
                            i.putExtra("evaluate", eb);
                            i.putExtra("title", tvSerie.getText().toString());
                            i.putExtra("mileage", mileage);
                            i.putExtra("date", historyDate);
                            i.putExtra("cityid", cityid);
                            i.putExtra("brandid", brandid);
                            i.putExtra("serieid", serieid);
                            i.putExtra("modelid", modelid);
                            i.putExtra("register_date", regist_date);
                            // Called after the extras have captured the title and mileage, so the
                            // result screen receives the entered values.
                            clearUI();
                            startActivity(i);
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("收购价", eb.getCollect_price());
                            map.put("零售价", eb.getRetail_price());
                            ZhugeSDK.getInstance().track(getThis(), "首页-估价-立即查询", map);
                        } else {
                            showNoEvaluateDialog();
                        }
                    }

                });
    }

    /**
     * 提示对话框
     */
    private void showNoEvaluateDialog() {
        final Dialog dialog = new Dialog(getThis(), R.style.dialog);
        View view = View.inflate(getThis(), R.layout.dialog_no_evaluate, null);
        dialog.setContentView(view);
        // The window is stretched to the full screen in both directions, with its content
        // centered.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        ((Button) view.findViewById(R.id.btn_half_direct)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses only while the dialog is still shown.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 保存这次查询的估价历史信息到本地数据库
     * 
     * @param evaluateBean
     */
    protected void saveData2LocalDB(EvaluateBean evaluateBean) {
        EvaluateHistoryBean bean = new EvaluateHistoryBean();
        bean.setBrandname(brandname);
        bean.setSeriename(seriename);
        bean.setModelname(modelname);
        bean.setCityname(cityname);
        // Id and saved time come from separate clock reads, so they can differ by a millisecond.
        bean.setId(String.valueOf(System.currentTimeMillis()));
        // DateFormat.format accepts a Number as milliseconds, so this gives the current month in
        // the "yyyy年MM月" form.
        bean.setEvluatetime(mDateHistoryFormat.format(System.currentTimeMillis()));
        bean.setPlatetime(historyDate);
        bean.setPrice(evaluateBean.getRetail_price());
        bean.setMileage(mileage);
        bean.setSerieimg(evaluateBean.getSerieimg());
        bean.setEvaluate(evaluateBean);
        bean.setCityid(cityid);
        bean.setBrandid(brandid);
        bean.setSerieid(serieid);
        bean.setModelid(modelid);
        bean.setRegist_date(regist_date);

        // The whole history bean, including the full EvaluateBean, is stored as one JSON string
        // under the same id.
        DBEvaluateHistoryBean dbBean = new DBEvaluateHistoryBean(bean.getId(), gson.toJson(bean), String.valueOf(System.currentTimeMillis()), "1");
        mDb.save(dbBean);
    }

    /**
     * ui回到默认的
     */
    protected void clearUI() {
        // Only hints and mileage are reset; ids, names, dates and the condition stay, so the next
        // query reuses them unless they are changed.
        tvCity.setHint(getResources().getString(R.string.evaluate_hint_city));
        tvSerie.setHint(getResources().getString(R.string.evaluate_hint_serie));
        tvTime.setHint(getResources().getString(R.string.evaluate_hint_time));
        etMileage.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: any returned intent is applied, and a child that returns no
        // intent changes nothing.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case SERIE:
                modelid = data.getStringExtra("modelid");
                brandid = data.getStringExtra("brandid");
                // The series id comes back under the key "seriesid".
                serieid = data.getStringExtra("seriesid");
                modelname = data.getStringExtra("modelname");
                brandname = data.getStringExtra("brandname");
                seriename = data.getStringExtra("seriesname");
                tvSerie.setText(brandname + " " + seriename + " " + modelname);
                // Shows the current city, from the launching intent or an earlier pick, once a
                // model is chosen.
                tvCity.setText(cityname);
                tvCity.setTextColor(getResources().getColor(R.color.black_595959_theme));
                // Only when no month is shown yet, the first four characters of the model name
                // become the year and June the month; e.g. a name starting "2016" gives "2016-06"
                // and "2016年06月".
                if (!TextUtils.isEmpty(modelname) && TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                    String modelYear = modelname.substring(0, 4);
                    regist_date = modelYear.concat("-06");
                    historyDate = modelYear.concat("年06月");
                    tvTime.setText(regist_date);
                    tvTime.setTextColor(getResources().getColor(R.color.black_595959_theme));
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("车型值", modelid);
                ZhugeSDK.getInstance().track(getThis(), "首页-估价-选择车型", map);
                break;
            case CITY:
                cityname = data.getStringExtra("cityname");
                tvCity.setText(cityname);
                cityid = data.getStringExtra("cityid");
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the condition code written in onSaveInstanceState; no other selection is
        // restored here.
        mSituation = savedInstanceState.getString("car_situation");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("car_situation", mSituation);
    }

}
