/*
 * Collects a licence plate, engine number and frame number, checks them against the selected
 * city's requirements, saves the entry locally, posts a violation query and opens the result
 * screen with the reply. The city arrives from the city picker or the history screen through
 * onActivityResult, which stores it in bean and calls initHint to refill the fields and hints. A
 * query cannot be sent until bean is set. Province prefixes come from a separate request and are
 * chosen in a bottom popup. The history button is enabled in onResume only while saved entries
 * exist.
 */
package com.solrino.goodcar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.DbUtils;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.QueryViolationBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.util.PopuWindowUtils;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.EditTextHelper;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

public class QueryViolationActivity extends BaseActivity {

	/**
	 * Each of these TextViews is both bound from the layout and routed to onClick.
	 */
	@EOnClick
	@EViewById
	private TextView tvProvince, tvCity, tvQuestionEngine, tvCommit, tvQuestionBody, tvHistory;

	@EViewById
	private EditText etCarNumber, etCarEngine, etCarBody;

	private AlertDialog mDialog;

	private Gson mGson;

	private DbUtils mDbUtils;

	/**
	 * Selected city with its requirement flags (engine, classa) and required lengths (engineno,
	 * classno); null until a city or history entry comes back, and it is also the object saved as
	 * a history row on each query.
	 */
	private QueryViolationBean bean;

	/**
	 * When the engine or classa flag equals this, that number is not required; when engineno or
	 * classno equals it, the whole number is required.
	 */
	private final String ZERO = "0";

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText(getString(R.string.check_violation));
		// Only the display is upper-cased here; the text itself is upper-cased when read in
		// requestQueryViolation.
		etCarNumber.setTransformationMethod(new EditTextHelper.TransformationMethodUpCase());
		etCarEngine.setTransformationMethod(new EditTextHelper.TransformationMethodUpCase());
		etCarBody.setTransformationMethod(new EditTextHelper.TransformationMethodUpCase());
		mGson = new Gson();
		mDbUtils = DbUtils.create(getThis());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the button also reflects deletions made in the history
		// screen.
		if (StringUtils.listSize(mDbUtils.findAll(QueryViolationBean.class)) > 0) {
			tvHistory.setEnabled(true);
		} else {
			tvHistory.setEnabled(false);
		}
	}

	@Override
	public int getResId() {
		return R.layout.activity_queryviolation;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvCity:
			// Request code 0x01 is matched in onActivityResult to read the chosen city.
			startActivityForResult(new Intent(this, QueryViolationCityActivity.class), 0x01);
			break;
		case R.id.tvProvince:
			DisplayUtils.toggleKeyBoard(getThis(), false, etCarNumber);
			requstProvinces();
			break;
		case R.id.tvCommit:
			requestQueryViolation();
			break;
		case R.id.tvQuestionBody:
		case R.id.tvQuestionEngine:
			showDriveCard();
			break;
		// vClose belongs to the drive card dialog; showDriveCard registers this activity as its
		// listener, so the close click arrives here.
		case R.id.vClose:
			if (mDialog != null) {
				mDialog.dismiss();
			}
			break;
		case R.id.tvHistory:
			// Request code 0x8000 is matched in onActivityResult to refill the form from a history
			// entry.
			startActivityForResult(new Intent(getThis(), QueryViolationHistoryActivity.class), 0x8000);
			break;

		default:
			break;
		}
	}

	/**
	 * Checks run in order: city chosen, province and number present, engine number present unless
	 * the city's engine flag is "0", frame number present unless classa is "0". Any failure shows
	 * a toast and returns before saving or sending. Example: engine "1" with an empty engine field
	 * is rejected, while engine "0" accepts it empty.
	 */
	private void requestQueryViolation() {
		final String province = tvProvince.getText().toString();
		final String number = etCarNumber.getText().toString().toUpperCase();
		final String engineNo = etCarEngine.getText().toString().toUpperCase();
		final String vin = etCarBody.getText().toString().toUpperCase();

		if (bean == null) {
			Prompt.showToast("请您选择查询城市");
			return;
		}

		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(number)) {
			Prompt.showToast("您输入的车牌号不合法");
			return;
		}

		if (!ZERO.equals(bean.getEngine()) && TextUtils.isEmpty(engineNo)) {
			Prompt.showToast("请您输入正确的发动机号");
			return;
		}
		if (!ZERO.equals(bean.getClassa()) && TextUtils.isEmpty(vin)) {
			Prompt.showToast("请您输入正确的车架号");
			return;
		}
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("city_code", bean.getCity_code());
		map.put("city_name", bean.getCity_name());
		map.put("car_no_type", "02");// 固定传02
		// The plate is sent as prefix plus number, e.g. province "P" and number "12345" give
		// "P12345".
		map.put("car_no", province + number);
		map.put("engine_no", engineNo);
		map.put("vin", vin);
		map.put("key", "YOUR_API_KEY");// 固定

		// The entry is saved before the request, so it stays in history even when the query fails;
		// the number is stored without its prefix, which is kept in car_province and restored
		// separately when history is reloaded.
		bean.setCar_no(number);
		bean.setCar_province(province);
		bean.setEngine_no(engineNo);
		bean.setVin(vin);
		mDbUtils.saveOrUpdate(bean);

		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlQueryWeizhang(), map, "",
				new SimpleDataCallback() {

					@Override
					protected void onData(int code, String data, String message) throws JSONException,
							JsonSyntaxException {
						// The reply is parsed into a new bean; its car_no is replaced by the full
						// plate and its city name taken from the selection, both for display on
						// the result screen.
						QueryViolationBean mbean = mGson.fromJson(data, QueryViolationBean.class);
						if (mbean == null) {
							Prompt.showToast("服务器返回数据错误");
						} else {
							mbean.setCar_no(province + number);
							mbean.setCity_name(bean.getCity_name() + "");
							Intent intent = new Intent(getThis(), QueryViolationResultActivity.class);
							intent.putExtra("return", mbean);
							startActivity(intent);
						}
					}

					@Override
					protected void onCodeNegavite(int status, URLCacheBean cacheData, String msg) {
						// The result screen is opened on this path too, with a bean built from the
						// status and message instead of parsed data.
						Intent intent = new Intent(getThis(), QueryViolationResultActivity.class);
						intent.putExtra("return", new QueryViolationBean(status + "", msg));
						startActivity(intent);
					}
				});

	}

	/**
	 * A new dialog replaces mDialog on each call. Content is set after show because an AlertDialog
	 * installs its own layout when first shown, which would replace content set earlier; the
	 * window is then widened to the screen width.
	 */
	private void showDriveCard() {
		mDialog = new AlertDialog.Builder(getThis()).create();
		View view = View.inflate(getThis(), R.layout.dialog_drivecard, null);
		mDialog.show();
		mDialog.setContentView(view);
		WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
		params.width = DisplayUtils.getScreenWidth(getThis());
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mDialog.getWindow().setAttributes(params);
		view.findViewById(R.id.vClose).setOnClickListener(this);
	}

	/**
	 * Posts with no parameters and reads the reply as a JSON array of province prefixes, shown in
	 * a bottom popup; picking one writes it into tvProvince. popu and provinces are callback
	 * fields so the item listener can reach them.
	 */
	private void requstProvinces() {
		final TreeMap<String, Object> map = new TreeMap<String, Object>();
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlWeizhangCarProvince(), map, "",
				new SimpleDataCallback() {
					private PopupWindow popu;
					private String[] provinces;

					@Override
					protected void onData(int code, String data, String message) throws JSONException,
							JsonSyntaxException {
						try {
							JSONArray ja = new JSONArray(data);
							provinces = new String[ja.length()];
							for (int i = 0; i < (ja.length()); i++) {
								// optString gives each element as text, or an empty string when it
								// cannot.
								provinces[i] = ja.optString(i);
							}
							popu = PopuWindowUtils.showAtBottom(getThis(), provinces,
									new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// popu is already assigned when a click can arrive, since the
									// click needs the popup that showAtBottom returned.
									popu.dismiss();
									tvProvince.setText(provinces[position]);
								}
							});
						} catch (org.json.JSONException e) {
							e.printStackTrace();
						}
					};

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picked city replaces bean; initHint then blanks the engine and frame fields because
		// the new city may need different lengths.
		if (0x01 == requestCode && RESULT_OK == resultCode && data != null) {// 选择城市
			bean = (QueryViolationBean) data.getSerializableExtra("url");
			if (bean != null) {
				initHint();
			}
		}
		// initHint runs first and blanks the engine and frame fields, so the saved values are
		// written back afterwards.
		if (0x8000 == requestCode && RESULT_OK == resultCode && data != null) {// 查询历史
			bean = (QueryViolationBean) data.getSerializableExtra("url");
			if (bean != null) {
				initHint();
				tvProvince.setText(bean.getCar_province());
				etCarNumber.setText(bean.getCar_no());
				etCarEngine.setText(bean.getEngine_no());
				etCarBody.setText(bean.getVin());
				tvCity.setText(bean.getCity_name());
			}
		}
	}

	/**
	 * 根据所选城市的要求,动态生成提示
	 */
	private void initHint() {
		etCarEngine.setText("");// 缺省提示为空，而不是之前已经输入的内容
		etCarBody.setText("");
		// Prefix and number come from the bean; the number is only written when present, so a city
		// without them keeps what the user typed, and the cursor is put at its end.
		tvProvince.setText(bean.getCar_province());
		String car_no = bean.getCar_no();
		if (!TextUtils.isEmpty(car_no)) {
			etCarNumber.setText(car_no);
			etCarNumber.setSelection(car_no.length());
		}
		tvCity.setText(bean.getCity_name());
		// Hints follow the same flags that requestQueryViolation checks: engine "0" means not
		// needed; an empty engineno asks for the number, "0" asks for all of it, and any other
		// value N asks for the last N characters, e.g. "6" asks for the last 6.
		if (ZERO.equals(bean.getEngine())) {
			etCarEngine.setHint("您不需要输入发动机号");
		} else {
			if (TextUtils.isEmpty(bean.getEngineno())) {
				etCarEngine.setHint("请输入发动机号");
			} else if (ZERO.equals(bean.getEngineno())) {
				etCarEngine.setHint("请输入全部发动机号");
			} else {
				etCarEngine.setHint("请输入后" + bean.getEngineno() + "位发动机号");
			}
		}

		// Same three-way choice for the frame number, driven by classa and classno.
		if (ZERO.equals(bean.getClassa())) {
			etCarBody.setHint("您不需要输入车架号");
		} else {
			if (TextUtils.isEmpty(bean.getClassno())) {
				etCarBody.setHint("请输入车架号");
			} else if (ZERO.equals(bean.getClassno())) {
				etCarBody.setHint("请输入全部车架号");
			} else {
				etCarBody.setHint("请输入后" + bean.getClassno() + "位车架号");
			}
		}
	}

}
