/*
 * Binds each finished collection car to a row showing its picture, series and name, view count and
 * sale time. Mortgage cars show a marker and their mortgage price in the value field, and other
 * cars show their price there. Tapping a row logs an analytics event and opens
 * FinishedCollectDetailsActivity with the car id and mortgage flag. Tapping the status text reacts
 * only for order status 4, handing off to showOrderClearedDialog.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.FinishedCollectDetailsActivity;
import com.solrino.goodcar.bean.CollectCar;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.ImageOptionUtils;

import java.util.List;

public class CollectFinishedListAdapter extends BaseListAdapter<CollectCar> {

	public CollectFinishedListAdapter(List<CollectCar> mList, Context context) {
		super(mList, context);
	}

	@Override
	public void setView(EViewHolder holder, int position,
			final CollectCar collectCar, ViewGroup parent) {
		// Views are looked up through the holder on each bind rather than kept in fields, since
		// the same row view can be rebound to another car.
		ImageView finished_item_car_img = (ImageView) holder
				.findViewById(R.id.finished_item_car_img);
		TextView finished_item_car_name_tx=(TextView)holder.findViewById(R.id.finished_item_car_name_tx);
		ImageView finished_item_half_payment_img=(ImageView)holder.findViewById(R.id.finished_item_half_payment_img);
		TextView finished_item_half_payment_value_tx=(TextView)holder.findViewById(R.id.finished_item_half_payment_value_tx);
		TextView finished_item_total_price_tx=(TextView)holder.findViewById(R.id.finished_item_total_price_tx);
		TextView finished_item_create_date_tx=(TextView)holder.findViewById(R.id.finished_item_create_date_tx);
		LinearLayout finished_list_item_half_browse_layout=(LinearLayout) holder
				.findViewById(R.id.finished_list_item_half_browse_layout);
		TextView finished_list_item_browse_count_tx=(TextView)holder.findViewById(R.id.finished_list_item_browse_count_tx);
		final TextView finished_list_item_half_status_tx=(TextView)holder.findViewById(R.id.finished_list_item_half_status_tx);
		LinearLayout finished_list_item_half_status_layout=(LinearLayout)holder.findViewById(R.id.finished_list_item_half_status_layout);
		// An empty image source skips loading a picture and shows the empty-source image for this row.
		if(!"".equals(collectCar.getCarimg_src()))
			ImageLoader.getInstance().displayImage(collectCar.getCarimg_src(), finished_item_car_img,ImageOptionUtils.getCollectDetailOption());
		else
			ImageLoader.getInstance().displayImage("", finished_item_car_img,ImageOptionUtils.getCollectDetailOption());
		// Series and name are joined with no separator.
		finished_item_car_name_tx.setText(collectCar.getCarserie()+collectCar.getCarname());
		// A mortgage value of 1 selects the half-payment layout, and any other value falls to the
		// plain-price branch. Both branches set the visibility of each toggled view because a
		// reused row keeps whatever state the previous car left.
		if(collectCar.getMortgage()==1){
			finished_item_half_payment_img.setVisibility(View.VISIBLE);
			// An empty mortgage price clears the value field.
			if(!"".equals(collectCar.getMortgage_price()))
				finished_item_half_payment_value_tx.setText(collectCar.getMortgage_price()+mContext.getString(R.string.wan));
			else
				finished_item_half_payment_value_tx.setText("");
			if(!"".equals(collectCar.getPrice())){
				SpannableString spanString = new SpannableString(mContext.getString(R.string.allprice)+ collectCar.getPrice()+mContext.getString(R.string.wan));
				StrikethroughSpan span = new StrikethroughSpan();
				spanString.setSpan(span, 0, spanString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				finished_item_total_price_tx.setText("");
			}
			finished_list_item_half_status_layout.setVisibility(View.GONE);
			finished_list_item_half_browse_layout.setVisibility(View.GONE);
			finished_list_item_browse_count_tx.setVisibility(View.VISIBLE);
			finished_item_create_date_tx.setVisibility(View.VISIBLE);
			finished_list_item_browse_count_tx.setText(mContext.getString(R.string.browse)+collectCar.getViews());
			finished_item_create_date_tx.setText(mContext.getString(R.string.sold_time)+collectCar.getSaletime());
		}else{
			finished_item_half_payment_img.setVisibility(View.GONE);
			finished_list_item_half_status_layout.setVisibility(View.GONE);
			finished_list_item_half_browse_layout.setVisibility(View.GONE);
			finished_list_item_browse_count_tx.setVisibility(View.VISIBLE);
			finished_item_create_date_tx.setVisibility(View.VISIBLE);
			finished_list_item_browse_count_tx.setText(mContext.getString(R.string.browse)+collectCar.getViews());
			finished_item_create_date_tx.setText(mContext.getString(R.string.sold_time)+collectCar.getSaletime());
			// For other cars the value field holds the price with a yuan sign and the wan unit, so
			// a price of 12.5 shows as ￥12.5 followed by the R.string.wan text.
			if(!"".equals(collectCar.getPrice()))
			finished_item_half_payment_value_tx.setText("￥"+collectCar.getPrice()+mContext.getString(R.string.wan));
			else
			finished_item_half_payment_value_tx.setText("");
			finished_item_total_price_tx.setText("");
		}
		// The listener is replaced on each bind, so a reused row opens the car it now shows.
		// collectCar is final so the listener can capture it.
		holder.getConvertView().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "Money_complete_details");
	        	Intent intent=new Intent(mContext,FinishedCollectDetailsActivity.class);
	        	// carid is sent as a String by joining it to an empty string, while is_halfprice
	        	// carries the mortgage value as returned.
	        	intent.putExtra("carid",""+collectCar.getCarid());
	        	intent.putExtra("is_halfprice",collectCar.getMortgage());
	        	mContext.startActivity(intent);
			}
		});
		finished_list_item_half_status_tx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Only order status 4 reacts, and other statuses ignore the tap.
					if(collectCar.getOrder_status()==4)
						showOrderClearedDialog(collectCar);
			}
		});
	}
	/**
	 * Builds the settlement notice through AlertDialogHelper. It has a one-line body and an
	 * understand button that dismisses the helper's dialog. A sub-content line joins the
	 * completion hint, the car's settle time and the record tip text.
	 */
	private void showOrderClearedDialog(final CollectCar collectCar) {
		final AlertDialogHelper ad=new AlertDialogHelper(mContext);
		ad.setBody(new String[] { mContext.getString(R.string.settle_record) })
	      .setConfirm(mContext.getString(R.string.tip_understand),new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							ad.getDialog().dismiss();
						}
					})
		  .setOtherBody(AlertDialogHelper.Type.SUBCONTENT,mContext.getString(R.string.collectfinish_completehint)+collectCar.getSettletime()+mContext.getString(R.string.settle_record_tip_content));
	}
	/**
	 * The layout for every row, which must contain each id looked up in setView.
	 */
	@Override
	public int getResId() {
		return R.layout.collect_finished_list_item_layout;
	}

}
