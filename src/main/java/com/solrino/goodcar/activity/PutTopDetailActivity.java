/*
 * Shows one car's listing details and two rankings, and offers two top-placement actions. The car
 * arrives as a JSON string in the "url" extra; afterInjectViews parses it once into mBean and
 * renders it through setView. setRank and the price hint share redSpan to highlight numbers, and
 * setRank also applies a bold span. Each put-top button calls PutTopHelper.putTop with its own
 * position value and the car id. It then sets resultCode to RESULT_OK right away, without waiting
 * for that call, and finish reports this code to the caller.
 */
package com.solrino.goodcar.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.PutTopListBean;
import com.solrino.goodcar.helper.PutTopHelper;
import com.solrino.http.HttpSender;
import com.solrino.utils.ImageOptionUtils;

public class PutTopDetailActivity extends BaseActivity {

	@EViewById
	private ImageView ivCarimg;
	@EOnClick
	@EViewById
	private TextView tvCarName;
	@EOnClick
	@EViewById
	private TextView tvCarPrice;
	@EOnClick
	@EViewById
	private TextView tvTime;
	@EOnClick
	@EViewById
	private TextView tvBrowe;
	@EOnClick
	@EViewById
	private TextView tvBrandRank;
	@EOnClick
	@EViewById
	private TextView tvBrand;
	@EOnClick
	@EViewById
	private TextView tvSerieRank;
	@EOnClick
	@EViewById
	private TextView tvBrandPuttop;
	@EOnClick
	@EViewById
	private TextView tvSeriePuttop;
	@EOnClick
	@EViewById
	private TextView tvSerie;
	@EOnClick
	@EViewById
	private TextView tvHint;
	
	private Gson gson;
	private ForegroundColorSpan redSpan;
	private StyleSpan size36Span;
	/**
	 * Kept after parsing so that onClick can read the car id.
	 */
	private PutTopListBean.PutTopCarBean mBean;
	/**
	 * Starts at 0, which is Activity.RESULT_CANCELED, and becomes RESULT_OK after either put-top
	 * click.
	 */
	private int resultCode = 0;

	@Override
	public int getResId() {
		return R.layout.activity_puttopdetails;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("车源刷新置顶");
		gson = new Gson();
		redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_ff5a37_theme));
		// A bold style span applied to the rank number only.
		size36Span = new StyleSpan(Typeface.BOLD);
		String url = getIntent().getStringExtra("url");
		// The "url" extra holds the car bean as JSON, not an address.
		mBean = gson.fromJson(url, PutTopListBean.PutTopCarBean.class);
		setView(mBean);
	}

	public void setView(PutTopListBean.PutTopCarBean bean) {
		ImageLoader.getInstance().displayImage(bean.getCarimg(), ivCarimg, ImageOptionUtils.getCollectDetailOption());
		tvCarName.setText(bean.getCarname());
		tvCarPrice.setText(bean.getPrice() + "万");
		tvTime.setText(bean.getCreatetime());
		tvBrowe.setText(bean.getViews() + "浏览");

		// The brand-named views show the series ranking, and the serie-named views show the
		// car-city ranking.
		setRank(tvBrandRank, bean.getSeries_rank_content());
		tvBrand.setText(bean.getSeries_rank_name());
		setRank(tvSerieRank, bean.getCar_city_rank_content());
		tvSerie.setText(bean.getCar_city_rank_name());

		String stickyPrice = bean.getSticky_info().getSticky_price();
		String hint = "车源刷新置顶服务，为您的车辆提供最醒目的\n位置极大提高曝光率，更快速的卖车\n价格：" + stickyPrice + "元/次";
		SpannableString spannableString = new SpannableString(hint);
		// indexOf finds the first occurrence of the price in the hint. For example, price "5"
		// produces a hint ending in "价格：5元/次", and only that "5" is colored, since the fixed text
		// before it has no digits.
		if (stickyPrice != null) {
			int start = hint.indexOf(stickyPrice);
			spannableString.setSpan(redSpan, start, start
					+ stickyPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		tvHint.setText(spannableString);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvBrandPuttop:
			MobclickAgent.onEvent(getThis(), "Top_details_go");
			// The brand button passes position 2, and the series button passes 1.
			PutTopHelper.putTop(2, HttpSender.getInstance(getThis()), gson, mBean.getCarid(), getThis());
			resultCode = Activity.RESULT_OK;
			break;
		case R.id.tvSeriePuttop:
			MobclickAgent.onEvent(getThis(), "Top_details_go");
			PutTopHelper.putTop(1, HttpSender.getInstance(getThis()), gson, mBean.getCarid(), getThis());
			resultCode = Activity.RESULT_OK;
			break;
		default:
			break;
		}
	}

	private void setRank(TextView tv, String rank) {
		// For example, rank "12" gives "第12位", and both spans cover indexes 1 to 3, so only "12"
		// is styled, after the one-character prefix.
		SpannableString spannableString = new SpannableString("第" + rank + "位");
		spannableString.setSpan(redSpan, 1, rank.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(size36Span, 1, rank.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.setText(spannableString);
	}
	
	@Override
	public void finish() {
		// The result must be set before super.finish so the calling activity receives it.
		setResult(resultCode);
		super.finish();
	}
}
