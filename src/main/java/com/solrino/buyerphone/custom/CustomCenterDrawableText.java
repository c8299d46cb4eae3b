/*
 * A TextView that centers its text together with a left or right compound drawable as one block.
 * Before the normal draw, it shifts the canvas by half the spare width and sets the right padding
 * to that spare width. For example, a width of 200, text of 80, an icon of 24 and padding of 6
 * give content 110, a shift of 45 and a right padding of 90.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomCenterDrawableText extends TextView {
	public CustomCenterDrawableText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomCenterDrawableText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomCenterDrawableText(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			// A left drawable takes precedence over a right one, and top and bottom drawables are
			// not used for centering.
			if (drawables[0] != null) {
				onDrawContent(drawables[0], canvas);
			} else if (drawables[2] != null) {
				onDrawContent(drawables[2], canvas);
			}
		}

		// The normal draw runs after the translation, so text and icon appear shifted together.
		super.onDraw(canvas);
	}

	/**
	 * 将文字与图标整体水平居中绘制
	 * 
	 * @param drw
	 * @param canvas
	 */
	public void onDrawContent(Drawable drw, Canvas canvas) {
		float textWidth = getPaint().measureText(getText().toString());
		int drawablePadding = getCompoundDrawablePadding();

		float contentWidth = textWidth + drw.getIntrinsicWidth() + drawablePadding;
		float left = (getWidth() - contentWidth) / 2;
		setPadding(0, 0, (int) (getWidth() - contentWidth), 0);
		canvas.translate(left, 0);
	}

}
