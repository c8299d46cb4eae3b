/*
 * Wraps any background that is not already a state list in one that lays a translucent black tint
 * over it while pressed, giving touch feedback without a selector drawable; a state-list
 * background is passed through unchanged.
 */
package com.solrino.goodcar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

@SuppressLint("NewApi")
public class RelativeLayoutSelector extends RelativeLayout {

	public RelativeLayoutSelector(Context context) {
		super(context);
	}

	public RelativeLayoutSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLayoutSelector(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		if (!(d instanceof StateListDrawable)) {
			StateListDrawable background = new StateListDrawable();
			background.addState(new int[]{android.R.attr.state_pressed},
					new ColorDrawable(0x22000000));
			// A state list uses the first entry whose states match, and the empty set matches
			// every state, so this entry has to come after the pressed one.
			background.addState(new int[] {}, d);
			super.setBackgroundDrawable(background);
		} else {
			super.setBackgroundDrawable(d);
		}
	}
	
    @Override
    public boolean isInEditMode() {
    	return true;
    }
}
