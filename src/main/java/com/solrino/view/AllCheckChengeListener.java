package com.solrino.view;

import android.widget.CompoundButton;

/**
 * "全选" for a group of buttons: checking all checks every item and unchecking it unchecks them;
 * all is checked exactly while every item is checked. all may be null.
 */
public class AllCheckChengeListener implements CompoundButton.OnCheckedChangeListener {

	private final CompoundButton[] items;
	private final CompoundButton all;
	private boolean updating;

	public AllCheckChengeListener(CompoundButton[] items, CompoundButton all) {
		this.items = items;
		this.all = all;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (updating) {
			return;
		}
		updating = true;
		if (buttonView == all) {
			for (CompoundButton item : items) {
				item.setChecked(isChecked);
			}
		} else if (all != null) {
			boolean every = true;
			for (CompoundButton item : items) {
				every &= item.isChecked();
			}
			all.setChecked(every);
		}
		updating = false;
	}
}
