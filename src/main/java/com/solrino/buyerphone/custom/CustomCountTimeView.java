/*
 * A view that draws one line of text, set through setText, aligned left, centered or right and
 * vertically centered from font metrics. Its measured width fits the text but is at least the
 * width of a set number of default characters. Width and height are captured on the first draw and
 * reused after that. setText uses postInvalidate, so it can be called from any thread.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.util.DensityUtil;

/**
 * <时间倒数计数控件>
 * 
 */
public class CustomCountTimeView extends View {

	private Paint mPaint;// 全局画笔

	private int mTextColor;// 字体颜色
	private float mTextSize;// 字体大小
	/**
	 * 0 is left, 1 is center and 2 is right; any other value draws nothing.
	 */
	private int mTextPos;// 字体位置
	private boolean mTextIsDrawable;// 文字是否填满控件

	private Rect mBounds;// 矩形

	/** 通过set方法传入的显示数字 */
	private String mText = "";

	private Context mContext;

	/** 数据缺省值 绘制时，可根据该值来动态修改控件宽度 **/
	private String mDefText = "8";

	/** 字体填充位置：左边 **/
	private final int LEFT = 0;
	/** 字体填充位置：居中 **/
	private final int CENTER = 1;
	/** 字体填充位置：右边 **/
	private final int RIGHT = 2;
	/** 控件宽度 **/
	private int mViewWidth;
	/** 控件高度 **/
	private int mViewHeight;

	/** 字体与边框左侧间距 **/
	private final int SPACE = 3;
	/**
	 * 文字与边框左侧距离（像素）
	 **/
	private int mDegeDis = 0;

	/**
	 * When nonzero, the minimum width equals this many default characters.
	 */
	private int mCountTextWidthDigit = 0;// 控件最小宽度对应的字数

	public CustomCountTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init(context, attrs);
	}

	public void setTextColor(int value) {
		mTextColor = value;
	}

	public CustomCountTimeView(Context context) {
		this(context, null);
		this.mContext = context;
		init(context, null);
	}

	public CustomCountTimeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.mContext = context;
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// 要想onDraw函数执行就必须加这行
		setWillNotDraw(false);

		// Without attributes the text is black at 15 px, left aligned, with no minimum width. The
		// 15f fallback from getDimension is also in pixels.
		if (attrs == null) {
			mTextColor = 0xff000000;
			mTextSize = 15f;
		} else {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomCountTimeView);
			mTextColor = ta.getColor(R.styleable.CustomCountTimeView_countDownTextColor, 0xff000000);
			mTextSize = ta.getDimension(R.styleable.CustomCountTimeView_countDownTextSize, 15f);
			mTextPos = ta.getInt(R.styleable.CustomCountTimeView_countDownTextPos, 0);

			// 文字是否填满控件
			mTextIsDrawable = ta.getBoolean(R.styleable.CustomCountTimeView_countDownTextDrawable, false);

			// 控件最小宽度对应的字数，0表示不限制
			mCountTextWidthDigit = ta.getInt(R.styleable.CustomCountTimeView_countTextWidthDigit, 0);

			ta.recycle();
		}

		// 初始化画笔
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBounds = new Rect();
		mPaint.setTextSize(mTextSize);
		// The left margin is given in dp and converted to pixels once.
		mDegeDis = DensityUtil.dip2px(mContext, SPACE);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The size is read only on the first draw and used for every draw after it.
		if (mIsFirst) {
			mIsFirst = false;
			mViewWidth = getWidth();
			mViewHeight = getHeight();
		}
		mPaint.setColor(mTextColor);
		mPaint.getTextBounds(mText, 0, mText.length(), mBounds);
		float textWidth = getTextWidth(mPaint, mText);
		float textHeight = getTextHeight(mPaint);
		Paint.FontMetrics fm = mPaint.getFontMetrics();

		switch (mTextPos) {
		case LEFT:
			// The baseline is height/2 + textHeight/2 - fm.bottom. With height 40, top -16,
			// descent 4 and bottom 5, textHeight is 20 and the baseline is 20 + 10 - 5 = 25.
			canvas.drawText(mText, mDegeDis, mViewHeight / 2 + textHeight / 2 - fm.bottom, mPaint);
			break;
		case CENTER:
			canvas.drawText(mText, mViewWidth / 2 - textWidth / 2, mViewHeight / 2 + textHeight / 2 - fm.bottom, mPaint);
			break;
		case RIGHT:
			// The text ends flush with the right edge, with no margin.
			canvas.drawText(mText, mViewWidth - textWidth, mViewHeight / 2 + textHeight / 2 - fm.bottom, mPaint);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);

	}

	/**
	 * An exact spec is used as given. Otherwise the width is the text width raised to the minimum
	 * and then capped by an AT_MOST size. For example, if "8" is 9 wide with 5 digits, the minimum
	 * is 45, so a 40-wide text measures 45.
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;
		if (specMode != MeasureSpec.EXACTLY) {
			result = getTextWidth(mPaint, mText);
			// 宽度至少为指定字数的缺省字符宽度
			if (mCountTextWidthDigit != 0) {
				// 缺省值的宽度
				int defTextWidth = getTextWidth(mPaint, mDefText) * mCountTextWidthDigit;
				if (result < defTextWidth) {
					result = defTextWidth;
				}
			}

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * 获得文本宽度
	 * 
	 * @param paint
	 * @param text
	 * @return
	 */
	public int getTextWidth(Paint paint, String text) {
		// Each character width is rounded up before summing, so the result is never below the
		// fractional total. A null or empty text gives 0.
		int iRet = 0;
		if (text != null && text.length() > 0) {
			int len = text.length();
			float[] widths = new float[len];
			paint.getTextWidths(text, widths);
			for (int j = 0; j < len; j++) {
				iRet += (int) Math.ceil(widths[j]);
			}
		}
		return iRet;
	}

	private int measureHeight(int measureSpec) {

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;

		if (specMode != MeasureSpec.EXACTLY) {
			result = getTextHeight(mPaint);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * 获得文本高度
	 * 
	 * @param paint
	 * @return
	 */
	public static int getTextHeight(Paint paint) {
		// The height runs from the font's top to its descent, rounded up.
		int iRet = 0;
		Paint.FontMetrics fm = paint.getFontMetrics();
		iRet = (int) Math.ceil(fm.descent - fm.top);
		return iRet;
	}

	/**
	 * This only redraws; it does not request a new layout, so the measured size stays as it was.
	 */
	public void setText(String text) {
		mText = text;
		postInvalidate();
	}

	public String getText() {
		return mText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are not consumed.
		return false;
	}

	/** 是否第一次绘制 **/
	private boolean mIsFirst = true;

	/** 坐标 **/
	public float currentX = 80;
	public float currentY = 80;
}
