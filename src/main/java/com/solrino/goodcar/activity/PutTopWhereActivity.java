/*
 * Presents a single-choice list of placement options and returns the chosen id. Options come from
 * the "list" parcelable extra and the current choice from the "id" string extra. A tap stores the
 * item's id in mCheck and redraws the list so the check mark moves. After a 500 ms delay, the id
 * is returned with RESULT_OK and the screen closes. A gray spacer with a divider line at its
 * bottom sits above the rows as a list header.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.NameContentPair;
import com.solrino.view.PullToRefreshView;

import java.util.List;

public class PutTopWhereActivity extends BaseActivity {

	@EViewById
	private PullToRefreshView refreshView;
	@EViewById
	private ListView listView;
	private BaseListAdapter<NameContentPair> mAdapter;
	private List<NameContentPair> mList;
	/**
	 * Id of the checked option; null means no row shows a check mark.
	 */
	private String mCheck ;
	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		
		tvTitle.setText("置顶页面");
		
		
		// Spacer header: a gray band of divider_high_10dp height, with the divider drawable drawn
		// along its bottom edge.
		TextView v =new TextView(getThis());
		v.setBackgroundResource(R.color.gray_f6f6f6_theme);
		v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divider_high_10dp)));
		Drawable drawable=getResources().getDrawable(R.drawable.dividerline_horizontal);
		v.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
		listView.addHeaderView(v);
		listView.setBackgroundResource(R.color.gray_f6f6f6_theme);
		listView.setDivider(drawable);
		// Enables the divider line between the spacer header and the first row.
		listView.setHeaderDividersEnabled(true);
		
		mCheck = getIntent().getStringExtra("id");
		mList = getIntent().getParcelableArrayListExtra("list");
		refreshView.setFreshable(0);
		mAdapter=new BaseListAdapter<NameContentPair>(mList, getThis()) {
			
			@Override
			public int getResId() {
				return R.layout.popu_item_check;
			}
			
			@Override
			public void setView(EViewHolder vh, int i, final NameContentPair item, ViewGroup parent) {
				TextView tv=(TextView) vh.findViewById(R.id.tvName);
				View ivImg=vh.findViewById(R.id.ivImg);
				// Background and text color are set on every bind because row views are reused.
				vh.getConvertView().setBackgroundResource(R.color.white_ffffff);
				tv.setText(item.getDesc());
				tv.setTextColor(PutTopWhereActivity.this.getResources().getColor(R.color.black_595959_theme));
				// Only the row whose id equals mCheck shows ivImg; INVISIBLE keeps its space so
				// row text stays aligned.
				if(mCheck!=null&&mCheck.equals(item.getId())){
					ivImg.setVisibility(View.VISIBLE);
				}else{
					ivImg.setVisibility(View.INVISIBLE);
				}
				vh.getConvertView().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The runnable reads mCheck when it runs, so it returns the most recent
						// tap.
						mCheck=item.getId();
						mAdapter.notifyDataSetChanged();
						// return the choice after a short delay so the check mark is seen
						listView.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								// Skipped when the screen is already finishing, e.g. back was
								// pressed during the delay, so no result is set then.
								if(!isFinishing()){
									setResult(RESULT_OK, new Intent().putExtra("id", mCheck));
									onBackPressed();
								}
							}
						}, 500);
					}
				});
			}
		};
		listView.setAdapter(mAdapter);
		
	}

	@Override
	public int getResId() {
		return R.layout.activity_listview_refresh;
	}

}
