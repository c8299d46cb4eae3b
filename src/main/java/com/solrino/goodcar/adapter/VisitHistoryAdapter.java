/*
 * Binds a visit history list where each bean is either a day header or a visit record, and
 * supplies view types and pin flags to PinnedSectionListView. A bean with a non-empty date tip is
 * drawn as a header strip with no tap action. Any other bean shows the visit details, and a tap
 * opens VisitHistoryEditActivity with the bean as JSON and the URL stored by setVisitResource.
 * Today's entries use red styling and all others gray.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.VisitHistoryEditActivity;
import com.solrino.goodcar.bean.VisitHistoryBean;
import com.solrino.view.PinnedSectionListView;

import java.util.List;

public class VisitHistoryAdapter extends BaseListAdapter<VisitHistoryBean> implements PinnedSectionListView.PinnedSectionListAdapter{
	
	/**
	 * Passed as the edit screen's url extra; read at tap time, so it can be set after rows are
	 * bound.
	 */
	private String res;
	
	public void setVisitResource(String res){
		this.res = res; 
	}

	
	public String getVisitResource(){
		return res;
	}
	
	public VisitHistoryAdapter(Context ctx, List<VisitHistoryBean> list) {
		super(list, ctx);
	}

	@Override
	public int getResId() {
		return R.layout.item_visithistory;
	}

	@Override
	public void setView(EViewHolder holder, int position,
			final VisitHistoryBean item, ViewGroup parent) {
		final TextView tvDay = (TextView) holder.findViewById(R.id.tvDay);
		View rl_al = holder.findViewById(R.id.rlAL);
		View divider = holder.findViewById(R.id.divider);
		TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
		TextView tvName = (TextView) holder.findViewById(R.id.tvName);
		TextView tvCarAll = (TextView) holder.findViewById(R.id.tvCarAll);
		TextView tvSource = (TextView) holder.findViewById(R.id.tvSource);
		
		tvTime.setText(item.getSeecartime_desc());
		tvName.setText(item.getUsername() + "：" + item.getMobile());
		tvSource.setText("来        源：" + item.getComefrom_desc());
		tvCarAll.setText(item.getCarname());
		
		// An is_today of 0 gets the gray colors and dot; any other value gets the red set.
		if(item.getIs_today() == 0){
			tvDay.setBackgroundResource(R.color.gray_f6f6f6_theme);
			divider.setBackgroundResource(R.color.gray_e9e9e9);
			Drawable dra = mContext.getResources().getDrawable(R.drawable.gray_e9e9e9_circle_10dp);
			// setCompoundDrawables uses the drawable's existing bounds, so they are set to its
			// minimum size first or nothing sensible is drawn.
			dra.setBounds( 0, 0, dra.getMinimumWidth(), dra.getMinimumHeight() );
			tvTime.setCompoundDrawables(dra, null, null, null);
			tvTime.setTextColor(mContext.getResources().getColor(R.color.gray_b7b7b7));
			tvDay.setTextColor(mContext.getResources().getColor(R.color.gray_b7b7b7));
		}else{
			tvDay.setBackgroundResource(R.color.translate_1aff5a37);
			divider.setBackgroundResource(R.color.translate_5aff5a37);
			Drawable dra = mContext.getResources().getDrawable(R.drawable.red_ff5a37_circle_10dp);
			dra.setBounds( 0, 0, dra.getMinimumWidth(), dra.getMinimumHeight() );
			tvTime.setCompoundDrawables(dra, null, null, null);
			tvTime.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
			tvDay.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
		}
		
		// Both branches set visibility and the click listener because the holder's view may come
		// from the other kind of row; a header clears any visit listener it inherited.
		if(TextUtils.isEmpty(item.getDate_tip())){
			 tvDay.setVisibility(View.GONE);
			 rl_al.setVisibility(View.VISIBLE);
			 holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mContext, "Visit_review");
					Intent intent = new Intent(mContext,VisitHistoryEditActivity.class);
					intent.putExtra("data", new Gson().toJson(item));
					intent.putExtra("url", res);
					mContext.startActivity(intent);
				}
			});
		}else{
			 tvDay.setVisibility(View.VISIBLE);
			 rl_al.setVisibility(View.GONE);
			 tvDay.setText(item.getDate_tip());
			 holder.getConvertView().setOnClickListener(null);
		}
		
	}

	@Override
	public int getItemViewType(int position) {
		// Rows with no visit time are type 0 and rows with one are type 1.
		if(TextUtils.isEmpty(getItem(position).getSeecartime_desc())){
			return 0;
		}else{
			return 1;
		}
	}

	@Override
	public boolean isItemViewTypePinned(int position) {
		// True only for 0, the same value getItemViewType returns for rows without a visit time.
		return position == 0;
	}

}
