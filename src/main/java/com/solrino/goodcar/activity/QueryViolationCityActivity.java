/*
 * Loads provinces with their cities from the server, shows provinces in one list and the chosen
 * province's cities in the other, and returns the tapped city to the caller as a
 * QueryViolationBean under the "url" extra. carList holds the parsed reply and list the province
 * rows at the same indexes, so one province position indexes both. position records which province
 * the city list currently shows.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.ProvinceAdater;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.ProvinceBean;
import com.solrino.goodcar.bean.QueryViolationBean;
import com.solrino.goodcar.bean.QueryViolationCity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class QueryViolationCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@EViewById
	private ListView lvProvince, lvCity;

	private String[] city;

	private ProvinceAdater provinceAdapter;

	private ArrayAdapter<String> cityAdater;

	private final List<ProvinceBean> list = new ArrayList<ProvinceBean>();

	/**
	 * Province whose cities are shown; the default 0 matches the first province loaded after the
	 * request.
	 */
	private int position;

	private ArrayList<QueryViolationCity> carList;

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText(getString(R.string.queryviolation_select_city));
		lvProvince.setOnItemClickListener(this);
		lvCity.setOnItemClickListener(this);
		requestProvince();
	}

	@Override
	public int getResId() {
		return R.layout.activity_viodlationcity;
	}

	private void requestProvince() {
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlWeizhangProvince(), null, "",
				new SimpleDataCallback() {

					@Override
					protected void onData(int code, String data, String message) throws JSONException,
							JsonSyntaxException {
						carList = new Gson().fromJson(data, new TypeToken<ArrayList<QueryViolationCity>>() {
						}.getType());// 总列表
						/** 过滤省份名为空的项 */
						for (int i = 0; i < carList.size(); i++) {
							if (TextUtils.isEmpty(carList.get(i).getProvince_name())) {
								carList.remove(i);
								i--;
							}
						}

						for (int i = 0; i < carList.size(); i++) {
							ProvinceBean bean = new ProvinceBean();
							bean.setName(carList.get(i).getProvince_name());
							bean.setCode(carList.get(i).getProvince_code());
							bean.setSelect(false);
							list.add(bean);
						}
						// With no provinces left, no adapter is set and the city list stays empty.
						if (list.isEmpty()) {
							return;
						}
						// The first province is marked selected and its cities loaded, matching
						// the default position.
						list.get(0).setSelect(true);
						provinceAdapter = new ProvinceAdater(list, getThis());
						lvProvince.setAdapter(provinceAdapter);
						requestCitys(0);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == lvProvince) {
			// Exactly the tapped province is marked selected before the adapter is refreshed.
			for (int i = 0; i < list.size(); i++) {
				if (i == position) {
					list.get(i).setSelect(true);
				} else {
					list.get(i).setSelect(false);
				}
			}
			provinceAdapter.setList(list);
			provinceAdapter.notifyDataSetChanged();
			requestCitys(position);
			this.position = position;
		} else if (parent == lvCity) {
			TextView tvCity = (TextView) view.findViewById(R.id.tvCity);
			tvCity.setTextColor(getResources().getColor(R.color.violation_province));
			Intent intent = new Intent();
			// Here position is the city row, while this.position is the province whose cities are
			// listed.
			QueryViolationBean bean = carList.get(this.position).getCitys().get(position);
			String abbr = bean.getAbbr();
			// abbr is split into a one-character province prefix and the rest as the number, e.g.
			// "XY12" gives prefix "X" and number "Y12"; initHint in the form uses both.
			if (!TextUtils.isEmpty(abbr)) {
				bean.setCar_province(abbr.substring(0, 1));
				bean.setCar_no(abbr.substring(1));
			}

			intent.putExtra("url", bean);
			setResult(RESULT_OK, intent);
			// The result is set before leaving so the form receives it under request code 0x01.
			onBackPressed();
		}
	}

	private void requestCitys(int position) {
		// Any exception while building the names, such as a province whose city list is null,
		// leaves the city list empty instead of failing.
		try {
			city = new String[carList.get(position).getCitys().size()];
			for (int i = 0; i < carList.get(position).getCitys().size(); i++) {
				QueryViolationBean bean = carList.get(position).getCitys().get(i);
				city[i] = bean.getCity_name();
			}
			cityAdater = new ArrayAdapter<String>(getThis(), R.layout.item_city_textview, city);
			lvCity.setAdapter(cityAdater);
		} catch (Exception e) {
			e.printStackTrace();
			lvCity.setAdapter(null);
		}
	}

}
