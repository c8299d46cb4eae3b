/*
 * Lets a seller choose one refresh-and-top package from a server-provided list and then request an
 * order for it. On start, requestPayList posts the seller token to the package-list endpoint,
 * keeps the response's pay_info section as a JSON string, marks the last product as checked and
 * hands the list to PutTopChoseAdapter together with tvCommit. When tvCommit is clicked, onClick
 * reads the chosen item from its tag, and requestOriderid posts that product id to the order-id
 * endpoint. The returned order id, the item's fields and the saved pay_info are then passed on to
 * PayChoseActivity.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.PutTopChoseAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.BuyPutTopBean;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PutTopChoseActivity extends BaseActivity {
	/**
	 * Clickable so that onClick can open the refresh-and-top service agreement in WebViewActivity.
	 */
	@EOnClick
	@EViewById
	private TextView tvHint;
	@EViewById
	private GridView gvData;
	@EOnClick
	@EViewById
	private LinearLayout llPay0;
	@EViewById
	private TextView tvPayCount0;
	@EViewById
	private TextView tvPayTitle0;
	@EViewById
	private TextView tvPayTime0;
	@EOnClick
	@EViewById
	private LinearLayout llPay1;
	@EViewById
	private TextView tvPayCount1;
	@EViewById
	private TextView tvPayTitle1;
	@EViewById
	private TextView tvPayTime1;
	@EOnClick
	@EViewById
	private LinearLayout llPay2;
	@EViewById
	private TextView tvPayCount2;
	@EViewById
	private TextView tvPayTitle2;
	@EViewById
	private TextView tvPayTime2;
	@EOnClick
	@EViewById
	private LinearLayout llPay3;
	@EViewById
	private TextView tvPayCount3;
	@EViewById
	private TextView tvPayTitle3;
	@EViewById
	private TextView tvPayTime3;
	@EOnClick
	@EViewById
	private TextView tvCommit;
	/**
	 * Filled by the list response and forwarded as the "show" extra when payment starts; it is
	 * null until that response arrives.
	 */
	private String pay_info;

	@Override
	public int getResId() {
		return R.layout.activity_paytop;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("购买刷新置顶特惠包");
		tvHint.setText(Html.fromHtml("您已同意<font color='#ff5a37'><u>《刷新置顶服务协议》</u></font>"));
		requestPayList();
	}

	private void requestPayList() {
		// A TreeMap keeps the request parameters ordered by key.
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlBuyPayTopList(), params, null,
				new SimpleDataCallback() {

					@Override
					protected void onData(int resultCode, String data, String msg)
							throws JSONException, JsonSyntaxException {
						Gson gson = new Gson();
						BuyPutTopBean bean = gson.fromJson(data,
								BuyPutTopBean.class);
						// Serializes the nested pay_info back to a string so it can travel later
						// as a plain Intent extra.
						pay_info = gson.toJson(bean.getPay_info());
						List<BuyPutTopBean.BuyPutTopItem> list = bean
								.getProduct();
						int size = list.size();
						// preselect the last package
						if (size > 0) {
							list.get(size - 1).setCheck(1);
						}
						// The adapter is given tvCommit along with the list; onClick treats that
						// view's tag as the currently chosen item.
						gvData.setAdapter(new PutTopChoseAdapter(getThis(),
								list, tvCommit));
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvCommit:
			// A null tag means no package has been chosen yet. Any non-null tag is cast to
			// BuyPutTopItem.
			Object object = tvCommit.getTag();
			if (object != null) {
				requestOriderid((BuyPutTopBean.BuyPutTopItem) object);
			} else {
				Prompt.showToast("请先选择一种刷新置顶包");
			}
			break;
		case R.id.tvHint:
			Intent intent = new Intent(getThis(), WebViewActivity.class);
			// Uses the "sticky_xieyi" entry from the user's wap URLs, and falls back to the fixed
			// agreement address when that entry or its url is missing.
			UserInfoBean.WapBean wap = UserManager.getInstance().getInfoBean()
					.getWapUrls().get("sticky_xieyi");
			intent.putExtra(
					"url",
					(wap != null && wap.url != null) ? wap.url
							: "https://m.carshop.example/common/refresh_topagreement/");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void requestOriderid(final BuyPutTopBean.BuyPutTopItem item) {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		params.put("product_id", item.getProductid());
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlGetOrderid(), params, "",
				new SimpleDataCallback() {

					@Override
					protected void onData(int resultCode, String data, String msg)
							throws JSONException, JsonSyntaxException {
						// optString returns an empty string when order_id is absent, so the
						// payment screen then receives an empty "id".
						JSONObject object = new JSONObject(data);
						String orderId = object.optString("order_id");
						// Builds the payment screen's input from the chosen item plus the pay_info
						// string captured by requestPayList.
						Intent intent = new Intent(getThis(), PayChoseActivity.class);
						intent.putExtra("buyername", item.getName());
						intent.putExtra("money", item.getPrice());
						intent.putExtra("from", "3");
						intent.putExtra("id", orderId);
						intent.putExtra("title", "购买刷新置顶特惠包");
						intent.putExtra("desc", item.getAmount_desc());
						intent.putExtra("show", pay_info);
						startActivity(intent);
					}
				});
	}
}
