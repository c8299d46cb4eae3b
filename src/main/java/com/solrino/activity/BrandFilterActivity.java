/*
 * Lets the user pick a car brand, then a series, and optionally a model, and returns the choice as
 * RESULT_OK extras. Brands load from a POST whose response, grouped by key, is flattened into
 * brandList with a header row before each group; the SideBar jumps between those headers. Tapping
 * a brand highlights its row, opens the sliding ClickRightMenu and loads that brand's series into
 * lvSerie. Depending on the "show" extra, a series tap either returns brand and series directly or
 * opens CarModelActivity, whose OK result is forwarded to this screen's caller.
 */
package com.solrino.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.adapter.BrandAdapter;
import com.solrino.adapter.SerieFilterAdapter;
import com.solrino.base.BaseActivity;
import com.solrino.bean.Brand;
import com.solrino.bean.JsonBean;
import com.solrino.bean.Serie;
import com.solrino.bean.SerieList;
import com.solrino.bean.SerieView;
import com.solrino.evaluate.config.UrlConfig;
import com.solrino.http.HttpCacheUtils;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleCacheCallback;
import com.solrino.http.SimpleHttpCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.LogUtils;
import com.solrino.utils.Prompt;
import com.solrino.view.ClickRightMenu;
import com.solrino.view.PinnedSectionListView;
import com.solrino.view.SideBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import uxin.evaluate.R;

/**
 * 车辆品牌列表页面
 */

public class BrandFilterActivity extends BaseActivity implements ClickRightMenu.OnMenuOpenListener,View.OnTouchListener {
	public boolean shouldFinish;
	/**
	 * Set from the "filter" extra; when true, the "★" brand group is kept and a series row with an
	 * empty id is put first in every series list.
	 */
	private boolean unLimit;
	/**
	 * Y position of the last ACTION_DOWN on lvBrand, used to spot vertical drags that should close
	 * the menu.
	 */
	private float onInterFirstY;
	
	private PinnedSectionListView lvBrand;
	private PinnedSectionListView lvSerie;

	private ClickRightMenu clickRightMenu;
	private SideBar sideBar;

	private TextView tvDialog;
	private TextView tvBrandName;
	private ImageView ivBrandIcom;
	
	private Gson gson;
	private BrandAdapter brandAdapter;
	private SerieFilterAdapter serieAdapter;
	/**
	 * Flattened rows built by toAdapterList; the series click listener indexes this list with the
	 * row position, so it must be the list the adapter shows.
	 */
	private ArrayList<Serie> serieList;
	/**
	 * Brand last tapped in the list; the series click listener reads its id and name.
	 */
	private Brand brand;
	/**
	 * Set from the "show" extra, default true; when true, a series tap needs its models and leads
	 * to CarModelActivity.
	 */
	private boolean isShow;
	
	/**
	 * onActivityResult forwards any OK result without checking this code.
	 */
	public static final int REQUEST_CHOOSE_SERIE = 1;
	/**
	 * 侧边首字母
	 */
	private final String[] letter = { "★", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z"};

	/**
	 * 所有品牌
	 */
	private final List<Brand> brandList = new ArrayList<Brand>();
	/**
	 * The pressed highlight moves between rows: the previous row is reset to default before the
	 * new one is highlighted.
	 */
	private View clickedView;
	private View lastClickedView;
	public ClickRightMenu.OnMenuOpenListener mOnMenuOpenListener;

	@Override
	public int getResId() {
		return R.layout.activity_advanced_brand_filter;
	}

	@Override
	public void injectViews() {
		lvBrand = (PinnedSectionListView) findViewById(R.id.lvBrand);
		sideBar = (SideBar) findViewById(R.id.sidebar);

		tvDialog = (TextView) findViewById(R.id.tvDialog);
		clickRightMenu = (ClickRightMenu) findViewById(R.id.id_menu);
		lvSerie = (PinnedSectionListView) findViewById(R.id.lvSerie);
		ivBrandIcom = (ImageView) findViewById(R.id.ivBrandIcom);
		tvBrandName = (TextView) findViewById(R.id.tvBrandName);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		unLimit = getIntent().getBooleanExtra("filter", false);
		isShow = getIntent().getBooleanExtra("show", true);
		tvTitle.setText(R.string.carserial_title);
		sideBar.setTextView(tvDialog);
		sideBar.setLetter(letter);
		lvBrand.setShadowVisible(false);
		lvSerie.setShadowVisible(false);
		brandAdapter = new BrandAdapter(brandList, getThis());
		lvBrand.setAdapter(brandAdapter);
		lvBrand.setOnItemClickListener(new OnItemBrandClickListener());
		lvSerie.setOnItemClickListener(new OnItemSerieClickListener());
		gson = new Gson();
		// brandList fills asynchronously; the SideBar listener is attached only once data arrives,
		// in parseBrand.
		requestAllBrandList();
		// Lets a vertical drag on the brand list close the series menu.
		lvBrand.setOnTouchListener(this);
		clickRightMenu.setOnMenuOpenListener(this);
	}
	
	class OnItemBrandClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			brand = brandList.get(position);
			
			// Header rows have itemType other than 1, so tapping them does nothing.
			if(brand.itemType != 1) {
				return;
			}
			// parseBrand sets brandename to "★" only on members of the special group, and only
			// when unLimit, so these brands are returned at once without choosing a series.
			if (brandList.get(position).getBrandename().contains("★")) {
				Intent intent = getIntent();
				intent.putExtra("brandid", brand.getBrandid());
				intent.putExtra("brandname", brand.getBrandname());
				setResult(RESULT_OK, intent);
				// Goes through this class's onBackPressed, which closes an open menu first instead
				// of finishing.
				BrandFilterActivity.this.onBackPressed();
			} else {
				clickedView = view;
				if(clickedView != lastClickedView && lastClickedView != null) {
					clickedViewChangeState(lastClickedView, "default");
				}
				clickedViewChangeState(clickedView, "pressed");
				lastClickedView = clickedView;
				gotoSerieMenu(brand);
			}
		}
	}
	
	class OnItemSerieClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			
			// The row position indexes serieList directly because parseSerie gave that same list
			// to the adapter.
			Serie serie = serieList.get(position);
			if (isShow) {
				if (serie.getModel() == null) {
					Prompt.showToast(R.string.collectcar_no_select_brand);
					return;
				}
				// The model list is handed to CarModelActivity through a static field, not through
				// the intent.
				CarModelActivity.mList = serie.getModel();
				
				Intent intent = new Intent(BrandFilterActivity.this, CarModelActivity.class);
				intent.putExtra("filter", unLimit);
				intent.putExtra("brandid", brand.getBrandid());
				intent.putExtra("seriesid", serie.getSerieid());
				intent.putExtra("brandname", brand.getBrandname());
				intent.putExtra("seriesname", serie.getSeriename());
				startActivityForResult(intent, REQUEST_CHOOSE_SERIE);
			} else {
				Intent intent = new Intent();
				intent.putExtra("brandid", brand.getBrandid());
				intent.putExtra("brandname", brand.getBrandname());
				intent.putExtra("seriesid", serie.getSerieid());
				intent.putExtra("seriesname", serie.getSeriename());
				setResult(RESULT_OK, intent);
				// Calling super skips this class's menu-closing override, so the screen finishes
				// with the result even while the menu is open.
				BrandFilterActivity.super.onBackPressed();
			}
		}
	}

	public void requestAllBrandList() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("os", "android");
		params.put("cityid", getIntent().getStringExtra("cityid"));
		String path = getIntent().getStringExtra("url");
		HttpSender.getInstance(getThis()).sendAsyncPost(
				TextUtils.isEmpty(path)?UrlConfig.urlGetBrand():path,
						params, "", new SimpleHttpCallback() {

							@Override
							public void onResult(String content, URLCacheBean cache, int from) {
								try {
									// A fresh URLCacheBean is used when none was supplied, so the
									// branches below can always write to it.
									if(cache == null) {
										cache = new URLCacheBean();
									}
									JSONObject response = new JSONObject(content);
									int code = response.optInt("code");
									// Code 10001 shows the server message. Code 1 with a non-empty
									// cached version parses the cached result instead of content.
									// Any other positive code, including 1 with no cached version,
									// stores content and its version in the cache and parses it.
									// Zero or below shows the message. Example: code 2 updates the
									// cache and parses the new content.
									if(code == 10001) {
										Prompt.showToast(response.optString("message"));
									}else if(code == 1 && !TextUtils.isEmpty(cache.getVersion())) {
										parseBrand(cache.getResult());
									}else if(code > 0){
										cache.setResult(content);
										cache.setVersion(response.optString("version"));
										HttpCacheUtils.saveOrUpdateCache(cache);
										parseBrand(content);
									}else {
										Prompt.showToast(response.optString("message"));
									}
								} catch (JSONException | JsonSyntaxException e) {
									LogUtils.e(e);
									Prompt.showToast(R.string.result_data_error);
								}
							}

							@Override
							public void onResultError(int errorCode,
									String message, int from, URLCacheBean cache) {
								Prompt.showToast("网络连不上了,使用缓存数据");
								// On a network failure, any cached brand data is parsed so the
								// list is not left empty.
								if(cache != null && cache.getResult() != null) {
									parseBrand(cache.getResult());
								}
							}
						});
	}

	/**
	 * Each group key becomes a header Brand(0, key) followed by that group's brands, in the order
	 * Gson's map yields them. The "★" group is kept only when unLimit, and its members are marked
	 * with "★" as brandename so the brand click listener can recognise them.
	 */
	private void parseBrand(String data) {
		Type type = new TypeToken<JsonBean<Map<String, List<Brand>>>>() {
		}.getType();

		JsonBean<Map<String, List<Brand>>> bean = gson.fromJson(data, type);
		Map<String, List<Brand>> groups = bean.getData();
		for (Map.Entry<String, List<Brand>> entry : groups.entrySet()) {
			if(entry.getKey().equals("★")) {
				if(unLimit) {
					for (int i = 0; i < entry.getValue().size(); i++) {
						entry.getValue().get(i).setBrandename(entry.getKey());
					}
					brandList.add(new Brand(0, entry.getKey()));
					brandList.addAll(entry.getValue());
				}
			}else {
				brandList.add(new Brand(0, entry.getKey()));
				brandList.addAll(entry.getValue());
			}
		}
		brandAdapter.notifyDataSetChanged();
		// Attached only after the header rows exist, so getPositionForSection can find the touched
		// letter in the list.
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				int position = brandAdapter.getPositionForSection(s);
				lvBrand.setSelectionFromTop(position + 1, 0);
			}
		});
	}

	/**
	 * Fills the adapter that initMenuUI created for the current brand.
	 */
	private void parseSerie(String data) {
		serieList = toAdapterList(gson.fromJson(data, SerieView.class));
		serieAdapter.setList(serieList);
		serieAdapter.notifyDataSetChanged();
		serieAdapter.setHideCount(false);
	}

	/**
	 * 处理数据 将分组的车系转换成一个List<Serie>
	 */
	private ArrayList<Serie> toAdapterList(SerieView serieView) {
		ArrayList<Serie> series = new ArrayList<Serie>();
		List<SerieList> list = serieView.getSerie();
		// With unLimit, a "★" group holding one series with an empty id is inserted first, so
		// tapping it returns an empty series id.
		if (unLimit) {
			List<Serie> seriesList = new ArrayList<Serie>(1);
			seriesList.add(new Serie("", "不限车系"));
			list.add(0, new SerieList("★", seriesList));
		}
		for (SerieList serieList : list) {
			// Header rows get id "0" and type 1; series rows get type 2 and keep their counter and
			// models.
			series.add(new Serie("0", serieList.getMakeName(), 1));
			for (Serie serie : serieList.getSerielist()) {
				series.add(new Serie(serie.getSerieid(), serie.getSeriename(),
						serie.getCounter(), 2, serie.getModel()));
			}
		}

		return series;
	}

	/**
	 * 点击品牌加载菜单
	 */
	private void gotoSerieMenu(Brand brand) {
		// A new adapter is built for each brand, so the previous brand's series disappear before
		// the request returns.
		initMenuUI(brand);
		if (!clickRightMenu.isMenuOpen) {
			clickRightMenu.openMenu();
		}
		requestMenuData(brand.getBrandid());
	}

	private void initMenuUI(Brand brand) {
		serieAdapter = new SerieFilterAdapter(null, getThis());
		lvSerie.setAdapter(serieAdapter);
		tvBrandName.setText(brand.getBrandname());
		ImageLoader.getInstance().displayImage(brand.getBrandimg(),
				ivBrandIcom, ImageOptionUtils.getSellListOption());
	}

	/**
	 * 请求系列列表
	 */
	private void requestMenuData(String brandid) {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("os", "android");
		params.put("cityid", "");
		params.put("brandid", brandid);
		// showmodel is "1" only when isShow, since only that path reads serie.getModel().
		params.put("showmodel", (isShow)? "1" :"");
		// The series endpoint can be overridden by the "path" extra, while the brand list reads
		// the "url" extra.
		String path = getIntent().getStringExtra("path");
		HttpSender.getInstance(getThis()).sendAsyncPost(
				TextUtils.isEmpty(path)? UrlConfig.urlGetSerie():path,
				params, "", new SimpleCacheCallback() {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						parseSerie(data);
					}
					
				});
	}

	/**
	 * 改变点击状态
	 */
	private void clickedViewChangeState(View view, String state) {
		// Any state other than "pressed" resets both views to white.
		if (view != null) {
			if("default".equals(state)) {
				view.findViewById(R.id.vgItemLayout).setBackgroundColor(getResources().getColor(R.color.white_ffffff));
				view.findViewById(R.id.tvLiftOringeIndicator).setBackgroundColor(getResources().getColor(R.color.white_ffffff));
			}else if("pressed".equals(state)) {
				view.findViewById(R.id.vgItemLayout).setBackgroundColor(getResources().getColor(R.color.gray_dddddd));
				view.findViewById(R.id.tvLiftOringeIndicator).setBackgroundColor(getResources().getColor(R.color.red_ff5a37_theme));
			}else {
				view.findViewById(R.id.vgItemLayout).setBackgroundColor(getResources().getColor(R.color.white_ffffff));
				view.findViewById(R.id.tvLiftOringeIndicator).setBackgroundColor(getResources().getColor(R.color.white_ffffff));
			}
			
		}
	}

	@Override
	public void onMenuOpen() {
		// The highlight and side bar follow the menu; the side bar is hidden while the menu covers
		// the list.
		clickedViewChangeState(clickedView, "pressed");
		sideBar.setVisibility(View.GONE);
	}

	@Override
	public void onMenuClose() {
		clickedViewChangeState(clickedView, "default");
		sideBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open menu first; a second back leaves the screen.
		if (clickRightMenu.isMenuOpen) {
			clickRightMenu.closeMenu();
			return;
		}
		super.onBackPressed();
	}
	
	@SuppressLint({ "ClickableViewAccessibility", "ClickableViewAccessibility" })
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int dy = (int) Math.abs(onInterFirstY - event.getY());
			// Moving more than 10 pixels vertically from the touch-down point closes the series
			// menu.
			if (dy > 10) {
				clickRightMenu.closeMenu();
			} 
			break;
		case MotionEvent.ACTION_DOWN:
			onInterFirstY = (int) event.getY();
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from CarModelActivity is passed on unchanged and this screen exits too, so
		// the whole chain of screens closes at once.
		if(resultCode == RESULT_OK) {
			setResult(resultCode, data);
			super.onBackPressed();
		}
	}
}
