/*
 * Binds shop inspection results to list rows, one ShopCheckBean per row, through its own getView
 * that inflates a new item_shopcheck row on every call instead of reusing the recycled view. A row
 * has one of these looks: a pre-check description or section title, a passed item, a failed item
 * that opens a tips dialog on tap, or a summary header. The caller supplies state that is read
 * later. setCheckCount feeds the summary title when that row is built, setDialogContent supplies
 * the dialog's tip lines when a failed row is tapped, and setPlayAnim turns on the slide-in
 * animation for post-check rows.
 */
package com.solrino.goodcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.ShopCheckBean;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.TweenAnimation;

import java.util.List;

public class ShopCheckAdapter extends BaseListAdapter<ShopCheckBean> {

	/**
	 * While true, each post-check row starts an animation every time getView builds it, so
	 * rebinding rows with this still set plays it again.
	 */
	private boolean anim;
	/**
	 * Number placed in the summary row title; it is read only when that row is built.
	 */
	private int count = 0;
	/**
	 * Tip lines for the failed-item dialog; read when a failed row is tapped, so a later
	 * setDialogContent call affects the next tap.
	 */
	private String[] content;

	public ShopCheckAdapter(List<ShopCheckBean> list, Context context,View header) {
		super(list, context);
	}

	public void setPlayAnim(boolean anim) {
		this.anim = anim;
	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(final int position, View view, ViewGroup parent) {
		// A fresh view per call means no visibility or listener left over from another bean can
		// show up in this row; the passed-in view is simply replaced.
		view = View.inflate(mContext, R.layout.item_shopcheck, null);
		ShopCheckBean bean = mList.get(position);
		
		RelativeLayout rlItem = (RelativeLayout) view.findViewById(R.id.rlItem); 
		View vBackgroud = view.findViewById(R.id.vBackgroud);
		View vStatus = view.findViewById(R.id.vStatus);
		TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
		TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
		View vLine = view.findViewById(R.id.vLine);
		View vRight = view.findViewById(R.id.vRight);

		RelativeLayout rlOtherItem = (RelativeLayout) view
				.findViewById(R.id.rlOtherItem);
		TextView tvTitile = (TextView) view.findViewById(R.id.tvTitile);

		// Before results exist, no status icon, background or arrow is shown; a summary-flag bean
		// becomes the section title and any other bean a plain description row.
		if (bean.isFirstCheck()) {
			vBackgroud.setVisibility(View.GONE);
			vStatus.setVisibility(View.GONE);
			vRight.setVisibility(View.INVISIBLE);
			if (bean.isOtherItem()) {
				vLine.setVisibility(View.GONE);
				rlItem.setVisibility(View.GONE);
				rlOtherItem.setVisibility(View.VISIBLE);
				tvTitile.setText("店铺常规检测项");
			} else {
				rlOtherItem.setVisibility(View.GONE);
				vLine.setVisibility(View.VISIBLE);
				rlItem.setVisibility(View.VISIBLE);
				tvDesc.setText(bean.getDesc());
			}
		} else {
			vBackgroud.setVisibility(View.VISIBLE);
			vStatus.setVisibility(View.VISIBLE);
			vRight.setVisibility(View.VISIBLE);
			rlItem.setVisibility(View.VISIBLE);
			// Passed items get the good icon and a divider and clear any click handler; failed
			// items show the background, tip text and arrow, hide the divider and open a dialog on
			// tap.
			if (bean.isCheckPass()) {
				rlItem.setVisibility(View.VISIBLE);
				vBackgroud.setVisibility(View.GONE);
				rlOtherItem.setVisibility(View.GONE);
				vRight.setVisibility(View.INVISIBLE);
				vLine.setVisibility(View.VISIBLE);
				tvDesc.setText(bean.getDesc());
				vStatus.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.shopcheck_good));
				view.setOnClickListener(null);
			} else {
				rlItem.setVisibility(View.VISIBLE);
				vBackgroud.setVisibility(View.VISIBLE);
				rlOtherItem.setVisibility(View.GONE);
				vRight.setVisibility(View.VISIBLE);
				vLine.setVisibility(View.GONE);
				tvDesc.setText(bean.getDesc());
				tvTips.setText(bean.getTip());
				vStatus.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.shopcheck_bad));
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog shows one item_shopcheck_tips row per string in content, and
						// InflateData puts each string into its row's tvTip.
						final AlertDialogHelper helper = new AlertDialogHelper(mContext);
						helper.setTitle("如何提高店铺排名");
						helper.setGravity(Gravity.LEFT,Gravity.CENTER_HORIZONTAL);
						helper.setCustomItemBody(content, R.layout.item_shopcheck_tips,
								new AlertDialogHelper.CallbackInflateData() {

									@Override
									public void InflateData(View inflateView,
											CharSequence item) {
										TextView tvTip = (TextView) inflateView.findViewById(R.id.tvTip);
										tvTip.setText(item);
									}
								});
								// Only a confirm button is wired, and it dismisses the dialog; the
								// cancel label is empty.
								helper.setConfirm("我知道了", new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										helper.getDialog().dismiss();
									}
								}).setCancel("", null);
					}
				});
			}
			// Checked after the pass/fail branch so that it overrides that layout with the summary
			// header, e.g. count 5 puts 5 into the title text.
			if (bean.isOtherItem()) {
				vBackgroud.setVisibility(View.GONE);
				rlItem.setVisibility(View.GONE);
				vLine.setVisibility(View.GONE);
				rlOtherItem.setVisibility(View.VISIBLE);
				tvTitile.setText("以下" + count + "项没有问题");
			}
		}

		// Pre-check rows never animate. Both calls go from 1 to 0 parent units on the first axis
		// and pass position * 400 as a per-row value, e.g. row 3 gets 1200; the summary row passes
		// 1 where other rows pass 400.
		if (!bean.isFirstCheck() && anim) {
			if (bean.isOtherItem()) {
				view.startAnimation(TweenAnimation.translate(
						TranslateAnimation.RELATIVE_TO_PARENT, 1,
						TranslateAnimation.RELATIVE_TO_PARENT, 0,
						TranslateAnimation.RELATIVE_TO_PARENT, 0,
						TranslateAnimation.RELATIVE_TO_PARENT, 0, 1,
						position * 400, new LinearInterpolator(), true, 0, 0,
						null));
			} else {
				view.startAnimation(TweenAnimation.translate(
						TranslateAnimation.RELATIVE_TO_PARENT, 1,
						TranslateAnimation.RELATIVE_TO_PARENT, 0,
						TranslateAnimation.RELATIVE_TO_PARENT, 0,
						TranslateAnimation.RELATIVE_TO_PARENT, 0, 400,
						position * 400, new LinearInterpolator(), true, 0, 0,
						null));
			}
		}

		return view;
	}

	/**
	 * Only stores the value; rows already built keep the old count until getView runs for them
	 * again.
	 */
	public void setCheckCount(int count) {
		this.count = count;
	}

	public void setDialogContent(String[] content) {
		this.content = content;
	}

	@Override
	public int getResId() {
		return R.layout.item_shopcheck;
	}

	@Override
	public void setView(EViewHolder holder, int position, ShopCheckBean item,ViewGroup parent) {
		
	}


}
