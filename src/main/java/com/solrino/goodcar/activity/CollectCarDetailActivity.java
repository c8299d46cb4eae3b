/*
 * Edits one used-car listing draft. When the intent carries a "carid" extra, the stored DBBean row
 * is loaded and its JSON becomes the CollectCarInfo; otherwise a blank record is created. Widgets
 * are filled from mCarInfo on load and then edited through popups, date pickers and other
 * activities, and fillCarInfo copies them back before checkAndNext validates them. Server calls
 * run alongside for seller contacts and warranty options, listing quota, a valuation hint,
 * duplicate plate/VIN checks, VIN-based model lookup and factory options. A passed price check
 * stores the record as JSON under getCarId() and opens PictureGVActivity; back navigation and
 * finish also write or delete rows, comparing oldCarid with the current id.
 */
package com.solrino.goodcar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solrino.activity.BrandFilterActivity;
import com.solrino.activity.CameraActivity;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.GetModeByVinAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.BaseBean;
import com.solrino.goodcar.bean.CarModeBean;
import com.solrino.goodcar.bean.CollectCarInfo;
import com.solrino.goodcar.bean.CollectSellerInfo;
import com.solrino.goodcar.bean.ConfigModel;
import com.solrino.goodcar.bean.DBBean;
import com.solrino.goodcar.bean.GetModeidByVinBean;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.goodcar.util.ImageOptionUtils;
import com.solrino.goodcar.util.PopuWindowUtils;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleCacheCallback;
import com.solrino.http.SimpleHttpCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.DateUtils;
import com.solrino.utils.EditTextHelper;
import com.solrino.utils.FormatUtils;
import com.solrino.utils.ImageUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.utils.ViewUtils;
import com.solrino.view.slidedatetimepicker.SlideDateTimeListener;
import com.solrino.view.slidedatetimepicker.SlideDateTimePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also rgTranslate's checked-change listener, but it registers itself only after a
 * stored record has been restored into the widgets.
 */
@SuppressLint("SimpleDateFormat")
public class CollectCarDetailActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * The day format is used for plate, factory and insurance dates and the collect time; the
	 * month format only for the inspection expiry. checkAndNext only looks for a "-", so values in
	 * either format pass.
	 */
	private static final String FORMAT_DD = "yyyy-MM-dd";
	private static final String FORMAT_MM = "yyyy-MM";
	/**
	 * llQuality holds the first-level warranty choice and llQualityChild the second-level item.
	 * Both start hidden and are shown by the accident answer and by the warranty choice.
	 */
	@EViewById
	LinearLayout llQuality, llQualityChild;
	// 司机证件照
	@EOnClick
	@EViewById
	ImageView ivDriverPic;
	// 来电方
	@EOnClick
	@EViewById
	TextView etContact;
	// 车辆车系 品牌车型车款
	@EOnClick
	@EViewById
	TextView tvCarKind;
	// 颜色
	@EOnClick
	@EViewById
	TextView tvCarColor;
	// 上牌时间
	@EOnClick
	@EViewById
	TextView tvPlateTime;
	// 出厂时间
	@EOnClick
	@EViewById
	TextView tvFactoryTime;
	// 检车到期时间
	@EOnClick
	@EViewById
	TextView tvYearTime;
	// 交强险到期时间
	@EOnClick
	@EViewById
	TextView tvInsuranceTime;
	// 亮点 原厂选装,新车加价,后期改装,
	@EOnClick
	@EViewById
	TextView tvHighlight;
	// 质保
	@EOnClick
	@EViewById
	TextView tvQuality;

	/**
	 * Shows the chosen warranty item name. checkAndNext rejects the form while llQualityChild is
	 * visible and this text is empty.
	 */
	@EOnClick
	@EViewById
	TextView tvQualityChild;
	// 质保二级
	@EOnClick
	@EViewById
	TextView tvTQualityChild;
	/**
	 * The checked index plus one is stored as cartype by fillCarInfo, and restored as cartype
	 * minus one on load.
	 */
	@EViewById
	RadioGroup rgUsedfor;
	/**
	 * Index 0 maps to accident_status 1 and opens the warranty section; index 1 maps to -1.
	 */
	@EViewById
	RadioGroup rgTranslate;
	/**
	 * The checked index plus one is stored as maintain_record, except that the third option is
	 * stored as -1. Loading maps -1 back to the third option.
	 */
	@EViewById
	RadioGroup rgMaintenance;
	@EViewById
	EditText etPrice;
	/**
	 * Shows the valuation hint that requestGuJia receives; it is hidden when the reply has no
	 * message.
	 */
	@EViewById
	TextView tvSystemPrice;
	/**
	 * Holds the plate number without its province; the province abbreviation is prefixed only in
	 * the duplicate-check request.
	 */
	@EViewById
	EditText etplatesN;
	// 省份
	@EOnClick
	@EViewById
	TextView tvplatesP;
	/**
	 * The upper-case transformation changes only what is displayed; getText() still returns the
	 * characters as typed.
	 */
	@EViewById
	EditText etVIN;
	@EViewById
	EditText etMileage;
	@EViewById
	EditText etTransferTimes;
	@EOnClick
	@EViewById
	Button btNext;
	@EOnClick
	@EViewById
	TextView tvChoseConfig;
	@EOnClick @EViewById TextView tvSelectCarMode;
	@EViewById TextView tvTitleHint;
	/**
	 * mCarInfo.getProvince() is an index into this array, with -1 meaning no province has been
	 * chosen.
	 */
	private String[] province = null; // 省份缩写
	/**
	 * The stored color is this array's index plus one, so colors[color - 1] is displayed and -1
	 * means unset.
	 */
	private String[] colors = null;
	private CollectCarInfo mCarInfo;
	private DbUtils mDb;
	private Gson mGson;
	/**
	 * Id the record was last loaded or stored under. When getCarId() no longer matches it, the row
	 * under this id is deleted, and on a save the picture folder is renamed too.
	 */
	private String oldCarid;
	/**
	 * True when the activity was opened without a carid, until the first successful save in
	 * requestNewCarPrice or the overwrite dialog.
	 */
	private boolean isNew;
	/**
	 * Stays null until the seller info reply arrives; mCarInfo.getConnect() is a 1-based index
	 * into it.
	 */
	private List<String> contacts;
	private CollectSellerInfo.CollectSellerBean sellerInfo;
	/**
	 * Maps each displayed warranty group label to its options. Every QaInfo is tagged with a type:
	 * 2 for the no-accident option, 1 for dealer and 0 for factory. Being a HashMap, the popup
	 * lists the labels in no fixed order.
	 */
	private final Map<String, List<CollectSellerInfo.QaInfo>> qualitys = new HashMap<>();
	private double newCarPrice = 0;
	/**
	 * Index into mHighLight; it reaches mCarInfo as the feature only when fillCarInfo runs.
	 */
	private int mHighLightIndex = 0;
	/**
	 * Full timestamp format used for the end time recorded when a VIN-suggested model is picked.
	 */
	private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Last non-empty mileage text before an edit; the mileage watcher restores it when a value
	 * over 60 is entered.
	 */
	private String beforeTempMelage;
	private String beforeTempPrice;
	/**
	 * Kept so that checkCpcNum, called both on start and after the quota refresh, does not open a
	 * second dialog over a showing one.
	 */
	private AlertDialog mCpcDialog;

	@SuppressLint("SimpleDateFormat")
	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		// The quota request is asynchronous. Until it answers, the cached role values are used for
		// the hint below and for the checkCpcNum call at the end.
		requestAuthor();
		tvTitleHint.setText(UserManager.getInstance().getInfoBean().getRole().cpc_left_car_num_tip);
		tvTitle.setText(R.string.collectcar_title);
		llQuality.setVisibility(View.GONE);
		llQualityChild.setVisibility(View.GONE);
		province = getResources().getStringArray(R.array.province);
		etTransferTimes.addTextChangedListener(new EditTextHelper.MaxNumberWatcher(50,
				"最多填写过户50次"));
		etVIN.setTransformationMethod(new EditTextHelper.TransformationMethodUpCase());
		etplatesN.setTransformationMethod(new EditTextHelper.TransformationMethodUpCase());
		etPrice.setFilters(new InputFilter[] { new EditTextHelper.InputFilterDecimalCount(2,
				getString(R.string.collectcar_after_point_two_number)) });
		colors = getResources().getStringArray(R.array.carbodycolors);
		// Local database holding each draft as a DBBean row keyed by car id, with the
		// CollectCarInfo serialized to JSON in its data column.
		mDb = DbUtils.create(this);
		mGson = new Gson();
		Intent intent = getIntent();
		String carid = intent.getStringExtra("carid");
		// A new record defaults to contact 1, which requestData shows as the first contact.
		if (carid == null) {
			isNew = true;
			mCarInfo = new CollectCarInfo();
			mCarInfo.setConnect(1);
		} else {
			isNew = false;
			// If no row exists, the activity finishes with mCarInfo still null. finish() does not
			// dereference it here because oldCarid is still null.
			DBBean byId = mDb.findById(DBBean.class, carid);
			if (byId == null) {
				Prompt.showToast(R.string.collectcar_dataerror);
				finish();
				return;
			}
			mCarInfo = mGson.fromJson(byId.getData(), CollectCarInfo.class);
			if (mCarInfo.getProvince() != -1) {
				// The stored province is an index into the abbreviation array, so index 0 shows
				// the first abbreviation.
				tvplatesP.setText(province[mCarInfo.getProvince()]);
			}
			etplatesN.setText(mCarInfo.getNo());
			etVIN.setText(mCarInfo.getVin());
			tvCarKind.setText(mCarInfo.getBrand() + " " + mCarInfo.getMode()
					+ " " + mCarInfo.getSeries());
			etMileage.setText(mCarInfo.getMileage());
			etPrice.setText(mCarInfo.getPrice());

			mHighLightIndex = mCarInfo.getFeature();
			// The stored feature indexes mHighLight directly, so feature 0 shows the first entry.
			tvHighlight.setText(mHighLight[mHighLightIndex]);

			// Remembering the loaded id lets a later save detect that the plate or VIN changed the
			// id and remove the old row.
			oldCarid = mCarInfo.getCarId();
			// An accident_status of -1 selects the second button and hides the warranty section;
			// any other value selects the first button and shows it.
			if (mCarInfo.getAccident_status() == -1) {
				ViewUtils.setRadioGroupCheck(rgTranslate, 1);
				llQuality.setVisibility(View.GONE);
			} else {
				ViewUtils.setRadioGroupCheck(rgTranslate, 0);
				llQuality.setVisibility(View.VISIBLE);
			}
			if (mCarInfo.getColor() != -1) {
				// Color values start at 1, so color 3 shows colors[2].
				tvCarColor.setText(colors[mCarInfo.getColor() - 1]);
			}
			tvPlateTime.setText(mCarInfo.getRegist_date());
			tvFactoryTime.setText(mCarInfo.getProduction_date());
			if (mCarInfo.getTransfer_count() != -1) {
				etTransferTimes.setText(String.valueOf(mCarInfo
						.getTransfer_count()));
			}
			tvInsuranceTime.setText(mCarInfo.getCompulsory_insurance());
			tvYearTime.setText(mCarInfo.getExamine_expiredate());
			tvChoseConfig.setText(mCarInfo.getCustom_configs_name());

			String drivePic = mCarInfo.getDrivePic();
			// Paths picked on the device are stored with a "file" scheme and shown as they are;
			// anything else is treated as a server path and gets the image prefix.
			if (drivePic != null && !drivePic.startsWith("file")) {
				drivePic = URLConfig.IMG_PREFIX + drivePic;
			}

			ImageLoader.getInstance().displayImage(drivePic, ivDriverPic,
					ImageOptionUtils.getDriveCardOption());
			// Cartype is 1-based, so cartype 2 checks the second radio button.
			if (mCarInfo.getCartype() != -1) {
				ViewUtils.setRadioGroupCheck(rgUsedfor,
						mCarInfo.getCartype() - 1);
			}
			int maintain_record = mCarInfo.getMaintain_record();
			// -1 (no maintenance record) is shown as the third option, the reverse of the mapping
			// in fillCarInfo.
			if (maintain_record == -1) {
				maintain_record = 3;
			}
			ViewUtils.setRadioGroupCheck(rgMaintenance, maintain_record - 1);

		}
		// Must run after mCarInfo is set, because the reply reads its connect index and warranty
		// fields to fill the contact and warranty labels.
		requestData();
		// The listeners are attached only now, so restoring the radio checks and texts above does
		// not clear the warranty fields, start duplicate checks or clear the price.
		rgTranslate.setOnCheckedChangeListener(this);
		addTextchangeListener();
		// Checks the cached quota now; requestAuthor checks again once fresh values arrive.
		checkCpcNum();
	}

	private void requestData() {
		// These strings serve both as qualitys keys and as displayed text, so the label read back
		// from a TextView can be used to look up its options.
		final String DEALER_QA = getString(R.string.quality_deal);
		final String FACTARY_QA = getString(R.string.quality_factary);
		final String NOACC_QUALITY = getString(R.string.quality_noaccident);
		TreeMap<String, Object> param = new TreeMap<>();
		param.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlGetSellerInfo(), param, "",
				new SimpleCacheCallback() {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						sellerInfo = mGson.fromJson(data,
								CollectSellerInfo.CollectSellerBean.class);
						// The first contact is always added; the second and third only when
						// non-empty, so the list has one to three entries.
						contacts = new LinkedList<>();
						contacts.add(sellerInfo.getConnect_first());
						String second = sellerInfo.getConnect_second();
						if (!TextUtils.isEmpty(second)) {
							contacts.add(second);
						}
						String three = sellerInfo.getConnect_three();
						if (!TextUtils.isEmpty(three)) {
							contacts.add(three);
						}
						// The connect index is 1-based, so connect 1 shows contacts.get(0).
						etContact.setText(contacts.get(mCarInfo.getConnect() - 1));
						// Seller nature_auth 1 offers a single no-accident option with qaid 0 and
						// type 2; onClick treats type 2 as having no second level.
						if (sellerInfo.getNature_auth() == 1) {
							List<CollectSellerInfo.QaInfo> qa = new ArrayList<>(1);
							qa.add(new CollectSellerInfo.QaInfo(0, NOACC_QUALITY, 2));
							qualitys.put(NOACC_QUALITY, qa);
						}
						// Dealer options get type 1 and are added only when the list is non-empty,
						// so an empty group never appears in the popup.
						List<CollectSellerInfo.QaInfo> qa=sellerInfo.getQa_dealer();
						if(qa!=null&&qa.size()!=0){
							for (CollectSellerInfo.QaInfo info : qa) {
								info.setType(1);
							}
							qualitys.put(DEALER_QA, qa);
						}
						// Factory options get type 0 under the same non-empty rule.
						qa=sellerInfo.getQa_factory();
						if(qa!=null&&qa.size()!=0){
							for (CollectSellerInfo.QaInfo info : qa) {
								info.setType(0);
							}
							qualitys.put(FACTARY_QA, qa);
						}
						// Restores the warranty labels from the record in priority order: dealer
						// id set, factory id set, apply_auth 1 (no-accident), otherwise empty.
						// Only the first two show the second level.
						if(mCarInfo.getDealer_quality_auth()!=0){
							llQualityChild.setVisibility(View.VISIBLE);
							tvTQualityChild.setText(DEALER_QA);
							tvQuality.setText(DEALER_QA);
							tvQualityChild.setText(mCarInfo.getQualityName());
						}else if(mCarInfo.getFactory_quality_auth()!=0){
							llQualityChild.setVisibility(View.VISIBLE);
							tvTQualityChild.setText(FACTARY_QA);
							tvQuality.setText(FACTARY_QA);
							tvQualityChild.setText(mCarInfo.getQualityName());
						}else if(mCarInfo.getApply_auth()==1L){
							tvQuality.setText(NOACC_QUALITY);
						}else{
							tvQuality.setText("");
						}
					}
				});
	}
	
	private void checkCpcNum(){
		// Runs only when no listings are left and no quota dialog is already showing.
		if(UserManager.getInstance().getInfoBean().getRole().cpc_left_car_num==0
				&&(mCpcDialog==null||!mCpcDialog.isShowing())){
			final AlertDialog dialog=new AlertDialog.Builder(getThis()).create();
			mCpcDialog=dialog;
			View view=View.inflate(getThis(), R.layout.dialog_one_button, null);
			// The content view is set after show() so that it replaces the layout AlertDialog
			// installs when it is first shown.
			dialog.show();
			dialog.setContentView(view);
			TextView tvBody=(TextView) view.findViewById(R.id.tvBody);
			TextView tvButton=(TextView) view.findViewById(R.id.tvButton);
			tvBody.setText("您的发车台次已用完，\n点击确定了解会员详情。");
			// The dialog cannot be dismissed by back or by touching outside; its only button opens
			// the membership page and finishes this activity.
			dialog.setCancelable(false);
			tvButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getThis(), WebViewActivity.class);
					// Uses the "cpc_info" page from the user's wap URLs, or a fixed address when
					// that entry or its url is missing.
					UserInfoBean.WapBean wap=UserManager.getInstance().getInfoBean().getWapUrls().get("cpc_info");
					String url=wap!=null&&wap.url!=null?wap.url
							:  "https://m.dealer-portal.example/common/sj_intro/";
					intent.putExtra("url", url);
					startActivity(intent);
					dialog.dismiss();
					finish();
				}
			});
		}
	}

	private void requestAuthor() {
		TreeMap<String, Object> param = new TreeMap<>();
		param.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		// Copies only the remaining-count and tip fields into the cached role, then refreshes the
		// hint and rechecks the quota with the new count.
		HttpSender.getInstance(null).sendAsyncPost(URLConfig.urlAuthor(),
				param, null, new SimpleCacheCallback() {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						UserInfoBean.Role role=new Gson().fromJson(data, UserInfoBean.Role.class);
						UserManager.getInstance().getInfoBean().getRole().cpc_left_car_num=role.cpc_left_car_num;
						UserManager.getInstance().getInfoBean().getRole().cpc_left_car_num_tip=role.cpc_left_car_num_tip;
						tvTitleHint.setText(UserManager.getInstance().getInfoBean().getRole().cpc_left_car_num_tip);
						checkCpcNum();
					}
				});
	}

	/**
	 * Asks the server for a valuation hint from the chosen mode and series, the user's city, the
	 * mileage and the plate date; this is called whenever the price field gains or loses focus.
	 */
	private void requestGuJia() {
		TreeMap<String, Object> param = new TreeMap<String, Object>();
		param.put("modeid", mCarInfo.getModeid());
		param.put("seriesid", mCarInfo.getSeriesid());
		param.put("cityid", UserManager.getInstance().getInfoBean().getCityid());
		param.put("mileage", etMileage.getText());
		param.put("regist_date", tvPlateTime.getText());

		HttpSender.getInstance(null).sendAsyncPost(URLConfig.urlGuJia(),
				param, null, new SimpleCacheCallback() {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						// Only the "msg" field of the reply is used; an empty message hides the
						// hint line.
						JSONObject object = new JSONObject(data);
						message = object.optString("msg");
						if (!TextUtils.isEmpty(message)) {
							tvSystemPrice.setVisibility(View.VISIBLE);
							tvSystemPrice.setText(message);
						} else {
							tvSystemPrice.setVisibility(View.GONE);
							tvSystemPrice.setText("");
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The base onClick runs first for every click.
		super.onClick(v);
		switch (v.getId()) {
		// 下一步
		case R.id.btNext:
			// Logs an analytics event before validating, so the event is counted even when
			// validation stops.
			MobclickAgent.onEvent(getThis(), "Release_start_photo");
			checkAndNext();
			break;

		// 选择地区
		case R.id.tvplatesP:
			// The popup position is stored as the province index, matching the array used for
			// display and for the duplicate-check plate.
			PopuWindowUtils.showAtLocation(getThis(),
					getString(R.string.collectcar_choseprovince), province,
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							tvplatesP.setText(((TextView) view).getText());
							mCarInfo.setProvince(position);
						}
					});
			break;

		// 选择颜色
		case R.id.tvCarColor:
			PopuWindowUtils.showAtLocation(getThis(),
					getString(R.string.collectcar_chosecolor), colors,
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							tvCarColor.setText(((TextView) view).getText());
							// Position 0 is stored as color 1, keeping 1-based colors with -1 as
							// unset.
							mCarInfo.setColor(position + 1);
						}
					});
			break;

		// 选择驾驶证
		case R.id.ivDriverPic:
			showChoseDialog();
			break;

		// 选择车型
		case R.id.tvCarKind:
			// Request code 1 is handled in onActivityResult as a brand/series/mode choice; the VIN
			// model dialog's fallback button uses the same code.
			Intent intent = new Intent(this, BrandFilterActivity.class);
			intent.putExtra("show", true);
			intent.putExtra("filter", false);
			intent.putExtra("cityid", UserManager.getInstance().getInfoBean()
					.getCityid());
			startActivityForResult(intent, 1);
			break;

		// 车辆亮点
		case R.id.tvHighlight:
			showHighlightDialog();
			break;

		// 选择上牌时间
		case R.id.tvPlateTime:
			// The plate date picker cannot go past today; it starts from the current text.
			new SlideDateTimePicker.Builder(getSupportFragmentManager())
					.setMaxDate(new Date())
					// 上牌时间不能超过今天
					.setInitialDate(
							DateUtils.parse(FORMAT_DD, tvPlateTime.getText()
									.toString())).setListener(new SlideDateTimeListener() {
						@Override
						public void onDateTimeSet(Date date) {
							tvPlateTime.setText(new SimpleDateFormat(FORMAT_DD)
									.format(date));
						}
					}).build().show();
			break;

		// 选择出厂日期
		case R.id.tvFactoryTime:
			// Factory date is also capped at today; the VIN model lookup requires this field.
			new SlideDateTimePicker.Builder(getSupportFragmentManager())
					.setMaxDate(new Date())
					.setInitialDate(
							DateUtils.parse(FORMAT_DD, tvFactoryTime.getText()
									.toString())).setListener(new SlideDateTimeListener() {
						@Override
						public void onDateTimeSet(Date date) {
							tvFactoryTime.setText(new SimpleDateFormat(
									FORMAT_DD).format(date));
						}
					}).build().show();
			break;

		// 选择检车到期时间
		case R.id.tvYearTime:
			// Inspection expiry has no maximum and is kept at month precision.
			new SlideDateTimePicker.Builder(getSupportFragmentManager())
					.setInitialDate(
							DateUtils.parse(FORMAT_MM, tvYearTime.getText()
									.toString())).setListener(new SlideDateTimeListener() {
						@Override
						public void onDateTimeSet(Date date) {
							tvYearTime.setText(new SimpleDateFormat(FORMAT_MM)
									.format(date));
						}
					}).build().show();
			break;

		// 选择交强险到期时间
		case R.id.tvInsuranceTime:
			// Insurance expiry has no maximum, since it may lie in the future.
			new SlideDateTimePicker.Builder(getSupportFragmentManager())
					.setInitialDate(
							DateUtils.parse(FORMAT_DD, tvInsuranceTime
									.getText().toString()))
					.setListener(new SlideDateTimeListener() {
						@Override
						public void onDateTimeSet(Date date) {
							tvInsuranceTime.setText(new SimpleDateFormat(
									FORMAT_DD).format(date));
						}
					}).build().show();
			break;

		// 质保
		case R.id.tvQuality:
			// Lists the qualitys keys; an empty map gives an empty popup, but onCheckedChanged
			// does not open this section in that case.
			PopuWindowUtils.showAtLocation(getThis(),
					getString(R.string.collectcat_chosequality), qualitys
							.keySet().toArray(new String[qualitys.size()]),
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							CharSequence text = ((TextView) view).getText();
							tvQuality.setText(text);
							tvTQualityChild.setText(text);

							// The first option's type identifies the group. Type 2 (no-accident)
							// has no second level, so both auth ids are cleared and apply_auth is
							// set to 1 right away.
							if (qualitys.get(String.valueOf(text)).get(0)
									.getType() == 2) {
								llQualityChild.setVisibility(View.GONE);
								mCarInfo.setDealer_quality_auth(0);
								mCarInfo.setFactory_quality_auth(0);
								mCarInfo.setApply_auth(1);
							}else{
								// Dealer or factory groups need a second-level pick; the ids are
								// set only when an item is chosen below.
								llQualityChild.setVisibility(View.VISIBLE);
							}
							// Clearing the item forces a new pick, since checkAndNext rejects a
							// visible empty item.
							tvQualityChild.setText("");
						}
					});
			break;

		// 质保二级
		case R.id.tvQualityChild:
			// The group title was written by the first-level popup and is used as the qualitys key
			// to find the group's type.
			final String title = tvTQualityChild.getText().toString();
			final int type = qualitys.get(title).get(0).getType();
			List<String> qas = new ArrayList<>();
			// The names are listed in the same order as the seller's dealer or factory list, so
			// the popup position indexes that list again when the qaid is stored.
			for (CollectSellerInfo.QaInfo info : type==1?sellerInfo.getQa_dealer():sellerInfo.getQa_factory()) {
				qas.add(info.getQaname());
			}
			PopuWindowUtils
					.showAtLocation(getThis(), title,
							qas.toArray(new String[qas.size()]),
							new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									tvQualityChild
											.setText(((TextView) view).getText());
									mCarInfo.setQualityName(((TextView) view).getText().toString());
									// Exactly one of the two auth ids is set to the chosen qaid;
									// apply_auth -1 marks the choice as not the no-accident
									// option.
									if (type == 0) {
										mCarInfo.setFactory_quality_auth(sellerInfo.getQa_factory().get(position).getQaid());
										mCarInfo.setDealer_quality_auth(0);
										mCarInfo.setApply_auth(-1);
									} else {
										mCarInfo.setDealer_quality_auth(sellerInfo.getQa_dealer().get(position).getQaid());
										mCarInfo.setFactory_quality_auth(0);
										mCarInfo.setApply_auth(-1);
									}
								}
							});
			break;

		// 选择联系人
		case R.id.etContact:
			// Contacts arrive with the seller info reply; clicks before that are ignored.
			if (contacts == null) {
				return;
			}
			PopuWindowUtils.showAtLocation(this,
					getString(R.string.collectcar_chosecontant),
					contacts.toArray(new String[contacts.size()]),
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							etContact.setText(((TextView) view).getText());
							mCarInfo.setConnect(position + 1);
						}
					});
			break;
		// 选择配置
		case R.id.tvChoseConfig:
			// Option lists are per model, so a model must be chosen first.
			if (TextUtils.isEmpty(mCarInfo.getModeid())) {
				Prompt.showToast(R.string.collectcar_first_select_brand);
				return;
			}
			requestChoseConfig();
			break;
		case R.id.tvSelectCarMode:
			// The VIN lookup needs both the factory date and the VIN; either missing stops with a
			// toast.
			if(TextUtils.isEmpty(tvFactoryTime.getText())){
				Prompt.showToast("请先选择出厂日期");
				return;
			}
			if(TextUtils.isEmpty(etVIN.getText())){
				Prompt.showToast("请输入VIN码");
				return;
			}
			this.requestGetModeidByVin();
		default:
			break;
		}

	}

	/**
	 * Sends the VIN and factory date, then copies the lookup's source id, result fields and
	 * timestamps into mCarInfo so they are stored with the record, and shows the suggested models.
	 */
	private void requestGetModeidByVin() {
		TreeMap<String,Object> param = new TreeMap<String,Object>();
		param.put("vin", etVIN.getText());
		param.put("production_date",tvFactoryTime.getText());
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlGetModeidByVin(),
				param, null,new SimpleCacheCallback(){
			@Override
			protected void onData(int code, String data, String message)
					throws JSONException, JsonSyntaxException {
				GetModeidByVinBean bean = mGson.fromJson(data, GetModeidByVinBean.class);
				mCarInfo.setSrc_id(bean.getSrc_id());
				mCarInfo.setReturn_number(bean.getReturn_number());
				mCarInfo.setReturn_result(bean.getReturn_result());
				mCarInfo.setReturn_id(bean.getReturn_id());
				mCarInfo.setStart_time(bean.getStart_time());//请求开始时间
				mCarInfo.setReturn_time(bean.getReturn_time());//接口返回时间
				showSelectCarModeDialog(bean.getList(),getThis());
			}});
	}

	/**
	 * Shows the suggested models. Picking one fills the record like a brand filter result; the
	 * fallback button opens the brand filter instead.
	 */
	private void showSelectCarModeDialog(final ArrayList<CarModeBean> list,final Context context) {
		View view = View.inflate(getThis(), R.layout.dialog_recognition_car_model, null);
		final Dialog dialog = new Dialog(getThis(),R.style.dialog_notitle_tra);
		dialog.setContentView(view);
		ListView lvData = (ListView) view.findViewById(R.id.lvData);
		TextView btChose = (TextView) view.findViewById(R.id.btChose);
		GetModeByVinAdapter adapter = new GetModeByVinAdapter(list, context);
		lvData.setAdapter(adapter);
		adapter.setSelectModeListener(new GetModeByVinAdapter.SelectModeListener() {
			
			@Override
			public void isSelect(int position) {
				// The end time is recorded at the moment of the pick, in the full timestamp
				// format.
				mCarInfo.setEnd_time(sf.format(new Date()));
				// Only the entry at the picked position is copied; the loop visits the others
				// without effect.
				for(int i =0;i<list.size();i++){
					CarModeBean bean = list.get(i);
					if(i == position){
						mCarInfo.setModeid(bean.getModeid());
						mCarInfo.setBrandid(bean.getBrandid());
						mCarInfo.setSeriesid(bean.getSeriesid());
						mCarInfo.setMode(bean.getModename());
						mCarInfo.setBrand(bean.getBrandname());
						mCarInfo.setSeries(bean.getSeriesname());
						// Final result "1" marks a suggested model as chosen; the fallback button
						// records "0".
						mCarInfo.setFinal_result("1");//用户选中
						tvCarKind.setText(mCarInfo.getBrand()+" "+mCarInfo.getMode()+" "+mCarInfo.getSeries());
						// A new model invalidates the chosen options and feature, so both are
						// reset the same way as after a brand filter result. The highlight text
						// change also clears the price through its watcher.
						mCarInfo.setCustom_configs("");
						mCarInfo.setCustom_configs_name("");
						tvHighlight.setText(mHighLight[0]);
						mHighLightIndex = 0;
						mCarInfo.setFeature(0);//重置车型，将亮点设为“无”
						tvChoseConfig.setText("");
					}
				}
				dialog.dismiss();
			}
		});
		btChose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCarInfo.setFinal_result("0");//用户没有选中
				Intent intent = new Intent(context, BrandFilterActivity.class);
				intent.putExtra("show", true);
				intent.putExtra("filter", false);
				intent.putExtra("cityid", UserManager.getInstance().getInfoBean()
						.getCityid());
				startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The order matters: showHighlightDialog's five handlers set indexes 0 to 4 with these texts,
	 * and the index is stored as feature.
	 */
	public static String[] mHighLight = new String[] { "无", "带牌出售", "原厂选装",
			"新车加价", "后期改装" };

	private void showHighlightDialog() {
		// Each body entry sets the index and text and closes the dialog; setting the text also
		// clears the price through the highlight watcher.
		final AlertDialogHelper dialog = new AlertDialogHelper(getThis());
		dialog.setTitle("亮点选择").setBody(mHighLight, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHighLightIndex = 0;
				tvHighlight.setText("无");
				dialog.getDialog().dismiss();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHighLightIndex = 1;
				tvHighlight.setText("带牌出售");
				dialog.getDialog().dismiss();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHighLightIndex = 2;
				tvHighlight.setText("原厂选装");
				dialog.getDialog().dismiss();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHighLightIndex = 3;
				tvHighlight.setText("新车加价");
				dialog.getDialog().dismiss();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHighLightIndex = 4;
				tvHighlight.setText("后期改装");
				dialog.getDialog().dismiss();
			}
		}).setConfirm("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.getDialog().dismiss();
			}
		}).setCancel(null, null);
	}

	/**
	 * Fetches the model's factory options. Either an error code or an empty list shows the "no
	 * options" toast; otherwise a popup opens with the current choice pre-marked.
	 */
	private void requestChoseConfig() {
		TreeMap<String, Object> param = new TreeMap<>();

		param.put("modelid", mCarInfo.getModeid());
		param.put("os", "android");
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlCustomeConfig(), param, "",
				new SimpleCacheCallback() {
					@Override
					protected void onCodeNegavite(int code, String msg) {
						Prompt.showToast(R.string.collectcar_no_selectdev);
					}

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						List<ConfigModel> list = mGson.fromJson(data,
								new TypeToken<List<ConfigModel>>() {
								}.getType());
						if (list == null || list.size() == 0) {
							Prompt.showToast(R.string.collectcar_no_selectdev);
						} else {
							PopuWindowUtils
									.showAtLocation(
											CollectCarDetailActivity.this,
											"该车型有如下官方选配项\n请您根据车辆实际情况选择",
											mCarInfo.getCustom_configs().split(
													","), list,
											new PopuWindowUtils.CloseAndConfirmClick() {

												@Override
												public void onClick(
														List<ConfigModel> list) {
													// Checked ids are joined with "," and names with
													// ";", each followed by its separator, which is
													// trimmed below.
													StringBuilder sb = new StringBuilder();
													StringBuilder name = new StringBuilder();
													for (int i = 0; i < list
															.size(); i++) {
														if (list.get(i)
																.isChecked()) {
															sb.append(list
																	.get(i)
																	.getConfigid());
															sb.append(",");
															name.append(list
																	.get(i)
																	.getConfigname());
															name.append(";");
														}
													}
													// With nothing checked, the stored options and label
													// are cleared.
													if (sb.length() == 0) {
														mCarInfo.setCustom_configs("");
														mCarInfo.setCustom_configs_name("");
														tvChoseConfig
																.setText("");
													} else if (sb.length() > 0) {
														// Drops the trailing separator: checked ids 12 and
														// 15 named A and B give "12,15" and "A;B".
														mCarInfo.setCustom_configs(sb
																.substring(
																		0,
																		sb.length() - 1));
														mCarInfo.setCustom_configs_name(name
																.substring(
																		0,
																		name.length() - 1));
														tvChoseConfig
																.setText(mCarInfo
																		.getCustom_configs_name());
													}
												}
											});
						}
					}
				});
	}

	/**
	 * Asks the server whether the plate (with its province abbreviation) or the VIN is already
	 * listed by this dealer. It is called by the plate and VIN watchers when they reach full
	 * length.
	 */
	private void requestCheckRepeat() {
		String no = etplatesN.getText().toString();
		String vin = etVIN.getText().toString();
		TreeMap<String, Object> param = new TreeMap<>();
		param.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		int index = mCarInfo.getProvince();
		// Without a province, the last VIN character is removed and the cursor moved to the end.
		// The VIN drops below 17 characters, so the VIN watcher asks again when it is retyped.
		if (index == -1) {
			Prompt.showToast(R.string.collectcar_first_select_province);
			etVIN.setText(etVIN.getText().subSequence(0,
					etVIN.getText().length() - 1));
			etVIN.setSelection(etVIN.getText().length());
			return;
		} else {
			param.put("no", province[index] + no);
		}
		param.put("vin", vin);
		param.put("type", "1");
		param.put("c_dealerid", UserManager.getInstance().getInfoBean()
				.getDealerid());
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlCheckRepeat(), param, "", new SimpleHttpCallback() {

					@Override
					public void onResult(String data, URLCacheBean cache,
							int code) {
						BaseBean base = mGson.fromJson(data, BaseBean.class);
						// Code above 0 means no duplicate. -2 clears the plate and -3 clears the
						// VIN, each with its toast; any other code shows the server message.
						if (base.getCode() > 0) {
							// 车辆不重复
							Prompt.showToast(R.string.collectcar_no_same_collectcar);
						} else if (base.getCode() == -2) {
							// 车牌重复
							etplatesN.setText("");
							Prompt.showToast(R.string.collectcar_carnum_already_collect);
						} else if (base.getCode() == -3) {
							// vin重复
							etVIN.setText("");
							Prompt.showToast(R.string.collectcar_vin_already_collect);
						} else {
							Prompt.showToast(base.getMessage());
						}
					}
				});
	}

	// 下一步
	private void checkAndNext() {
		// 1.检查司机证件照
		// 2.检查车牌照
		// 3.检查车架号，17位
		// 4.检查车型信息
		// 5.年检到期
		// 6.强险到期
		fillCarInfo();

		// fillCarInfo runs first, so the checks below read values just copied from the widgets.
		// The first failing check shows its toast and stops.
		if (TextUtils.isEmpty(mCarInfo.getDrivePic())) {
			Prompt.showToast(R.string.collectcar_drivepic_not_null);
			return;
		}
		if (TextUtils.isEmpty(tvplatesP.getText().toString().trim())) {
			Prompt.showToast(R.string.collectcar_carnumprovince_not_null);
			return;
		}
		// The plate number without its province must be exactly 6 characters, and the VIN below
		// exactly 17.
		if (TextUtils.isEmpty(mCarInfo.getNo())
				|| mCarInfo.getNo().length() != 6) {
			Prompt.showToast(R.string.collectcar_carnum_6);
			return;
		}
		if (TextUtils.isEmpty(mCarInfo.getVin())
				|| mCarInfo.getVin().length() != 17) {
			Prompt.showToast(R.string.collectcar_vin_17);
			return;
		}
		if (TextUtils.isEmpty(tvCarKind.getText().toString().trim())) {
			Prompt.showToast(R.string.collectcar_brand_serie_not_null);
			return;
		}
		if (TextUtils.isEmpty(tvCarColor.getText().toString().trim())) {
			Prompt.showToast(R.string.collectcar_carcolor_not_null);
			return;
		}
		if (TextUtils.isEmpty(mCarInfo.getPrice())) {
			Prompt.showToast(R.string.collectcar_carprice_not_null);
			return;
		}
		// Dates are checked only for a "-", which both the day and month formats contain; empty
		// text fails.
		if (!mCarInfo.getProduction_date().contains("-")) {
			Prompt.showToast(R.string.collectcar_factory_not_null);
			return;
		}
		if (TextUtils.isEmpty(mCarInfo.getMileage())) {
			Prompt.showToast(R.string.collectcar_mile_not_null);
			return;
		}
		if (!mCarInfo.getRegist_date().contains("-")) {
			Prompt.showToast(R.string.collectcar_platetime_not_null);
			return;
		}
		if (!mCarInfo.getExamine_expiredate().contains("-")) {
			Prompt.showToast(R.string.collectcar_yeartime_not_null);
			return;
		}
		if (!mCarInfo.getCompulsory_insurance().contains("-")) {
			Prompt.showToast(R.string.collectcar_insurancetime_not_null);
			return;
		}
		// -1 is the unset transfer-count marker, also used when loading a record.
		if (mCarInfo.getTransfer_count() == -1) {
			Prompt.showToast(R.string.collectcar_transfercount_not_null);
			return;
		}
		if (rgUsedfor.getCheckedRadioButtonId() == -1) {
			Prompt.showToast(R.string.collectcar_userfor_not_null);
			return;
		}
		if (rgMaintenance.getCheckedRadioButtonId() == -1) {
			Prompt.showToast(R.string.collectcar_maintenance_not_null);
			return;
		}
		if (TextUtils.isEmpty(etTransferTimes.getText())) {
			Prompt.showToast(R.string.collectcar_translatetimes_not_null);
			return;
		}
		// Only visible warranty levels are required: the first level when the accident section is
		// open, the item when a dealer or factory group was chosen.
		if ((llQuality.getVisibility() == View.VISIBLE && TextUtils
				.isEmpty(tvQuality.getText().toString()))
			|| (llQualityChild.getVisibility() == View.VISIBLE && TextUtils
					.isEmpty(tvQualityChild.getText().toString()))) {
			Prompt.showToast(R.string.collectcar_select_quality);
			return;
		}
		// The server price check decides the rest; with toNext set, a passing reply saves the
		// record and opens the picture screen.
		requestNewCarPrice(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers return no data and leave the record unchanged.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		// 选择车系
		case 1:

			// The brand filter returns ids and names separately; the options and feature are reset
			// because they belong to the previous model.
			mCarInfo.setModeid(data.getStringExtra("modelid"));
			mCarInfo.setMode(data.getStringExtra("modelname"));
			mCarInfo.setBrandid(data.getStringExtra("brandid"));
			mCarInfo.setBrand(data.getStringExtra("brandname"));
			mCarInfo.setSeriesid(data.getStringExtra("seriesid"));
			mCarInfo.setSeries(data.getStringExtra("seriesname"));
			tvCarKind.setText(mCarInfo.getBrand() + " " + mCarInfo.getMode()
					+ " " + mCarInfo.getSeries());
			mCarInfo.setCustom_configs("");
			mCarInfo.setCustom_configs_name("");
			tvHighlight.setText(mHighLight[0]);
			mHighLightIndex = 0;
			mCarInfo.setFeature(0);
			tvChoseConfig.setText("");
			break;
		// 相册选取司机证
		case 32:
			Uri uri = data.getData();
			String fileName;
			if (uri != null) {
				// Resolves the picked image to a file path through the MediaStore DATA column.
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(uri, filePathColumns,
						null, null, null);
				if (c == null) {
					if (c != null) {
						c.close();
					}
					return;
				}
				try {
					c.moveToFirst();
					int columnIndex = c.getColumnIndex(filePathColumns[0]);
					fileName = c.getString(columnIndex);
					Point size = ImageUtils.getBitmapSize(fileName);
					// Both sides must exceed 1600 by 1066: a 1920 by 1080 image is accepted, while
					// a 1600 by 1200 image is rejected because its width is not above 1600.
					if (size.x <= 1600 || size.y <= 1066) {
						Prompt.showToast("您选择图片的尺寸太小不符合要求");
						return;
					} else {
						mCarInfo.setDrivePic("file:///" + fileName);

						ImageLoader.getInstance().displayImage(
								mCarInfo.getDrivePic(), ivDriverPic,
								ImageOptionUtils.getDriveCardOption());
					}

				} catch (Exception e) {
					if (uri.toString().startsWith("file:///")) {
						mCarInfo.setDrivePic("file:///"
								+ uri.toString().substring(8));

						ImageLoader.getInstance().displayImage(
								mCarInfo.getDrivePic(), ivDriverPic,
								ImageOptionUtils.getDriveCardOption());
					} else {
						Prompt.showToast("无法读取所选图片");
					}

				} finally {
					if (c != null) {
						c.close();
					}
				}
			}
			break;
		// 拍照上传司机证
		case 32768:
			String[] result = data.getStringArrayExtra("path");
			if (StringUtils.arraySize(result) > 0) {
				mCarInfo.setDrivePic("file:///" + result[0]);

				ImageLoader.getInstance().displayImage(mCarInfo.getDrivePic(),
						ivDriverPic, ImageOptionUtils.getDriveCardOption());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 校验报价，toNext 为 true 时保存并进入下一步
	 * 
	 * @param toNext
	 */
	private void requestNewCarPrice(final boolean toNext) {
		// Each missing input shows its own toast and clears the price, so a price is never left
		// standing without a completed check.
		if (TextUtils.isEmpty(etplatesN.getText())) {
			Prompt.showToast("请填写车牌号");
			etPrice.setText("");
			return;
		}
		if (TextUtils.isEmpty(mCarInfo.getModeid())) {
			Prompt.showToast("请先选择车型车系");
			etPrice.setText("");
			return;
		}
		if (TextUtils.isEmpty(tvPlateTime.getText())) {
			Prompt.showToast("请填写首次上牌时间");
			etPrice.setText("");
			return;
		}
		if (mHighLightIndex == -1) {
			Prompt.showToast("请选择亮点");
			etPrice.setText("");
			return;
		}
		if (TextUtils.isEmpty(etMileage.getText())) {
			Prompt.showToast("请填写表显里程");
			etPrice.setText("");
			return;
		}

		// Sends the model, plate number, feature, mileage, price, color and plate date for the
		// server's price check.
		TreeMap<String, Object> param = new TreeMap<>();
		param.put("modeid", mCarInfo.getModeid());
		param.put("no", etplatesN.getText());
		param.put("feature", mHighLightIndex);
		param.put("mileage", etMileage.getText());
		param.put("price", etPrice.getText());
		param.put("color", mCarInfo.getColor());
		param.put("regist_date", tvPlateTime.getText());// 首次上牌时间
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlNewCarPrice(), param, "",
				new SimpleCacheCallback() {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						// Without toNext (called from a focus change), a passing check only shows
						// the "price reasonable" toast.
						if (toNext) {
							final Intent intent = new Intent(getThis(),
									PictureGVActivity.class);
							intent.putExtra("carid", mCarInfo.getCarId());

							// Looks up the current id to tell a fresh save from a clash with an
							// existing row.
							final DBBean byId = mDb.findById(DBBean.class,
									mCarInfo.getCarId());
							// Saves directly when no row has this id, or when the record was
							// already stored. A new record whose id matches an existing row goes
							// to the overwrite dialog instead.
							if (byId == null || !isNew) {
								// The collect time is set to today's date before the record is
								// serialized, so it is stored with it.
								mCarInfo.setCollectTime(new SimpleDateFormat(
										FORMAT_DD).format(new Date()));
								if (byId == null) {
									mDb.save(new DBBean(mCarInfo.getCarId(),
											mGson.toJson(mCarInfo), ""
													+ System
															.currentTimeMillis(),
											"1"));
								} else {
									mDb.update(
											new DBBean(mCarInfo.getCarId(),
													mGson.toJson(mCarInfo), ""
															+ System
																	.currentTimeMillis(),
													"1"), "data");
								}
								// After the first save the record counts as stored, so later saves
								// update it without asking.
								isNew = false;
								// When the id changed since the last store, the old row is deleted
								// and the folder PICPath/dealerid/oldId is renamed to the new id,
								// keeping the pictures with the record.
								if (oldCarid != null
										&& !oldCarid
												.equals(mCarInfo.getCarId())) {
									mDb.deleteById(DBBean.class, oldCarid);
									File oldFile = new File(URLConfig.PICPath
											+ File.separator
											+ UserManager.getInstance()
													.getInfoBean().getDealerid()
											+ File.separator + oldCarid
											+ File.separator);
									File newFile = new File(URLConfig.PICPath
											+ File.separator
											+ UserManager.getInstance()
													.getInfoBean().getDealerid()
											+ File.separator
											+ mCarInfo.getCarId()
											+ File.separator);
									oldFile.renameTo(newFile);
								}
								// Tracks the id just stored, so that finish() does not delete this
								// row.
								oldCarid = mCarInfo.getCarId();
								startActivity(intent);
							} else {
								// A new record whose id already has a row: the user either edits
								// the plate or overwrites the stored row.
								final AlertDialogHelper ad = new AlertDialogHelper(
										getThis());
								ad.setBody(
										new String[] { getString(R.string.collectcar_carrepeat) })
										.setCancel("修改车牌",
												new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														// Only the record's plate is cleared; the plate
														// field keeps its text until the user edits it.
														mCarInfo.setNo("");
														ad.getDialog()
																.dismiss();
													}
												})
										.setConfirm("覆盖更新",
												new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														ad.getDialog()
																.dismiss();
														// Overwrites the existing row's data with this
														// record. The collect time is not set on this path.
														mDb.update(
																new DBBean(
																		mCarInfo.getCarId(),
																		mGson.toJson(mCarInfo),
																		""
																				+ System
																						.currentTimeMillis(),
																		"1"),
																"data");
														isNew = false;
														oldCarid = mCarInfo.getCarId();
														startActivity(intent);
													}
												});
							}
						} else {
							Prompt.showToast("报价合理");
						}
					}

					@Override
					protected void onCodeNegavite(final int code, String msg) {
						// A rejected price is cleared after the base handling, so an unchecked
						// price cannot be submitted.
						super.onCodeNegavite(code, msg);
						etPrice.setText("");
					}

				});
	}

	/**
	 * Copies the widget values into mCarInfo. checkAndNext and the save-on-back dialog call it
	 * before validating or storing.
	 */
	private void fillCarInfo() {
		final String illare = tvPlateTime.getText().toString();
		String production_date = tvFactoryTime.getText().toString();
		final String mileage = etMileage.getText().toString();
		String examine_expiredate = tvYearTime.getText().toString();
		final String vin = etVIN.getText().toString();
		String compulsory_insurance = tvInsuranceTime.getText().toString();
		final String no = etplatesN.getText().toString();
		final String price = etPrice.getText().toString();

		mCarInfo.setConnectName(etContact.getText().toString());
		// Taken before the fields below are first written back since the row was last stored, so
		// later code can tell whether getCarId() has changed since then. When it has, the row
		// under the old id is deleted and its picture folder renamed.
		if (oldCarid == null) {
			oldCarid = mCarInfo.getCarId();
		}

		mCarInfo.setNo(no);

		// If the highlight index is -1, the copy stops after the plate, leaving the remaining
		// fields as they were.
		if (mHighLightIndex == -1) {
			Prompt.showToast("亮点设置失败,请重试");
			return;
		}
		mCarInfo.setFeature(mHighLightIndex);
		mCarInfo.setVin(vin);
		mCarInfo.setMileage(mileage);
		// Unchecked groups are read through ViewUtils; a checked index of 1 gives cartype 2.
		mCarInfo.setCartype(ViewUtils.getRadioGroupCheck(rgUsedfor) + 1);
		int maintain_record = ViewUtils.getRadioGroupCheck(rgMaintenance) + 1;
		// The third maintenance option, index 2, gives 3 and is stored as -1, matching the load
		// mapping.
		if (maintain_record == 3) {
			maintain_record = -1;
		}
		// The first rgTranslate button means an accident-free/warranty answer, stored as 1;
		// anything else is stored as -1.
		mCarInfo.setAccident_status(ViewUtils.getRadioGroupCheck(rgTranslate) == 0 ? 1
						: -1);
		mCarInfo.setTransfer_count(FormatUtils.parseInt(etTransferTimes
				.getText().toString()));
		mCarInfo.setPrice(price);
		mCarInfo.setMaintain_record(maintain_record);
		mCarInfo.setRegist_date(illare);
		mCarInfo.setProduction_date(production_date);
		mCarInfo.setExamine_expiredate(examine_expiredate);
		mCarInfo.setCompulsory_insurance(compulsory_insurance);
	}

	@Override
	public int getResId() {
		return R.layout.activity_collectcar_details;
	}

	@Override
	public void onBackPressed() {
		// The row under the current id decides between the "exists" and "save" wording below, and
		// between update and save.
		final DBBean byId = mDb.findById(DBBean.class, mCarInfo.getCarId());
		if (TextUtils.isEmpty(etplatesN.getText().toString())
				|| TextUtils.isEmpty(etVIN.getText().toString())
				|| TextUtils.isEmpty(tvCarKind.getText().toString())
				|| !isNew) {
			// A stored record is written back silently as mCarInfo currently stands; fillCarInfo
			// is not called, so only values already copied into it are written.
			if (!isNew) {
				if(byId==null){
					mDb.save(new DBBean(mCarInfo.getCarId(),
							mGson.toJson(mCarInfo), "" + System
									.currentTimeMillis(), "1"));
				}else{
					mDb.update(
							new DBBean(mCarInfo.getCarId(),
									mGson.toJson(mCarInfo),
									"" + System
											.currentTimeMillis(),"1"),
							"data");
				}
			}
			super.onBackPressed();
		} else {

			// A new record with plate, VIN and model all filled asks whether to leave without
			// saving or to save first.
			final AlertDialogHelper dialogUtils = new AlertDialogHelper(this);
			dialogUtils
					.setBody(
							new String[] { byId != null ? getString(R.string.collectcar_existhint)
									: getString(R.string.collectcar_savehint) })
					.setCancel(getString(R.string.collectcar_return),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Leaves without writing anything.
									dialogUtils.getDialog().dismiss();
									CollectCarDetailActivity.super
											.onBackPressed();
								}
							})
					.setConfirm(
							byId != null ? getString(R.string.update)
									: getString(R.string.save),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Copies the form, stamps today's date and saves or updates,
									// then returns result 1 to the caller.
									fillCarInfo();
									mCarInfo.setCollectTime(new SimpleDateFormat(
											FORMAT_DD).format(new Date()));

									if (mDb.findById(DBBean.class, mCarInfo.getCarId()) == null) {
										mDb.save(new DBBean(mCarInfo
												.getCarId(), mGson
												.toJson(mCarInfo), ""
												+ System.currentTimeMillis(),
												"1"));
									} else {
										mDb.update(
												new DBBean(mCarInfo
														.getCarId(), mGson
														.toJson(mCarInfo),
														""
																+ System.currentTimeMillis(),
														"1"), "data");
									}
									setResult(1);
									CollectCarDetailActivity.super.onBackPressed();
								}
							});
		}
	}

	@Override
	public void finish() {
		// Deletes the row under oldCarid when the id changed, so leaving does not keep the record
		// under both ids.
		if (oldCarid != null && !oldCarid.equals(mCarInfo.getCarId())) {
			mDb.deleteById(DBBean.class, oldCarid);
		}
		super.finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Choosing "yes" opens the warranty section only if the seller has options; otherwise "no"
		// is checked, which calls this method again and runs the reset branch.
		if (checkedId == R.id.rbTranslateYes) {
			if(qualitys.size()==0){
				Prompt.showToast(R.string.collectcar_no_support_quality);
				rgTranslate.check(R.id.rbTranslateNo);
			}else{
				llQuality.setVisibility(View.VISIBLE);
			}
		} else {
			// Any other answer clears all warranty ids and labels and hides both levels, so no
			// stale warranty is stored.
			mCarInfo.setApply_auth(-1);
			mCarInfo.setDealer_quality_auth(0);
			mCarInfo.setFactory_quality_auth(0);
			llQuality.setVisibility(View.GONE);
			llQualityChild.setVisibility(View.GONE);
			tvQualityChild.setText("");
			tvQuality.setText("");
		}
	}

	/**
	 * Attaches the input watchers. afterInjectViews calls this only after restoring a stored
	 * record, so restored text does not trigger them.
	 */
	private void addTextchangeListener() {
		etplatesN.addTextChangedListener(new TextWatcher() {

			// The missing-province toast is shown once per watcher; later keystrokes are cleared
			// silently.
			private boolean show = false;
			private String lastText = "";

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Without a province, typed plate text is cleared, so the plate can only be
				// entered after a province is chosen.
				if (TextUtils.isEmpty(tvplatesP.getText().toString().trim())) {
					s.clear();
					if (!show) {
						Prompt.showToast(R.string.collectcar_first_select_province);
						show = true;
					}
					return;
				}
				// The duplicate check runs when the plate reaches 6 characters and differs from
				// the previous text. Clearing a duplicate plate resets lastText, so retyping it
				// checks again.
				if (s.toString().length() == 6
						&& !lastText.equals(s.toString())
						&& (!TextUtils.isEmpty(tvplatesP.getText().toString()
								.trim()))) {
					// 6位并且校验不同车牌
					requestCheckRepeat();
				}
				lastText = s.toString();
			}
		});
		// Any highlight change clears the price, because the price check depends on the feature.
		tvHighlight.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				etPrice.setText("");
			}
		});
		// Each focus change of the price field, gained or lost, requests the valuation hint; a
		// non-empty price is also checked without moving on.
		etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!TextUtils.isEmpty(etPrice.getText())) {
					requestNewCarPrice(false);
				}
				requestGuJia();
			}
		});
			// 监听VIN输入
			etVIN.addTextChangedListener(new TextWatcher() {

				// Last VIN text seen, so that a 17-character VIN is checked once per distinct
				// value.
				private String lastVin = "";

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Checks for duplicates only when exactly 17 characters are present and the
					// value is new. A province-less check drops one character, so the retyped VIN
					// is checked again.
					if (s.toString().length() == 17
							&& !lastVin.equals(s.toString())) {
						// 17位并且校验不同vin
						requestCheckRepeat();
					}
					lastVin = s.toString();
				}
			});
		// Mileage accepts at most two decimal places, like the price.
		etMileage.setFilters(new InputFilter[]{new EditTextHelper.InputFilterDecimalCount(2,
				CollectCarDetailActivity.this.getString(R.string.collectcar_after_point_two_number))});
		etMileage.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Remembers the last non-empty text, which is restored if the new value is too
				// large.
				if(!TextUtils.isEmpty(s)){
					beforeTempMelage=s.toString();
				}
			}
			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s)){
					return;
				}
				try {
					// Values above 60 are rejected: typing "61" after "6" shows the toast and
					// restores "6"; exactly 60 is allowed.
					if(Double.valueOf(s.toString())>60){
						Prompt.showToast(R.string.collectcar_mile_more60);
						etMileage.setText(beforeTempMelage);
						etMileage.setSelection(etMileage.getText().length());
					}
				} catch (NumberFormatException e) {
					// Text that does not parse as a number, such as ".", is cleared.
					s.clear();
				}
			}
		});
	}

	/**
	 * Offers the camera (results under request code 32768) or the gallery; both results are
	 * handled in onActivityResult.
	 */
	private void showChoseDialog() {
		final AlertDialogHelper ad = new AlertDialogHelper(this);
		ad.setBody(new String[] { "相机拍照", "相册选取" }, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getThis(), CameraActivity.class);
				startActivityForResult(intent,
						32768);
				ad.getDialog().dismiss();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The gallery result is expected under request code 32, which onActivityResult
				// handles as the driver picture pick.
				ImageUtils.takePictureGallery(getThis());
				ad.getDialog().dismiss();
			}
		}).setTitle("上传图片");
	}

}
