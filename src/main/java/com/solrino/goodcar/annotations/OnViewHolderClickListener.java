package com.solrino.goodcar.annotations;

import android.view.View;

public interface OnViewHolderClickListener {

	/**
	 * @param v 当前item内容视图
	 * @param position item在List中的位置
	 */
	public void onClick(View v,int position);

}
