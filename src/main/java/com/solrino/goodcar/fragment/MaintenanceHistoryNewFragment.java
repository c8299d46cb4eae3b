/*
 * Shows a paged list of records fetched from urlOrderList with the seller token, an offset and a
 * limit of 20. A header refresh resets mPosition to 0 and fetches the first page, and a footer
 * refresh asks for the page starting at mPosition. The callback replaces mList on offset 0 and
 * appends otherwise, then sets mPosition to the new row count. The first load runs from
 * afterInjectViews through the header-refresh path.
 */
package com.solrino.goodcar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.MaintenanceHistoryAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseFragment;
import com.solrino.goodcar.bean.MaintenanceBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.utils.StringUtils;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 
*
* @ClassName: com.solrino.goodcar.fragment.MaintenanceHistoryNewFragment 
* @Description: 维修历史
*
 */
public class MaintenanceHistoryNewFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Shared with the adapter and the SimpleDataCallback, so it is changed in place.
	 */
	private final List<MaintenanceBean> mList = new ArrayList<MaintenanceBean>();
	@EViewById
	ListView listView;
	@EViewById
	PullToRefreshView refreshView;
	@EViewById
	View ivTotop;
	@EViewById
	ImageView ivNoData;
	@EViewById
	TextView tvNoData;
	@EOnClick
	@EViewById
	LinearLayout noData;
	@EOnClick
	@EViewById
	LinearLayout noNetwork;
	private static final int LIMIT = 20;
	/**
	 * Number of rows loaded so far, which is the next page's offset. 0 means the next request is a
	 * first page.
	 */
	private int mPosition = 0;
	private MaintenanceHistoryAdapter mAdapter;

	@Override
	public int getResId() {
		return R.layout.activity_listview_refresh;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		((RelativeLayout) tvTitle.getParent()).setVisibility(View.GONE);
		listView.setDivider(getResources().getDrawable(R.drawable.dividerline_horizontal));
		ivNoData.setBackgroundResource(R.drawable.img_lishijilu_quesheng);
		tvNoData.setText("您暂时还没有查询记录");
		refreshView.setOnHeaderRefreshListener(MaintenanceHistoryNewFragment.this);
		refreshView.setOnFooterRefreshListener(MaintenanceHistoryNewFragment.this);

		mAdapter = new MaintenanceHistoryAdapter(mActivity, mList, 2);
		listView.setAdapter(mAdapter);
		ScrolltoTopHelper.toTop(listView, ivTotop);

		// Runs the first load through the header-refresh path; the view argument is unused there.
		onHeaderRefresh(null);
	}

	private void requestOrderList(final int offset, int limit) {
		TreeMap<String, Object> maps = new TreeMap<String, Object>();
		maps.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		maps.put("offset", offset);
		maps.put("limit", limit);
		// The fourth argument is "" when mPosition is 0 and null for later pages.
		HttpSender.getInstance(mActivity).sendAsyncPost(URLConfig.urlOrderList(), maps, mPosition == 0 ? "" : null, new SimpleDataCallback(refreshView, noData, noNetwork, mList) {

			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				noData.setVisibility(View.GONE);
				// Clears only on a first page, so a header refresh replaces the list and a footer
				// refresh appends to it.
				if (offset == 0) {
					mList.clear();
				}
				JSONObject json = new JSONObject(data);
				// Reads the page from the "list" field. The result is counted with
				// StringUtils.listSize instead of calling size on it.
				ArrayList<MaintenanceBean> list = new Gson().fromJson(json.optString("list"), new TypeToken<ArrayList<MaintenanceBean>>() {
				}.getType());

				// Three outcomes. Nothing loaded and an empty page shows the no-data panel. An
				// empty page after earlier rows shows a no-more toast. Otherwise rows are
				// appended, for example 20 loaded plus 5 gives mPosition 25, the next footer
				// offset.
				if (mList.size() == 0 && StringUtils.listSize(list) <= 0) {
					noData.setVisibility(View.VISIBLE);
				} else if (StringUtils.listSize(list) <= 0) {
					Prompt.showToast(R.string.result_no_more);
				} else {
					mList.addAll(list);
					mPosition = mList.size();
					mAdapter.notifyDataSetChanged();
				}
			}
		});

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Asks for the next page at the current row count.
		requestOrderList(mPosition, LIMIT);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets the offset so the first page replaces the list.
		mPosition = 0;
		requestOrderList(mPosition, LIMIT);
	}
}
