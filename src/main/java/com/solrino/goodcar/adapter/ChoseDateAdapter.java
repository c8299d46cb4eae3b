/*
 * Lists rebate periods to pick from. The first row shows its batch_month unchanged with a check
 * icon, while later rows build their label from batch_month and batch. A tap on any row hands its
 * bean to the OnItemClickListener given at construction.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.RebateDateBean;

import java.util.List;

public class ChoseDateAdapter extends BaseListAdapter<RebateDateBean> {

	private int type;
	private OnItemClickListener onItemClickListener;
	private String date;

	public ChoseDateAdapter(List<RebateDateBean> mList, Context context,
			int type, OnItemClickListener onItemClickListener) {
		super(mList, context);
		this.type = type;
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getResId() {
		return R.layout.item_rebate_date;
	}

	@Override
	public void setView(EViewHolder holder, int position,
			final RebateDateBean item, ViewGroup parent) {
		RelativeLayout rl_date = (RelativeLayout) holder
				.findViewById(R.id.rl_date);
		TextView tv_date = (TextView) holder.findViewById(R.id.tv_date);
		ImageView cb_date = (ImageView) holder.findViewById(R.id.cb_date);
		if (position == 0) {
			cb_date.setVisibility(View.VISIBLE);
			tv_date.setText(item.getBatch_month());
		} else {
			cb_date.setVisibility(View.INVISIBLE);
			// A null, empty or "0" batch gives a month-only label; otherwise the batch number is
			// appended followed by 期. Each label replaces every "-" in batch_month with 年 and adds
			// 月.
			if (item.getBatch() != null) {
				if ("0".equals(item.getBatch()) || TextUtils.isEmpty(item.getBatch())) {
					tv_date.setText(item.getBatch_month().replace("-", "年") + "月");
				} else {
					tv_date.setText(item.getBatch_month().replace("-", "年") + "月" + item.getBatch() + "期");
				}
			} else {
				tv_date.setText(item.getBatch_month().replace("-", "年") + "月");
			}
		}

		rl_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener may be null, in which case taps do nothing.
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(item);
				}
			}
		});
	}

	/**
	 * Callback that receives the bean of the tapped row.
	 */
	public interface OnItemClickListener {
		void onItemClick(RebateDateBean rebateDateBean);
	}

}
