/*
 * Draws a dashed rectangle outline around the full view bounds, on top of the normal ImageView
 * content. The color and dash length come from setDash; until it is called, color is 0 and no dash
 * effect is set.
 */
package com.solrino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DashedLineView extends ImageView {
	private final Paint paint = new Paint();
	private PathEffect effects;
	private int color;

	public DashedLineView(Context context) {
		super(context);
	}

	public DashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DashedLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDash(int color, float scale) {
		this.color = color;
		// PathEffect的作用主要是为Paint画线过程中提供一些样式控制，
		// 画虚线、线段的多种变化等。DashPathEffect是其中的一个子类
		effects = new DashPathEffect(new float[] { scale, scale }, 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The paint is reconfigured on every draw, so values from a later setDash call take effect
		// on the next frame.
		paint.setStyle(Paint.Style.STROKE);// 1.设置画笔样式为描边
		paint.setColor(color);// 2.设置画笔颜色
		paint.setPathEffect(effects);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}
}
