/*
 * Displays a pick list built from a JSON array passed in the intent and returns the tapped entry
 * to the caller. The intent supplies the title, the array under "list", the field names to read
 * under "buyername" and "id", and the currently selected name under "show". Each array object
 * becomes a NameContentPair, an inline BaseListAdapter renders them with the selected row
 * highlighted, and tapping a row sets RESULT_OK with the entry and closes the screen.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.NameContentPair;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.LogUtils;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 将传入的list json按指定的key展开成列表显示，点选后返回选中项
public class StringListActivity extends BaseActivity {

	@EViewById
	private ListView listView;
	@EViewById
	private View icList;
	/**
	 * Injected so the shared empty and no-network views have click handling, though this screen
	 * only fills its list once from the intent.
	 */
	@EOnClick
	@EViewById
	private LinearLayout noData, noNetwork;
	@EViewById
	private PullToRefreshView refreshView;

	@EOnClick
	@EViewById
	private ImageView ivTotop;

	private final List<NameContentPair> mList = new ArrayList<NameContentPair>();

	@Override
	protected int getResId() {
		return R.layout.activity_listview_refresh;
	}

	@Override
	protected void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText(getIntent().getStringExtra("title"));
		refreshView.setFreshable(0);
		// The extras "buyername" and "id" hold key names used to read each JSON object, not values
		// themselves.
		String listJson = getIntent().getStringExtra("list");
		final String nameKey = getIntent().getStringExtra("buyername");
		final String contentKey = getIntent().getStringExtra("id");
		final String checkedName = getIntent().getStringExtra("show");
		try {
			JSONArray jsonArray = new JSONArray(listJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				// Non-object array entries are skipped; a missing key yields an empty string from
				// optString.
				JSONObject json = jsonArray.optJSONObject(i);
				if(json != null){
					mList.add(new NameContentPair(json.optString(nameKey), json
							.optString(contentKey)));
				}
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		// Inserts a 10dp gray spacer with a divider drawable at its bottom into icList's parent,
		// directly before icList.
		ViewGroup parent = (ViewGroup) icList.getParent();
		TextView decorationView = new TextView(getThis());
		decorationView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(
						getThis(), 10.0F)));
		decorationView
				.setBackgroundResource(R.color.gray_f6f6f6_theme);
		decorationView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				null, getResources()
						.getDrawable(R.drawable.dividerline_horizontal));
		parent.addView(decorationView, parent.indexOfChild(icList));
		listView.setDivider(getResources().getDrawable(
				R.drawable.dividerline_horizontal));
		BaseListAdapter<NameContentPair> adapter = new BaseListAdapter<NameContentPair>(
				mList, this) {

			@Override
			public int getResId() {
				return R.layout.popu_item_check;
			}

			@Override
			public void setView(EViewHolder holder, final int position,
					final NameContentPair item, ViewGroup parent) {
				ImageView ivImg = (ImageView) holder.findViewById(R.id.ivImg);
				TextView tvName = (TextView) holder.findViewById(R.id.tvName);
				tvName.setText(item.getName());
				// The row whose name equals the "show" extra gets the check icon and red text;
				// every other row resets both, because recycled row views keep earlier state.
				if (checkedName != null && checkedName.equals(item.getName())) {
					ivImg.setVisibility(View.VISIBLE);
					tvName.setTextColor(mContext.getResources().getColor(
									R.color.red_ff5a37_theme));
				} else {
					ivImg.setVisibility(View.GONE);
					tvName.setTextColor(mContext.getResources().getColor(
							R.color.black_595959_theme));
				}
				holder.getConvertView().setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The result always uses the fixed keys "buyername" and "id" with
								// the row's name and content, whatever key names were passed in,
								// plus the row's list position.
								StringListActivity.this.setResult(
										RESULT_OK,
										new Intent()
												.putExtra(
														"buyername",
														item.getName())
												.putExtra(
														"id",
														(String) item
																.getContent())
												.putExtra("position", position));
								StringListActivity.this.onBackPressed();
							}
						});
			}
		};
		listView.setAdapter(adapter);
	}

}
