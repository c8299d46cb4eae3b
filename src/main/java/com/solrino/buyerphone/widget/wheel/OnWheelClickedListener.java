package com.solrino.buyerphone.widget.wheel;

/**
 * Told when an item of a wheel is tapped.
 */
public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}
