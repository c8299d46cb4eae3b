/*
 * Lists follow-up records grouped under date headers for a pinned-section list. Each item's
 * itemType picks its role: 0 is a date header that stays pinned and cannot be clicked, and 1 is a
 * customer record. Tapping a record with a phone number asks for confirmation before placing a
 * call.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.util.IntentUtils;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.LookRecordBean;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.Prompt;
import com.solrino.view.PinnedSectionListView;

import java.util.List;

public class ConsumeLookRecordAdapter extends BaseListAdapter<LookRecordBean> implements
		PinnedSectionListView.PinnedSectionListAdapter {

	public ConsumeLookRecordAdapter(List<LookRecordBean> list, Context context) {
		super(list, context);
	}

	/**
	 * Only record rows (itemType 1) react to taps; header rows stay disabled.
	 */
	@Override
	public boolean isEnabled(int position) {
		LookRecordBean bean = getItem(position);
		if (bean.itemType == 1)
			return true;
		return false;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// View type 0, the date header, is the one the list pins at the top while scrolling.
		return viewType == 0;
	}

	@Override
	public int getItemViewType(int position) {
		LookRecordBean bean = getItem(position);
		// The item type is used directly as the view type, so only values 0 and 1 have a layout
		// case below.
		return bean.itemType;
	}

	@Override
	public int getResId() {
		return R.layout.item_listview_lookrecord;
	}

	@Override
	public void setView(EViewHolder holder, int position, final LookRecordBean item,
			ViewGroup parent) {
		// Both row kinds share one layout, and the sections not needed for the type are hidden.
		switch (item.itemType) {
		case 0:
			holder.findViewById(R.id.vgItemTitle).setVisibility(View.VISIBLE);
			holder.findViewById(R.id.vgItemLayout).setVisibility(View.GONE);
			holder.findViewById(R.id.vgItemDivider).setVisibility(View.GONE);
			TextView tvDate = (TextView) holder.findViewById(R.id.tvDate);
			tvDate.setText(item.getDate_tip());
			break;
		case 1:
			holder.findViewById(R.id.vgItemTitle).setVisibility(View.GONE);
			holder.findViewById(R.id.vgItemLayout).setVisibility(View.VISIBLE);
			// A record directly after a header hides its top divider, so the header sits flush
			// against the first record of its date.
			if (position > 0 && mList.get(position - 1).itemType == 0)
				holder.findViewById(R.id.vgItemDivider).setVisibility(View.GONE);
			else
				holder.findViewById(R.id.vgItemDivider).setVisibility(View.VISIBLE);
			TextView tvName = (TextView) holder.findViewById(R.id.tvName);
			TextView tvCarName = (TextView) holder.findViewById(R.id.tvCarName);
			TextView tvLastDay = (TextView) holder.findViewById(R.id.tvLastDay);
			TextView tvPhone = (TextView) holder.findViewById(R.id.tvPhone);
			TextView tvLeftDay = (TextView) holder.findViewById(R.id.tvLeftDay);
			// An empty customer name hides the name view rather than leaving a blank line.
			if (TextUtils.isEmpty(item.getCustomer_name()))
				tvName.setVisibility(View.GONE);
			else {
				tvName.setVisibility(View.VISIBLE);
				tvName.setText(item.getCustomer_name());
			}
			tvPhone.setText(item.getCustomer_number());
			tvCarName.setText(item.getNeed_car_series());
			tvLastDay.setText("下次到店：" + item.getNext_to_shop_time());
			// The remaining-time label is shown only when the record has a value.
			if (TextUtils.isEmpty(item.getLeft_time()))
				tvLeftDay.setVisibility(View.GONE);
			else {
				tvLeftDay.setVisibility(View.VISIBLE);
				tvLeftDay.setText(item.getLeft_time());
			}
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty number shows an invalid-number toast instead of opening the call
					// dialog.
					if (TextUtils.isEmpty(item.getCustomer_number())) {
						Prompt.showToast("此电话号码无效");
					} else {
						final AlertDialogHelper dialogHelper = new AlertDialogHelper(mContext);
						dialogHelper.setBody(new String[] { "拨打电话：" + item.getCustomer_number() })
								.setCancel(mContext.getString(R.string.cancel), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialogHelper.getDialog().dismiss();
									}
								})
								.setConfirm(mContext.getString(R.string.confirm), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialogHelper.getDialog().dismiss();
										// The call is placed only after the user confirms the
										// number shown in the dialog.
										IntentUtils.placeCall(mContext, item.getCustomer_number());
									}
								});
					}
				}
			});
			break;
		}
	}

}
