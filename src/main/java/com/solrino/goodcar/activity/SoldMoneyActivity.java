/*
 * Shows the finished-collection sales total and a paged list of finished records, fetched from the
 * collection-list endpoint with type "3". afterInjectViews builds the list header and adapter and
 * starts the first request. The pull-to-refresh header and footer callbacks both funnel into
 * requestCollctData, which sends the current offset, and parseCollectData updates the total,
 * appends the page and advances the offset. mOffsetFinished and mFinishedList are shared by all
 * these paths, so a header refresh must reset both before requesting again.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.PayListAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.CarInfoBean;
import com.solrino.goodcar.bean.SellCarListData;
import com.solrino.goodcar.config.SPConfig;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.fragment.IMFragment;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.FormatUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.utils.StringUtils;
import com.solrino.view.PullToRefreshView;
import com.solrino.view.ScrollTextView;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 销售额（已完成收款汇总）
 */
public class SoldMoneyActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    public static final String ACTION_REFRESH_FINISHED = "action_refresh_finished";


	
	/**
	 * Views marked with these annotations are injected by BaseActivity before afterInjectViews
	 * runs, so they are usable there.
	 */
	@EViewById
	private ListView listView;
	@EOnClick
	@EViewById
	private ImageView ivTotop;
	@EViewById
	private PullToRefreshView refreshView;

	private PayListAdapter finishAdapter;

	private Gson gson;

	/**
	 * Backing list handed to the adapter and to SimpleDataCallback; it is cleared and appended in
	 * place rather than replaced so both keep seeing the same instance.
	 */
	private final List<CarInfoBean> mFinishedList = new ArrayList<CarInfoBean>();
	/**
	 * Offset of the next page to request; it grows by LIMIT only after a non-empty page, so after
	 * two full pages it is 20.
	 */
	private int mOffsetFinished = 0;

	private final static int LIMIT = 10;
	/**
	 * Totals at or above this value are divided by it and shown with two decimals and a different
	 * unit text.
	 */
	private final static double DIVIDE_WAN = 1000 * 10;
	private ScrollTextView tvMoney;
	private TextView tvUnit;
	private CharSequence baseUnit;
	/**
	 * Starts empty, so the first update passes an empty previous value to tvMoney.
	 */
	private String latestSallValue = "";

	@Override
    public int getResId() {
        return R.layout.activity_soldmoney;
    }
	
	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		// Stores the "money" extra through SPConfig before any request is made.
		SPConfig.putCollectMoney(getIntent().getStringExtra("money"));
		gson = new Gson();
		ScrolltoTopHelper.toTop(listView, ivTotop);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		tvTitle.setText("销售额");
		// The header with the total and unit is added before setAdapter, the order ListView
		// requires for header views on older Android versions.
		View headerView = View.inflate(this, R.layout.soldmoney_header, null);
		listView.addHeaderView(headerView);
		tvMoney = (ScrollTextView) headerView.findViewById(R.id.tvMoney);
		tvUnit = (TextView) headerView.findViewById(R.id.tvUnit);
		// Keeps the layout's own unit text so it can be restored when a later total drops back
		// under DIVIDE_WAN.
		baseUnit = tvUnit.getText();
		finishAdapter = new PayListAdapter(mFinishedList, this, null, 2);
        HashMap<String, Object> map = new HashMap<>();
        map.put("收款项", "已完成");
        ZhugeSDK.getInstance().track(getThis(), "首页-收款", map);
        MobclickAgent.onEvent(this,"Money_complete");
		listView.setAdapter(finishAdapter);
		requestCollctData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.noData:
		case R.id.noNetwork:
			// Tapping the empty or no-network view reloads from the first page.
			onHeaderRefresh(null);
			break;
        case R.id.btn_right:
            MobclickAgent.onEvent(this,"Talk_enter");
            // Returns to HomeActivity through ActivityManager and switches it to the IMFragment
            // tab.
            ActivityManager.getInstance().clearTop(HomeActivity.class);
            ActivityManager.getInstance().getActivity(HomeActivity.class).checked(IMFragment.class);
            break;
		default:
			break;
		}
	}

	private void requestCollctData() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		params.put("type", "3");
		// The offset is captured per request so the callback parses against the page that was
		// asked for, even if mOffsetFinished changes before the reply arrives.
		final int offset = mOffsetFinished;
		params.put("offset", offset);
		params.put("limit", String.valueOf(LIMIT));
		// Only the first page passes an empty string as the third argument; later pages pass null.
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlCollectionList(), params,
				offset == 0 ? "" : null,
				new SimpleDataCallback(refreshView, null, null, mFinishedList) {

					@Override
					protected void onData(int code, String data,
							String message) throws JSONException,
							JsonSyntaxException {
						parseCollectData(data, offset);
					}
				});
	}
	
	/**
	 * The total is refreshed on every page, and the list is appended only when the page has items.
	 */
	private void parseCollectData(String msg, int offset) {
		SellCarListData bean = gson.fromJson(msg, SellCarListData.class);
		if (bean != null) {
			
			String collectiontotal = bean.getCollectiontotal();
			double parseDouble = FormatUtils.parseDouble(collectiontotal);
			String shown = collectiontotal;
			// Example: a total of "8500" is shown as-is with the base unit; "123456" becomes
			// 123456 / 10000 = 12.3456, rounded half-up to "12.35" with the unit text "亿元".
			if (parseDouble < DIVIDE_WAN) {
				tvMoney.setText(collectiontotal,latestSallValue,1000);
				tvUnit.setText(baseUnit);
			}else{
				BigDecimal bigDecimal = new BigDecimal(parseDouble / DIVIDE_WAN);
				bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);//设置保留两位小数
				shown = bigDecimal.toString();
				tvMoney.setText(shown,latestSallValue,1000);
				tvUnit.setText("亿元");
			}
			// Keeps the displayed value so the next update can pass it to tvMoney as the previous value.
			latestSallValue = shown;

			// An empty page leaves the offset unchanged, so pulling the footer again asks for the
			// same offset; the toast differs between the first page and later pages.
			if (StringUtils.listSize(bean.getList()) <= 0) {
				if (offset == 0) {
					Prompt.showToast(R.string.no_data);
				}else{
					Prompt.showToast(R.string.result_no_more);
				}
			} else {
				mFinishedList.addAll(bean.getList());
				finishAdapter.notifyDataSetChanged(); 
				mOffsetFinished += LIMIT;
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestCollctData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// Offset and list must be reset before the request, otherwise the first page would be
		// appended after stale rows.
		mOffsetFinished = 0;
		mFinishedList.clear();
		finishAdapter.notifyDataSetChanged();
		onFooterRefresh(null);

	}

}
