/*
 * Text view that always reports itself as focused, so effects that run only on a focused view,
 * such as marquee scrolling, keep running without real focus.
 */
package com.solrino.goodcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 为无焦点滚动文字
 */
public class TextViewFocus extends TextView {

	public TextViewFocus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TextViewFocus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewFocus(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
