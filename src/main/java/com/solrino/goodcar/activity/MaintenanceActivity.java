/*
 * Lets the user pick a car brand and series, enter a VIN and submit a maintenance-record query.
 * The launching intent can prefill the brand, series, price, picture and VIN. A result from the
 * brand picker replaces the brand and series in onActivityResult. The submit button checks the
 * model, the price and the VIN in that order before requestCarInfo posts the VIN, and the reply
 * decides between a VIN-selection screen and payment. The header button opens query history, and a
 * text link opens an external download page.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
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

/**
 * 全网维修记录界面
 * 
 */
public class MaintenanceActivity extends BaseActivity {
	@EViewById
	TextView tvDesc;
	@EViewById
	ImageView ivPic;
	@EViewById
	TextView tvBrand;
	@EViewById(R.id.etNote)
	private EditText etNote;
	@EViewById(R.id.tvPrice)
	private TextView tvPrice;
	@EViewById
	RelativeLayout rlTakeDriver;
	@EOnClick
	@EViewById(R.id.btnSubmit)
	private Button btnSubmit;

	@EOnClick
	@EViewById
	private View rlBrand;
	@EOnClick
	@EViewById
	TextView tvDownLoad;

	/** 请求品牌 */
	private final static int CODE_REQUEST_BRANDS = 32768;

	/** 品牌Id */
	private String brandid;
	/** 车系Id */
	private String seriesid;
	/**
	 * Display names paired with brandid and seriesid; they are shown together in tvBrand only when
	 * both are non-null.
	 */
	private String brandName;
	private String serieName;

	private final String filePath = URLConfig.PICPath;
	private final String fileName = "maintenance.jpg";

	/**
	 * Opened in an external viewer when tvDownLoad is clicked.
	 */
	private final String downLoadPath = "http://a.app.qq.com/o/simple.jsp?pkgname=com.carresume";

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("全网维修记录");
		btNext.setText("查询记录");
		// Changes the fields of the header button's current layout params object in place, so the
		// button wraps its longer label.
		ViewGroup.LayoutParams param = btNext.getLayoutParams();
		param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		param.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// Every extra is optional; getStringExtra returns null for a missing key, and each use
		// below handles that case.
		Intent intent = getIntent();
		brandid = intent.getStringExtra("brandid");
		seriesid = intent.getStringExtra("seriesid");
		brandName = intent.getStringExtra("brandname");
		serieName = intent.getStringExtra("seriesname");
		String money = intent.getStringExtra("money");
		String path = intent.getStringExtra("path");
		String des = "<font color=\"#3c3c3c\">汽车简历为您提供</font><font color=\"#ff5a37\">全面、真实、透明</font><font color=\"#3c3c3c\">的车辆保养及维修记录，让您</font><font color=\"#ff5a37\">高效</font><font color=\"#3c3c3c\">了解车辆历史记录，放心购车</font>";
		tvDesc.setText(Html.fromHtml(des));
		String vin = intent.getStringExtra("vin");
		// Prefills the VIN only when the caller passed one, so the field stays empty otherwise.
		if (!TextUtils.isEmpty(vin)) {
			etNote.setText(vin);
		}
		// Without a picture path the whole rlTakeDriver block is hidden rather than showing an
		// empty image.
		if (TextUtils.isEmpty(path)) {
			rlTakeDriver.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().displayImage(path, ivPic);
		}
		// Both names are needed; if either is missing the placeholder prompt is shown instead.
		if (brandName != null && serieName != null) {
			tvBrand.setText(brandName + " " + serieName);
		} else {
			tvBrand.setText("选择车型品牌");
		}
		// An empty price leaves tvPrice blank, and the submit check then treats the model as
		// unsupported. For example, money "99" is shown as "¥99".
		tvPrice.setText(TextUtils.isEmpty(money) ? "" : String.format("¥%1$s", money));
		// A TransformationMethod changes only what is displayed, so the VIN is shown in upper case
		// while getText still returns it as typed.
		etNote.setTransformationMethod(new EditTextHelper.TransformationMethodUpCase());
	}


	/**
	 * Posts the seller token and the VIN, then routes on the reply's order id. A missing or "0" id
	 * opens SelectMaintenanceForVinActivity with the raw JSON. Any other id opens PayChoseActivity
	 * with the price, order id, VIN and cid.
	 */
	private void requestCarInfo() {
		TreeMap<String, Object> param = new TreeMap<String, Object>();
		param.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		param.put("vin", etNote.getText());

		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlQueryCarInfo(), param, "",
				new SimpleDataCallback() {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						Gson gson = new Gson();
						MaintenanceNewBean bean = gson.fromJson(data, MaintenanceNewBean.class);
						// For example, orderid "" or "0" means no order exists yet, while "123"
						// goes straight to payment.
						if (TextUtils.isEmpty(bean.getOrderid()) || "0".equals(bean.getOrderid())) {
							Intent intent = new Intent(getThis(), SelectMaintenanceForVinActivity.class);
							intent.putExtra("BeanJson", data);
							startActivity(intent);
						} else {
							Intent intent = new Intent(getThis(), PayChoseActivity.class);
							// This extra carries the history activity's class rather than a URL
							// string.
							intent.putExtra("url", MaintenanceHistoryActivity.class);
							intent.putExtra("money", bean.getPrice());
							intent.putExtra("id", bean.getOrderid());
							intent.putExtra("desc", "保养记录查询价格");
							intent.putExtra("buyername", "查保养");
							intent.putExtra("vin", bean.getVin());
							intent.putExtra("cid", bean.getCid());
							intent.putExtra("from", "ChaBaoYang");
							startActivity(intent);
						}

					}

				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The right header button opens the query history list.
		case R.id.btn_right:
			Intent intent = new Intent(getThis(), MaintenanceHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.rlBrand:
			// When the caller came from the dealer car list, brand selection is locked and the
			// click does nothing.
			boolean fromDealerCarList = getIntent().getBooleanExtra("fromDealerCarList", false);
			if (!fromDealerCarList) {// 是否是从分车列表页过来的（该页面内不让选择品牌）
				Intent it = new Intent(getThis(), BrandFilterActivity.class);
				it.putExtra("filter", false);
				it.putExtra("show", false);
				it.putExtra("cityid", UserManager.getInstance().getInfoBean().getCityid());
				it.putExtra("url", URLConfig.urlMaintenanceBrand());
				it.putExtra("path", URLConfig.urlMaintenanceSerise());
				// The chosen brand and series come back through onActivityResult under this
				// request code.
				startActivityForResult(it, CODE_REQUEST_BRANDS);
			}
			break;
		case R.id.btnSubmit:
			// The checks run in this order, and only the first failure shows a toast. For example,
			// a VIN of "   " trims to "" and is rejected only after both the model and the price
			// pass.
			if (TextUtils.isEmpty(brandid) || TextUtils.isEmpty(seriesid)) {
				Prompt.showToast("请选择车型");
			} else if (TextUtils.isEmpty(tvPrice.getText())) {
				Prompt.showToast("该车型暂不支持查询");
			} else if (etNote.getText() == null || "".equals(etNote.getText().toString().trim())) {
				Prompt.showToast("Vin码不能为空");
			} else {
				requestCarInfo();
			}
			break;

		case R.id.tvDownLoad:
			Intent intent1 = new Intent();
			// Uses ACTION_VIEW with the download URI so the system picks an app to open it.
			intent1.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(downLoadPath);
			intent1.setData(content_url);
			startActivity(intent1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result updates the selection; cancelling the picker keeps the previous
		// brand and series. The price shown is not changed here.
		if (CODE_REQUEST_BRANDS == requestCode && RESULT_OK == resultCode) {
			brandid = data.getStringExtra("brandid");
			brandName = data.getStringExtra("brandname");
			seriesid = data.getStringExtra("seriesid");
			serieName = data.getStringExtra("seriesname");
			// Shows the new selection as "brand series".
			tvBrand.setText(brandName + " " + serieName);
		}
	}

	@Override
	public int getResId() {
		return R.layout.activity_maintenance;
	}
}
