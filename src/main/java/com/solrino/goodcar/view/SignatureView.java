/*
 * Captures a handwritten signature. Move events record the newest touch point and request a
 * redraw, and each onDraw adds one line segment from the previous point to that point into an
 * off-screen bitmap the size of the view, then paints the bitmap. A pending clear fills the buffer
 * with light grey in place of the segment. A bitmap handed to setBitmapPath becomes the drawing
 * buffer on the next draw, and later strokes are added on top of it.
 */
package com.solrino.goodcar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名View
 */
public class SignatureView extends View {
	private int startX;
	private int startY;
	private int stopX;
	private int stopY;
	private boolean isClear = false;
	// 是否已经画图了
	private boolean isAlreadySign = false;
	private Paint mPaint;
	private Paint clearPaint;
	private Bitmap originalBitmap; // 空白的缓存图片
	private Bitmap newBitmap; // 新的图片 （手写签名进去后的图片）
	// 签名移动的像素点总和
	private int moveS;
	private int canvasWidth;
	private int canvasHeight;

	public SignatureView(Context context) {
		super(context);
	}

	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SignatureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldwidth, int oldheight) {
		super.onSizeChanged(w, h, oldwidth, oldheight);
		canvasWidth = w;
		canvasHeight = h;
		// 创建一个与该View相同大小的缓存区
		originalBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		newBitmap = Bitmap.createBitmap(originalBitmap);
		
		// The stroke paint is kept across resizes, including one supplied through setPaint, while
		// clearPaint is rebuilt each time.
		if (mPaint == null) {
			mPaint = new Paint();
			mPaint.setColor(Color.BLACK);
			mPaint.setAntiAlias(true);
			mPaint.setStrokeWidth(5);
		}
		
		clearPaint = new Paint();
		clearPaint.setColor(Color.parseColor("#ededed"));
		
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 阻止父布局拦截触摸事件
		getParent().requestDisallowInterceptTouchEvent(true);  

		// Any touch marks the view as signed, even a tap without movement.
		isAlreadySign = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down event only sets the start point; nothing is drawn until the first move.
			startX = (int) event.getX();
			startY = (int) event.getY();

			break;
		case MotionEvent.ACTION_MOVE:
			stopX = (int) event.getX();
			stopY = (int) event.getY();
			// 统计签名点总和，像素点总和
			moveS = stopX + stopY + moveS;
			invalidate();// 更新视图

			break;
		}

		return true;
	}

	public void setPaint(Paint paint) {
		this.mPaint = paint;
	}

	public void clearCanvas() {
		// Clearing is deferred: the next drawBitmap call consumes the flag and fills the buffer in
		// place of drawing a segment.
		isClear = true;
		isAlreadySign = false;
		moveS = 0;
		invalidate();
	}

	public boolean getIsAlreadySign() {
		return isAlreadySign;
	}

	public Bitmap getDrawedBitmap() {
		
		// 防误操作，没有绘制相应的位图
		if (moveS < getHeight() / 2) {
			return null;
		}
		return newBitmap;
	}

	private Bitmap drawBitmap() {
		Canvas canvas = new Canvas(newBitmap);

		if (isClear) {
			// 清除之后恢复标识的值
			isClear = false;
			canvas.drawRect(new Rect(0, 0, canvasWidth, canvasHeight), clearPaint);
		} else {
			canvas.drawLine(startX, startY, stopX, stopY, mPaint);
			// Moving the start point forward links consecutive segments, so successive redraws
			// form one continuous stroke.
			startX = stopX;
			startY = stopY;
		}
		return newBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null) {

			// The supplied bitmap becomes the buffer that later segments are drawn into; it is
			// consumed once and the field is cleared.
			newBitmap = mBitmap;

			// 画该位图到画布上
			canvas.drawBitmap(mBitmap, 0, 0, mPaint);
			mBitmap = null;
			
		}
		
		// 在签名画图的基础上上画图
		canvas.drawBitmap(drawBitmap(), 0, 0, mPaint);
	}

	private Bitmap mBitmap;

	public void setBitmapPath(Bitmap bitmap) {
		mBitmap = bitmap;
		isAlreadySign = true;
		invalidate();
	}
}
