/*
 * Shows a Baidu map centered on coordinates passed in the launching intent. When an address name
 * is also passed, it pins a marker at that spot with the name as a text label. The SDK is
 * initialized in onCreate before the layout holding the MapView is inflated; the title bar, its
 * back listener and the map are then set up in that order. The MapView is kept in a field so
 * onDestroy can release it, and Umeng page statistics are reported on resume and pause.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;

/**
 * 地图界面
 */
public class UiBaiduMap extends BaseUi implements MyCommonTitle.OnClickCallBackListener {
	// 地图view
	private MapView mMapView = null;
	// 地图对象
	private BaiduMap mBMap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK expects to be initialized before any MapView is inflated, so this call
		// must stay ahead of setContentView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.ui_baidu_map);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		mMyTitleLayout.setTitle("地图");
		mMyTitleLayout.setRightTextVisible(false);
	}

	@Override
	protected void initListener() {
		super.initListener();
		mMyTitleLayout.setmOnClickCallBackListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// Everything below sits in a try. If the extras bundle is null, or any step throws, the
		// error is logged and the user is told the map could not be loaded.
		try {
			Bundle bundle = getIntent().getExtras();
			
			// getDouble returns 0.0 when a key is absent. LatLng takes latitude first, so signx is
			// used as latitude and signy as longitude.
			Double signX = bundle.getDouble("signx");
			Double signY = bundle.getDouble("signy");
			
			// 获取地图view
			mMapView = (MapView) findViewById(R.id.uimv_bmap);
			// 获取地图对象
			mBMap = mMapView.getMap();

			// 地图中心点
			LatLng centerLatLng = new LatLng(signX, signY);
			// 生成地图状态将要发生的变化, 即设置中心点和缩放比例
			MapStatusUpdate msu = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().target(centerLatLng)
							.zoom(14).build());
			// 设置地图缩放
			mBMap.setMapStatus(msu);

			// 设置地图类型
			mBMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

			// 生成位置覆盖物,在图层上设置一个指定经纬度的图标作为占位符置
			LatLng ll = new LatLng(signX, signY);

			String address = bundle.getString("addressName");
			// An empty or missing address adds no overlay at all, leaving only the centered map.
			if (!StringUtils.isEmpty(address)) {

				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.mark);
				// 坐标设置在图层上
				OverlayOptions omposition = new MarkerOptions().position(ll)
						.icon(bitmap);
				// 将设置了经纬度的覆盖物添加到图层中
				mBMap.addOverlay(omposition);
				// 地址文字

				LatLng zhuziLatLng = new LatLng(signX, signY);
				// The label sits at the same point as the marker: black size-30 text on a
				// translucent gray background, with no rotation.
				OverlayOptions text = new TextOptions().bgColor(0xAACCCCCC)
						.fontSize(30).fontColor(0xFF000000).text(address)
						.rotate(0).position(zhuziLatLng);
				mBMap.addOverlay(text);
			}
		} catch (Exception e) {
			Log.e("UiBaiduMap", "map setup failed", e);
			Toast.makeText(this, "地图加载失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UiBaiduMap"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UiBaiduMap");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is still null when initData threw before the view was looked up, and the check
		// keeps onDestroy from failing in that case.
		if (mMapView != null) {
			mMapView.onDestroy();
		}
	}

	@Override
	public void leftViewClickCallBack() {
		// The title bar's left button closes the map.
		finish();
	}

	@Override
	public void rightViewClickCallBack() {
		// not used
	}

}
