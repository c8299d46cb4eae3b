/*
 * Shows one valuation passed in by intent. The serialized EvaluateBean under "evaluate" supplies
 * prices, count, car image and two chart series. The "title", "date", "mileage" and
 * "register_date" strings supply the header text and the highlighted point on the price curve.
 * afterInjectViews builds the tip popup and the label array, then calls setData. setData fills the
 * texts, draws the price curve and calls setShortageGraphData for the second, horizontally
 * scrolling chart. The two question labels share one popup whose text is set before it is shown
 * below the label; a tap on the popup body hides it.
 */
package com.solrino.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseActivity;
import com.solrino.bean.Diagram;
import com.solrino.bean.EvaluateBean;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.utils.TweenAnimation;
import com.solrino.view.CurveGraphView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uxin.evaluate.R;

public class EvaluateResultActivity extends BaseActivity {

	private TextView tvMileage, tvPriceFactory, tvPriceDealer, tvPricePerson, tvTip, tvSerie,
			tvCount, tv1, tv2, tv3, tv4, tvXEnd, tvCountTitle, tvShortage;
	private PopupWindow popupWindow;
	/**
	 * The five x-axis labels under the price curve, the last being tvXEnd; setData writes them.
	 */
	private TextView[] tvArray;
	private CurveGraphView cgvGraph, cgvShortageGraph;
	private ImageView ivCarImg, ivPriceDot, toTop;
	private RelativeLayout llGraph;
	private LinearLayout llShortageTime;
	private Intent mIntent;
	private EvaluateBean evaluate;
	private LinearLayout.LayoutParams layoutParams;
	private HorizontalScrollView horizonalSv;
	private ScrollView sv;

	@Override
	public int getResId() {
		return R.layout.activity_evaluate_result;
	}

	@Override
	public void injectViews() {
		tvMileage = (TextView) findViewById(R.id.tvMileage);
		tvPriceFactory = (TextView) findViewById(R.id.tvPriceFactory);
		tvPriceDealer = (TextView) findViewById(R.id.tvPriceDealer);
		tvPricePerson = (TextView) findViewById(R.id.tvPricePerson);
		tvSerie = (TextView) findViewById(R.id.tvSerie);
		tvCount = (TextView) findViewById(R.id.tvCount);
		cgvGraph = (CurveGraphView) findViewById(R.id.cgvGraph);
		cgvShortageGraph = (CurveGraphView) findViewById(R.id.cgvShortageGraph);
		ivCarImg = (ImageView) findViewById(R.id.ivCarImg);
		toTop = (ImageView) findViewById(R.id.toTop);
		ivPriceDot = (ImageView) findViewById(R.id.ivPriceDot);
		llGraph = (RelativeLayout) findViewById(R.id.llGraph);
		llShortageTime = (LinearLayout) findViewById(R.id.llShortageTime);
		horizonalSv = (HorizontalScrollView) findViewById(R.id.horizonalSv);
		sv = (ScrollView) findViewById(R.id.sv);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tvXEnd = (TextView) findViewById(R.id.tvXEnd);
		tvCountTitle = (TextView) findViewById(R.id.tvCountTitle);
		tvShortage = (TextView) findViewById(R.id.tvShortage);
		tvCountTitle.setOnClickListener(this);
		tvShortage.setOnClickListener(this);
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("车辆估价");

		ScrolltoTopHelper.toTop(sv, toTop);

		mIntent = getIntent();
		if (mIntent == null)
			return;
		// setData dereferences this bean, so the "evaluate" extra is required.
		evaluate = (EvaluateBean) mIntent.getSerializableExtra("evaluate");

		View popupView = View.inflate(getThis(), R.layout.popupwindow_tip, null);
		popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		LinearLayout llpopup = (LinearLayout) popupView.findViewById(R.id.llpopup);
		// Clicks on the popup body go to onClick, which hides the popup.
		llpopup.setOnClickListener(this);
		tvTip = (TextView) popupView.findViewById(R.id.tvTip);

		// This array must be filled before setData runs, because setData writes labels into it by
		// index.
		tvArray = new TextView[5];
		tvArray[0] = tv1;
		tvArray[1] = tv2;
		tvArray[2] = tv3;
		tvArray[3] = tv4;
		tvArray[4] = tvXEnd;
		setData();
	}

	private void setData() {
		tvSerie.setText(mIntent.getStringExtra("title"));
		tvMileage.setText(mIntent.getStringExtra("date") + "上牌/"
				+ mIntent.getStringExtra("mileage") + "公里");
		String suggest_price = evaluate.getSuggest_price();
		// Each price reads "￥" + value + "万" when present, so "12.5" shows as "￥12.5万"; a missing
		// value leaves the field blank.
		tvPriceFactory.setText(TextUtils.isEmpty(suggest_price) ? "" : "￥" + suggest_price + "万");
		String collect_price = evaluate.getCollect_price();
		tvPriceDealer.setText(TextUtils.isEmpty(collect_price) ? "" : "￥" + collect_price + "万");
		String retail_price = evaluate.getRetail_price();
		tvPricePerson.setText(TextUtils.isEmpty(retail_price) ? "" : "￥" + retail_price + "万");

		tvCount.setText((String.valueOf(evaluate.getEvaluate_count())));

		ImageLoader.getInstance().displayImage(evaluate.getSerieimg(), ivCarImg,
				ImageOptionUtils.getSellListOption());

		// generate graph data

		cgvGraph.setGraphBackgroundColor(0xFFEDF0F2);
		List<Diagram> diagram = evaluate.getChart_values();
		if (diagram != null && diagram.size() != 0) {
			ArrayList<Double> yys = new ArrayList<Double>();
			ArrayList<Double> yy = new ArrayList<Double>();
			int max = 0;
			int min = 0;

			// The bean's list is padded in place. A copy of the first point is put in front with
			// the label "车龄", and a copy of the last point is appended with a blank label, so the
			// curve gets flat ends.
			Diagram fake = new Diagram();
			fake.setV_x("车龄");
			fake.setV_y(diagram.get(0).getV_y());
			fake.setV_y_s(diagram.get(0).getV_y_s());
			diagram.add(0, fake);

			Diagram fake2 = new Diagram();
			fake2.setV_x("");
			fake2.setV_y(diagram.get(diagram.size() - 1).getV_y());
			fake2.setV_y_s(diagram.get(diagram.size() - 1).getV_y_s());
			diagram.add(fake2);

			// max and min start at 0, so the range always takes in zero. A value above max sets
			// max to its truncated value plus one, so 8.3 gives 9; a value below min lowers min in
			// the same way.
			for (int i = 0; i < diagram.size(); i++) {
				double yValue = diagram.get(i).getV_y_s();
				double curveValue = diagram.get(i).getV_y();
				yys.add(yValue);
				yy.add(curveValue);

				if (curveValue > max) {
					max = (int) curveValue + 1;
				}
				if (curveValue < min) {
					min = (int) curveValue - 1;
				}
				// With n real points the list holds n+2, so i runs from 0 to n-1. tvArray[i] gets
				// the label of real point i, which sits at i+1 after the front padding; five real
				// points fill tv1 through tvXEnd.
				if (i < diagram.size() - 2) {
					tvArray[i].setText(diagram.get(i + 1).getV_x());
				}
			}
			// The span is at least 6, and integer division pads the top by a third of it and the
			// bottom by a fifth. For values 3.2 to 8.7: max 9, min 0, c 9, so the axis runs from
			// 12 down to -1.
			int c = (max - min);
			if (c < 6)
				c = 6;
			cgvGraph.setMaxvalue(max + c / 3);
			cgvGraph.setMinvalue(min - c / 5);
			cgvGraph.setNoUnitLine(false);
			cgvGraph.setList(yys, yy);
			// getCurIndex picks the highlighted point from the registration year.
			cgvGraph.setIndex(getCurIndex());
			cgvGraph.setPaintLine(true);
			cgvGraph.invalidate();
			ivPriceDot.setVisibility(View.VISIBLE);
			// The two alpha animations run with opposite endpoints, both over 3000 ms.
			ivPriceDot.startAnimation(TweenAnimation.alpha(1, 0, 3000));
			cgvGraph.startAnimation(TweenAnimation.alpha(0, 1, 3000));
		} else {
			// A missing or empty chart hides the whole graph area and the dot; the shortage chart
			// is still processed.
			llGraph.setVisibility(View.GONE);
			ivPriceDot.setVisibility(View.GONE);
		}

		setShortageGraphData();
	}

	private void setShortageGraphData() {
		cgvShortageGraph.setGraphBackgroundColor(0xFFEDF0F2);
		List<Diagram> diagram = evaluate.getShortage_chart();
		if (diagram != null && diagram.size() != 0) {
			ArrayList<Double> yy = new ArrayList<Double>();
			int max = 0;
			int min = 0;

			Diagram fake = new Diagram();
			fake.setV_x("");
			// Here each padding point copies its neighbouring real value and carries a blank label.
			fake.setV_y(diagram.get(0).getV_y());
			diagram.add(0, fake);

			Diagram fake2 = new Diagram();
			fake2.setV_x("");
			fake2.setV_y(diagram.get(diagram.size() - 1).getV_y());
			diagram.add(fake2);

			for (int i = 0; i < diagram.size(); i++) {
				double curveValue = diagram.get(i).getV_y();
				yy.add(curveValue);

				if (curveValue > max) {
					max = (int) curveValue + 1;
				}
				if (curveValue < min) {
					min = (int) curveValue - 1;
				}
				// Each side gets half of one point's share of the screen width. With 1080 px and 7
				// entries, 1080/7/2 gives 77 px; the same value is set again on each pass.
				llShortageTime.setPadding(DisplayUtils.getScreenWidth(getThis()) / diagram.size()
						/ 2, 0,
						DisplayUtils.getScreenWidth(getThis()) / diagram.size() / 2, 0);
				// Only real points get a label, not the two padding points. Each label has weight
				// 1, so the labels split the row equally.
				if (i > 0 && i < diagram.size() - 1) {
					TextView tv = new TextView(getThis());
					tv.setText(diagram.get(i).getV_x());
					tv.setTextColor(getResources().getColor(R.color.gray_8c8c8c));
					tv.setTextSize(12);
					tv.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.weight = 1;
					tv.setLayoutParams(params);
					llShortageTime.addView(tv);
				}
			}
			int c = (max - min);
			if (c < 6)
				c = 6;
			// The width comes from the real point count, and the height is fixed at 256 px.
			int width = getCgvWidth(diagram.size());

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 256);
			cgvShortageGraph.setLayoutParams(params);
			cgvShortageGraph.setType(CurveGraphView.Type.Shortage);
			cgvShortageGraph.setPaintLine(true);
			cgvShortageGraph.setNoUnitLine(true);
			cgvShortageGraph.setMaxvalue(max + c / 3);
			cgvShortageGraph.setMinvalue(min - c / 5);
			cgvShortageGraph.setRedList(yy);

		} else {
			horizonalSv.setVisibility(View.GONE);
		}

	}

	private int getCgvWidth(int size) {
		int screenWidth = getResources().getDisplayMetrics().widthPixels
				- getThis().getResources().getDimensionPixelSize(R.dimen.edge_15dp) * 2;
		// Allows 120 px per real point (size minus the two padding points), but never less than
		// the screen width minus two 15dp edges. Twelve real points give 1440 px, which is wider
		// than a 1080 px screen, so the chart scrolls inside horizonalSv.
		int width = (size - 2) * 120;
		return width < screenWidth ? screenWidth : width;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvShortage:
			tvTip.setText(getString(R.string.question_tip));
			showPopup(tvShortage, 0);
			break;
		case R.id.tvCountTitle:
			tvTip.setText(getString(R.string.question_tip1));
			showPopup(tvCountTitle, 1);
			break;
		case R.id.llpopup:
			hidePopup();
			break;
		}
	}

	/**
	 * type 1 is the evaluation-count tip and any other value the shortage tip; only the left
	 * margin of the tip text differs.
	 */
	private void showPopup(View view, int type) {
		layoutParams = new LinearLayout.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.tip_width),
				getResources().getDimensionPixelSize(R.dimen.tip_height));
		if (type == 1) {
			layoutParams.leftMargin = getResources().getDimensionPixelSize(
					R.dimen.popup_offset_x_price);
		} else {
			layoutParams.leftMargin = getResources().getDimensionPixelSize(
					R.dimen.popup_offset_x_shortage);
		}
		tvTip.setLayoutParams(layoutParams);

		// The text and margin are updated even if the popup is already open; it is only shown when
		// it is not.
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAsDropDown(view, 0,
					getResources().getDimensionPixelSize(R.dimen.popup_offset_y));
		}
	}

	private void hidePopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private int getCurIndex() {
		// The year is read from the first four characters of "register_date". The index is the
		// car's age in years, clamped to the range 1 to 5. An age of 0 or 1 gives 1, an age of 4
		// gives 4, and 6 or more gives 5. Index 1 is the first point after the front padding
		// entry.
		int years = Integer.valueOf(mIntent.getStringExtra("register_date").substring(0, 4));
		int index = Calendar.getInstance().get(Calendar.YEAR) - years;
		if (index <= 1)
			return 1;
		return index >= 5 ? 5 : index;
	}

}
