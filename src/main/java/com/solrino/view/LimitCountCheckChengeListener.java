/*
 * Enforces a maximum number of checked buttons in a group, optionally with one exclusive button
 * that clears the others. A queue of checked buttons, seeded from the initial state, records check
 * order. On overflow the listener either unchecks the oldest or rejects the new check with a
 * toast.
 */
package com.solrino.view;

import android.widget.CompoundButton;

import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;

import java.util.LinkedList;

public class LimitCountCheckChengeListener implements CompoundButton.OnCheckedChangeListener {

	private boolean clear;
	/**
	 * Checked buttons in the order they were checked; the head is the oldest.
	 */
	private final LinkedList<CompoundButton> list = new LinkedList<>();
	private final CompoundButton[] items;
	private final int count;
	private final CompoundButton cb;

	public LimitCountCheckChengeListener(CompoundButton[] items, int count,
			CompoundButton cb) {
		this.items = items;
		this.count = count;
		this.cb = cb;
		for (CompoundButton i : items) {
			if (i.isChecked()) {
				list.addLast(i);
			}
		}
	}

	public void setClearLast(boolean value) {
		clear = value;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (!list.contains(buttonView)) {
				list.addLast(buttonView);
			}
			if (cb != null) {
				if (buttonView == cb) {
					for (CompoundButton i : items) {
						i.setChecked(false);
					}
				} else {
					cb.setChecked(false);
				}
			}
			int i = 0;
			for (int j = 0; j < items.length; ++j) {
				if (items[j].isChecked()) {
					++i;
					if (i > count) {

						// Example: count 2, A and B checked, user checks C: the third checked item
						// pushes i to 3, so with clearLast A is unchecked, otherwise C is
						// unchecked and the limit toast is shown.
						if (clear && StringUtils.listSize(list) > 0) {
							list.getFirst().setChecked(false);
						} else {
							buttonView.setChecked(false);
							Prompt.showToast(String.format("最多可选%d个", count));
						}
					}
				}
			}
		} else {
			list.remove(buttonView);
		}
	}
}
