/*
 * Lets the user pick one or more frequency options from a grid and returns their ids. Options
 * arrive in the "list" parcelable extra and the prior selection in the "id" string list. mCheck
 * holds the selected ids; item taps toggle them and setView reads them to color each cell. The
 * done button returns mCheck as "id" with RESULT_OK and refuses an empty selection.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.NameContentPair;
import com.solrino.utils.Prompt;

import java.util.ArrayList;
import java.util.List;

public class PutTopTimeActivity extends BaseActivity {

	@EViewById
	private GridView gvTime;
	private BaseListAdapter<NameContentPair> mAdapter;
	private List<NameContentPair> mList ;
	/**
	 * Selected ids; null when the caller passed none, and created on the first tap.
	 */
	private ArrayList<String> mCheck;

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("设置置顶频次");
		btNext.setText("完成");
		ViewGroup.LayoutParams lp=btNext.getLayoutParams();
		lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.width=ViewGroup.LayoutParams.WRAP_CONTENT;
		btNext.setTextColor(getResources().getColor(R.color.red_ff5a37_theme));
		
		mCheck=getIntent().getStringArrayListExtra("id");
		mList = getIntent().getParcelableArrayListExtra("list");
		mAdapter=new BaseListAdapter<NameContentPair>(mList, getThis()) {
			
			@Override
			public int getResId() {
				return R.layout.item_textview;
			}
			
			@Override
			public void setView(EViewHolder vh, int i, final NameContentPair item, ViewGroup parent) {
				TextView tv=(TextView) vh.findViewById(R.id.tv);
				tv.setText(item.getDesc());
				// Both branches set background and text color because grid cells are reused for
				// other items.
				if(mCheck!=null&&mCheck.contains(item.getId())){
					tv.setBackgroundResource(R.color.red_ff5a37_theme);
					tv.setTextColor(PutTopTimeActivity.this.getResources().getColor(R.color.white_ffffff));
				}else{
					tv.setBackgroundResource(R.color.gray_f6f6f6_theme);
					tv.setTextColor(PutTopTimeActivity.this.getResources().getColor(R.color.black_595959_theme));
				}
				// tapping an item toggles it in the selection
				vh.getConvertView().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A selection that started null is created here so the toggle below can
						// add to it.
						if(mCheck==null){
							mCheck=new ArrayList<String>();
						}
						if(mCheck.contains(item.getId())){
							mCheck.remove(item.getId());
						}else{
							mCheck.add(item.getId());
						}
						// Redraws every cell so the colors follow the new selection.
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		};
		gvTime.setAdapter(mAdapter);
	}

	@Override
	public int getResId() {
		return R.layout.activity_puttoptime;
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_right:
			// A null or empty selection is refused with a toast and the screen stays open.
			if(mCheck==null||mCheck.size()==0){
				Prompt.showToast("置顶频次不能为空");
			}else{
				// The result is set before onBackPressed finishes the screen, so the caller
				// receives the ids.
				setResult(RESULT_OK, new Intent().putStringArrayListExtra("id", mCheck));
				onBackPressed();
			}
			break;

		default:
			break;
		}
	}
}
