/*
 * Shows a selectable list of roles, each row with name, description and a check icon whose look
 * follows the bean's checked value. Clicks change that value in the bean itself and redraw the
 * whole list, so the selection state lives in the beans.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.AccountAuthorBean;

import java.util.List;

public class AccountNewChoseAdapter extends BaseListAdapter<AccountAuthorBean> {

	public AccountNewChoseAdapter(Context context, List<AccountAuthorBean> list) {
		super(list, context);
	}

	@Override
	public int getResId() {
		return R.layout.item_accountnewchose;
	}

	@Override
	public void setView(EViewHolder holder, int position, final AccountAuthorBean item, ViewGroup parent) {
		TextView tvName = (TextView) holder.findViewById(R.id.tvName);
		TextView tvDesc = (TextView) holder.findViewById(R.id.tvDesc);
		ImageView ivChose = (ImageView) holder.findViewById(R.id.ivChose);
		tvName.setText(item.getRolename());
		tvDesc.setText(item.getDesc());
		// Checked value 0 is unselected, 1 is selected and can be toggled, 2 is selected but
		// locked; any other value keeps whatever styling the view had and still gets the toggle
		// listener.
		if (item.getChecked() == 0) {
			ivChose.setBackgroundResource(R.drawable.collectcar_icon_config_unc);
			tvName.setTextColor(mContext.getResources().getColor(R.color.black_595959_theme));
			holder.getConvertView().setBackgroundResource(R.color.white_ffffff);
		} else if (item.getChecked() == 1) {
			ivChose.setBackgroundResource(R.drawable.checkbox_down);
			tvName.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
			holder.getConvertView().setBackgroundResource(R.color.orange_fff2e0);
		} else if (item.getChecked() == 2) {
			ivChose.setBackgroundResource(R.drawable.checkbox_down);
			tvName.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
			holder.getConvertView().setBackgroundResource(R.color.white_ffffff);
			// Clearing the listener and returning early stops a locked row from toggling, even
			// when this view last held a toggleable row.
			holder.getConvertView().setOnClickListener(null);
			return;
		}
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles between 0 and 1 only: 0 becomes 1, and 1 or any other value becomes 0;
				// notifyDataSetChanged then rebinds every row so the styling follows.
				item.setChecked(item.getChecked() == 0 ? 1 : 0);
				notifyDataSetChanged();
			}
		});
		
	}

}
