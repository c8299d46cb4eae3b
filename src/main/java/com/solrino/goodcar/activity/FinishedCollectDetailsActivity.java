/*
 * Shows the details of one finished collection for a car. The car id and the half-price flag come
 * from the launching intent, and the flag decides whether the half-price block or the payment list
 * block is visible. The views are bound and the collection details request is posted. When that
 * response arrives, the callback sends the payment list request and then fills the car and
 * down-payment fields. The payment list response then fills the grand total and the list adapter.
 * Both parse steps use the shared gson instance, the views and the shared adapter.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.CollectPayListAdapter;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.CollectDetails;
import com.solrino.goodcar.bean.CollectPay;
import com.solrino.goodcar.bean.CollectPayBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;

public class FinishedCollectDetailsActivity extends BaseActivity {
	
	private TextView carSeriesNameTx, 
					carNameTx, 
					carPriceTx, 
					isHaveTransferFeeTx,
					serialNumberTx, 
					grandTotalTx, 
					firstPayTx, 
					gpsPayTx, 
					qaPayTx, 
					cardUseFeeTx, 
					collectTimeTx,
					halftotalPriceTx;
	private ImageView carImg;
	
	private Gson gson;
	// 从上一个页面获取过来的车的id
	private String carId;
	
	// 收款单列表
	private ListView listview;
	
	private LinearLayout halfPriceLayout;
	
	private LinearLayout listviewLayout;
	
	private CollectPayListAdapter payListAdapter;
	// 是否是半价车
	private int isHalfPriceCar = -1;
	
	/**
	 * Starts empty so the adapter can be bound before any data arrives; parsePayList replaces it
	 * with the server list.
	 */
	private List<CollectPay> payList = new ArrayList<CollectPay>();
	
	@Override
	public int getResId() {
		return R.layout.finished_collect_details;
	}
	
	public void afterInjectViews(Bundle savedInstanceState) {
		carId = getIntent().getStringExtra("carid");
		isHalfPriceCar = getIntent().getIntExtra("is_halfprice", -1);
		// initView must run before the request, because both response callbacks use gson and the
		// views it sets up.
		initView();
		requestCollectDetailsData(carId);
	}
	
	private void initView(){
		gson = new Gson();
		
		tvTitle.setText(R.string.finishcollect_title);
		
		carImg = (ImageView)findViewById(R.id.finished_collect_details_car_img);
		carSeriesNameTx = (TextView)findViewById(R.id.finished_collect_details_car_serie_tx);
		carNameTx = (TextView)findViewById(R.id.finished_collect_details_car_name_tx);
		carPriceTx = (TextView)findViewById(R.id.finished_collect_details_car_price_tx);
		isHaveTransferFeeTx = (TextView)findViewById(R.id.finished_collect_details_is_hava_transfer_fee_tx);
		
		serialNumberTx = (TextView)findViewById(R.id.finished_collect_details_half_collect_finished_car_number_tx);
		
		grandTotalTx = (TextView)findViewById(R.id.finished_collect_details_grand_total_tx);
		firstPayTx = (TextView)findViewById(R.id.finished_collect_details_first_pay_tx);
		gpsPayTx = (TextView)findViewById(R.id.finished_collect_details_gps_pay_tx);
		qaPayTx = (TextView)findViewById(R.id.finished_collect_details_qa_pay_tx);
		cardUseFeeTx = (TextView)findViewById(R.id.finished_collect_details_card_use_fee_tx);
		collectTimeTx = (TextView)findViewById(R.id.finished_collect_details_pay_time_tx);
		halftotalPriceTx = (TextView) findViewById(R.id.finished_collect_details_half_total_price_tx);
		
		listview = (ListView)findViewById(R.id.finished_collect_details_listview);
		
		halfPriceLayout = (LinearLayout)findViewById(R.id.finished_collect_details_half_layout);
		listviewLayout = (LinearLayout)findViewById(R.id.finished_collect_details_listview_layout);
		
		// The adapter is bound to the still-empty list and is refilled later through setList.
		payListAdapter = new CollectPayListAdapter(payList, this);
		listview.setAdapter(payListAdapter);
		
		// Only the value 255 shows the half-price block. -1 (no extra) or any other value shows
		// the payment list block instead.
		if(isHalfPriceCar == 255){
			halfPriceLayout.setVisibility(View.VISIBLE);
			listviewLayout.setVisibility(View.GONE);
		} else {
			halfPriceLayout.setVisibility(View.GONE);
			listviewLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 收款信息：车辆信息、首付款信息
	 */
	private void requestCollectDetailsData(final String carId){
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		params.put("carid", String.valueOf(carId));
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlCollectDetails(),
				params, "", new SimpleDataCallback() {
					
					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						// The payment list request is sent from inside this callback, so it only
						// goes out once the details response has reached onData. Its answer may
						// arrive before or after the parse below.
						requestPayList(carId);
						parseCollectDetailsData(data);
					}
				});
	}
	
	/**
	 * 获取收款单列表
	 * @param carId
	 */
	private void requestPayList(final String carId){
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		params.put("carid", carId);
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlPayList(),
				params, "", new SimpleDataCallback() {
					
					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						parsePayList(data);
					}
				});
	}
	
	/**
	 * data arrives as a String and is cast back to String, then Gson maps it into CollectDetails.
	 */
	private void parseCollectDetailsData(Object data){
		CollectDetails collectDetails = gson.fromJson((String)data, CollectDetails.class);
		
		// The image is only requested when pic_src is not the empty string. Otherwise the image
		// view keeps whatever the layout gives it.
		if(!"".equals(collectDetails.getPic_src())) {
			ImageLoader.getInstance().displayImage(collectDetails.getPic_src(),
					carImg,
					ImageOptionUtils.getCollectDetailOption());
		} 
		
		carNameTx.setText(collectDetails.getCarname());
		carSeriesNameTx.setText(collectDetails.getSeries());
		// The transfer-fee label is always hidden here. The transfer_fee value instead picks the
		// suffix of the first-pay text below.
		isHaveTransferFeeTx.setVisibility(View.GONE);
		carPriceTx.setText("￥" + collectDetails.getPrice());
		// A transfer_fee of exactly 1 selects the wan_containtransprice suffix, and every other
		// value selects the plain wan suffix.
		if(collectDetails.getTransfer_fee() == 1){
			firstPayTx.setText(collectDetails.getFirst_pay() + getString(R.string.wan_containtransprice));
		} else {
			firstPayTx.setText(collectDetails.getFirst_pay() + getString(R.string.wan));
		}
		gpsPayTx.setText(collectDetails.getGps_pay() + getString(R.string.yuan));
		qaPayTx.setText(collectDetails.getQa_pay() + getString(R.string.yuan));
		cardUseFeeTx.setText(collectDetails.getCard_use_fee() + getString(R.string.yuan));
		collectTimeTx.setText(collectDetails.getPaytime());
		
		// These two fields belong to the half-price block and are filled whichever block is
		// visible.
		halftotalPriceTx.setText(collectDetails.getTotal() + getString(R.string.yuan));
		serialNumberTx.setText(collectDetails.getPayid());
	}
	
	/**
	 * The response total goes into the grand-total field. The parsed list replaces payList and is
	 * handed to the adapter before notifyDataSetChanged, so the ListView redraws with the new
	 * rows.
	 */
	private void parsePayList(Object data){
		CollectPayBean collectPayBean = gson.fromJson((String) data, CollectPayBean.class);
		grandTotalTx.setText(collectPayBean.getTotal() + getString(R.string.yuan));
		
		payList = collectPayBean.getList();
		payListAdapter.setList(payList);
		payListAdapter.notifyDataSetChanged();
	}
}
