/*
 * Fills each row of a sub-account list from item_accountchild with the entry's user name, account
 * id, creation time, an optional remark and a grid of its role names. Tapping a row logs the
 * Account_review analytics event and opens AccountDetailActivity, passing the whole bean as a JSON
 * string under the "url" extra.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.AccountDetailActivity;
import com.solrino.goodcar.bean.AccountAuthorBean;
import com.solrino.goodcar.bean.AccountChildBean;
import com.solrino.view.DashedLineView;

import java.util.ArrayList;
import java.util.List;

public class AccountChildAdapter extends BaseListAdapter<AccountChildBean> {


	public AccountChildAdapter(Context context, List<AccountChildBean> list) {
		super(list, context);
	}

	@Override
	public int getResId() {
		return R.layout.item_accountchild;
	}

	@Override
	public void setView(EViewHolder holder, int position, final AccountChildBean item, ViewGroup parent) {
		TextView tvName = (TextView) holder.findViewById(R.id.tvName);
		TextView tvPhone = (TextView) holder.findViewById(R.id.tvPhone);
		TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
		TextView tvDesc = (TextView) holder.findViewById(R.id.tvDesc);
		GridView gvData = (GridView) holder.findViewById(R.id.gvData);
		DashedLineView dlv = (DashedLineView) holder.findViewById(R.id.dlv);
		dlv.setDash(mContext.getResources().getColor(R.color.gray_8c8c8c), mContext.getResources().getDimension(R.dimen.text_padding_6dp));
		
		tvName.setText(item.getUsername());
		tvPhone.setText(String.format("账号：%1$s", item.getSubid()));
		tvTime.setText(String.format("创建时间：%1$s", item.getCreatetime()));
		// Hides the remark's parent container rather than only the text, so an empty or null
		// remark removes the whole remark line; the else branch must restore VISIBLE because this
		// row view may be reused for an entry that has a remark.
		if (TextUtils.isEmpty(item.getRemark())) {
			((View) tvDesc.getParent()).setVisibility(View.GONE);
		} else {
			((View) tvDesc.getParent()).setVisibility(View.VISIBLE);
			tvDesc.setText(item.getRemark());
		}
		// A fresh list and ArrayAdapter are built on each bind, so the grid shows one cell per
		// role name in the order getRole_info() returns them.
		List<String> mData = new ArrayList<>();
		for (AccountAuthorBean bean : item.getRole_info()) {
			mData.add(bean.getRolename());
		}
		gvData.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_textview_red, mData));
		// The listener is set again on each bind so the captured final item is always the entry
		// now shown in this row.
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "Account_review");
				Intent intent = new Intent(mContext, AccountDetailActivity.class);
				intent.putExtra("url", new Gson().toJson(item));
				mContext.startActivity(intent);
			}
		});
		
	}

}
