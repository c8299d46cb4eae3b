/*
 * Builds a car-search filter from two radio groups, a price range bar and a brand picker, and
 * after each change posts the whole filter to the car-list endpoint only to show how many cars
 * match. The filter state lives in the pricemin, pricemax, brandId and seriesId fields and in the
 * tags of the radio buttons. Each change handler writes its own part of that state and then calls
 * requestFilterData, which reads all of it again. The StretchView shows the returned total and is
 * clickable only when the total is not "0". Tapping it passes the same filter on to
 * FilterCarListActivity, while brand choice goes through BrandFilterActivity under request code 1.
 */
package com.solrino.goodcar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.solrino.activity.BrandFilterActivity;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.goodcar.view.StretchView;
import com.solrino.goodcar.view.UxinRangeBar;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.ViewUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高级筛选
 */
@SuppressLint("UseSparseArrays")
public class AdvancedFilterActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, UxinRangeBar.OnUxinRangeBarActionUpListener {

    // 用户类型
    private static final int TYPE_ALL = 0;
    /**
     * These are the tag values of the rgTypes buttons, sent as "mortgage"; TYPE_ALL is also the
     * selection forced at the end of afterInjectViews.
     */
    private static final int TYPE_HALF = 1;
    private static final int TYPE_COMPLETE = -1;

    @EViewById
    private RadioGroup rgStates;
    @EViewById
    private RadioButton rbSelling;
    @EViewById
    private RadioButton rbSold;
    @EViewById
    private RadioButton rbShelf;
    @EViewById
    private RadioButton rbAll;
    @EViewById
    private RadioGroup rgTypes;
    @EViewById
    private RadioButton rbHalfPrice;
    @EViewById
    private RadioButton rbTotalPrice;
    @EViewById
    private UxinRangeBar rsbJiaGe;
    @EViewById
    private LinearLayout llPinPai;
    @EViewById
    private TextView tvPinPai;

    @EViewById
    private StretchView vgStretchView;
    @EViewById
    private Button btResultCount;

    // 定丁回调的参数
    private String pricemin;
    /**
     * All four stay null until set: the prices until the range bar is first released, and brand
     * and series until BrandFilterActivity returns OK. The null values are still put into the
     * request map.
     */
    private String pricemax;
    private String brandId;
    private String seriesId;

    @Override
    public int getResId() {
        return R.layout.activity_advanced_filtes;
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.filter_car));

        rsbJiaGe.setOnUxinRangeBarActionUpListener(this);
        llPinPai.setOnClickListener(this);
        vgStretchView.setOnClickListener(this);

        // 设置默认value
        rbSelling.setTag(1);
        // requestFilterData and onClick read the checked button's value through
        // getRadioGroupCheckByTag, so these tags must be set before any listener can fire.
        rbShelf.setTag(3);
        rbSold.setTag(2);
        rbAll.setTag(TYPE_ALL);
        rbHalfPrice.setTag(TYPE_HALF);
        rbTotalPrice.setTag(TYPE_COMPLETE);

        // Defaults to 0, the tag of rbAll, when the launching intent has no "type" extra.
        int type = getIntent().getIntExtra("type", 0);

        // Starts the thumbs at indices 0 and 8. Only onActionUpListener turns indices into prices,
        // so the price fields stay null until the first release.
        rsbJiaGe.setThumbIndices(0, 8);
        rsbJiaGe.invalidate();
        tvPinPai.setText("不限");
        // Checked before the listeners are attached, so this default selection does not start a
        // request.
        rgStates.check(R.id.rbSelling);
        rgStates.setOnCheckedChangeListener(this);
        rgTypes.setOnCheckedChangeListener(this);

        // 刷新radiogroup状态
        ViewUtils.setRadioGroupCheck(rgStates, type);
        ViewUtils.setRadioGroupCheck(rgTypes, TYPE_ALL);
    }

    /**
     * 通过TreeMap获得请求参数
     */
    private void requestFilterData() {
        // A TreeMap keeps the parameters in key order.
        TreeMap<String, Object> paramMap = new TreeMap<String, Object>();
        paramMap.put("pricemin", pricemin);
        paramMap.put("pricemax", pricemax);
        paramMap.put("brandid", brandId);
        paramMap.put("serieid", seriesId);
        paramMap.put("sellertoken", UserManager.getInstance().getInfoBean()
                .getSellertoken());
        paramMap.put("type", ViewUtils.getRadioGroupCheckByTag(rgStates));
        paramMap.put("mortgage", ViewUtils.getRadioGroupCheckByTag(rgTypes));
        // Only "total" is read from the response; the list itself is loaded by
        // FilterCarListActivity.
        paramMap.put("offset", "0");
        paramMap.put("limit", "0");

        HttpSender.getInstance(getThis()).sendAsyncPost(
                URLConfig.urlCarList(), paramMap, "", new SimpleDataCallback() {

                    @Override
                    protected void onData(int code, String data,
                            String message) throws JSONException,
                            JsonSyntaxException {
                        JSONObject json = new JSONObject(data);
                        // The total is compared as text, and getString throws if the key is
                        // missing. A zero result makes the view unclickable, so an empty list
                        // cannot be opened.
                        if (json.getString("total").equals("0")) {
                            vgStretchView.animNoResult("没有搜到相关车辆");
                            vgStretchView.setClickable(false);
                        } else {
                            String result = "共搜到 " + json.getString("total")
                                    + " 个车源";
                            vgStretchView.animFoundResult(result);
                            vgStretchView.setClickable(true);
                        }
                    }
                });
    }

    @Override
    public void onActionUpListener(UxinRangeBar rangeBar) {
        // The event is sent on every release, before the bar's id is checked.
        MobclickAgent.onEvent(getThis(), "Sale_cho_price");
        switch (rangeBar.getId()) {
        case R.id.rsbJiaGe:
            String[] valueJiaGe = getResources().getStringArray(
                    R.array.filte_JiaGe_value);
            // The indices index straight into the value array, so the initial thumbs 0 and 8 need
            // at least nine entries in filte_JiaGe_value.
            pricemin = valueJiaGe[rangeBar.getLeftIndex()];
            pricemax = valueJiaGe[rangeBar.getRightIndex()];
            break;
        default:
            break;
        }
        // Runs for any range bar, including ones that fall to the default branch.
        requestFilterData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both arguments are ignored because requestFilterData reads the current selection of both
        // groups itself.
        requestFilterData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case R.id.llPinPai:
            MobclickAgent.onEvent(getThis(), "Sale_cho_brand");
            Intent intent = new Intent(this, BrandFilterActivity.class);
            intent.putExtra("filter", true);
            intent.putExtra("show", false);
            intent.putExtra(
                    "cityid",
                    UserManager.getInstance().getInfoBean()
                            .getCityid());
            // Request code 1 is the one onActivityResult matches to read the brand and series.
            startActivityForResult(intent, 1);
            break;

        case R.id.vgStretchView:
            Intent stateIntent = new Intent(this, FilterCarListActivity.class);
            stateIntent.putExtra("pricemin", pricemin);
            stateIntent.putExtra("pricemax", pricemax);
            stateIntent.putExtra("brandid", brandId);
            stateIntent.putExtra("serieid", seriesId);
            // "tab" gets the Integer tag as it is, while "mortgage" is sent as a String, so a tag
            // of -1 arrives as "-1".
            stateIntent.putExtra(
                    "tab",
                    (Integer) ViewUtils.getRadioGroupCheckByTag(rgStates));
            stateIntent.putExtra("mortgage",
                    String.valueOf(ViewUtils.getRadioGroupCheckByTag(rgTypes)));
            startActivity(stateIntent);
            break;

        default:
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the brand, series and label unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            seriesId = data.getStringExtra("seriesid");
            brandId = data.getStringExtra("brandid");
            String seriesname = data.getStringExtra("seriesname");
            // With no series name only the brand name is shown; otherwise the label reads brand, a
            // hyphen, then series.
            if (TextUtils.isEmpty(seriesname)) {
                tvPinPai.setText(data.getStringExtra("brandname"));
            } else {
                tvPinPai.setText(data.getStringExtra("brandname") + "-"
                        + seriesname);
            }
        }
        // Runs for every returned result, including a cancel, so the count is refreshed anyway.
        requestFilterData();
    }

}
