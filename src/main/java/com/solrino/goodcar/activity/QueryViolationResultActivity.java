/*
 * Shows the outcome of a violation query passed under the "return" extra. One of three views is
 * chosen: a failure message when result is zero or below, a clean-record message when count is
 * zero, or the totals with a list of each violation. The hint panel and the data panel are toggled
 * so only one is visible.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.QueryViolationResultAdapter;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.QueryViolationBean;
import com.solrino.utils.FormatUtils;
import com.solrino.view.ScrollListView;

public class QueryViolationResultActivity extends BaseActivity {

	@EViewById
	private LinearLayout llHint, llData;
	@EViewById
	private TextView tvQueryCountItem, tvQueryCountScore, tvQueryCountMoney, tvQueryCity, tvHintTitle, tvHintContent,
			tvCarNumver;
	@EViewById
	private ImageView ivHint;

	@EViewById
	private ScrollListView lvItem;

	private QueryViolationBean mBean;

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("查询结果");

		mBean = (QueryViolationBean) getIntent().getSerializableExtra("return");
		// A result that parses to zero or below is treated as a failure, and the bean's message is
		// shown.
		if (FormatUtils.parseInt(mBean.getResult()) <= 0) {
			llHint.setVisibility(View.VISIBLE);
			llData.setVisibility(View.GONE);
			tvHintTitle.setText("查询失败");
			tvHintContent.setText(mBean.getMsg());
			ivHint.setBackgroundResource(R.drawable.chaweizhang_mg_shibai);
		} else {
			// A successful query with a count of zero shows the plate and city with a clean-record
			// message.
			if (FormatUtils.parseInt(mBean.getCount()) == 0) {
				llHint.setVisibility(View.VISIBLE);
				llData.setVisibility(View.GONE);
				tvHintTitle.setText(Html.fromHtml("<font color='#ff5a37'>恭喜您</font>"));
				tvHintContent.setText(Html.fromHtml("车牌<font color='#ff5a37'>" + mBean.getCar_no()
						+ "</font>在<font color='#ff5a37'>" + mBean.getCity_name()
						+ "</font>行驶记录良好，无违法记录，要继续保持哦！"));
				ivHint.setBackgroundResource(R.drawable.chaweizhang_mg_chenggong);
			} else {
				// Otherwise the totals of points and fines are shown and the list is filled from
				// the bean's violation list.
				llHint.setVisibility(View.GONE);
				llData.setVisibility(View.VISIBLE);
				tvCarNumver.setText(mBean.getCar_no());
				tvQueryCountItem.setText("您有" + mBean.getCount() + "条未处理的违章记录");
				tvQueryCountScore.setText(Html.fromHtml("共扣  <font color='#ff5a37'>" + mBean.getScore() + "分</font>"));
				tvQueryCountMoney.setText(Html.fromHtml("共罚款  <font color='#ff5a37'>" + mBean.getFine() + "元</font>"));
				tvQueryCity.setText("查询城市：" + mBean.getCity_name());
				lvItem.setAdapter(new QueryViolationResultAdapter(getThis(), mBean.getList()));
			}
		}
	}

	@Override
	public int getResId() {
		return R.layout.activity_queryviolationresult;
	}

}
