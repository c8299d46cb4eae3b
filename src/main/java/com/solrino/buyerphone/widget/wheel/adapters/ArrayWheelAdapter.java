/*
 * Supplies a wheel's item count and texts from an array; a null array counts as empty.
 */
package com.solrino.buyerphone.widget.wheel.adapters;

import android.content.Context;

/**
 * The items of a wheel from an array.
 */
public class ArrayWheelAdapter<T> {

	private final Context mContext;
	private final T[] mItems;

	public ArrayWheelAdapter(Context context, T[] items) {
		mContext = context;
		mItems = items;
	}

	public int getItemsCount() {
		return mItems == null ? 0 : mItems.length;
	}

	public CharSequence getItemText(int index) {
		// Out-of-range indices give null, which WheelView uses to skip rows beyond the ends.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		T item = mItems[index];
		// Other items become text through String.valueOf, so a null entry shows as "null".
		return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
	}
}
