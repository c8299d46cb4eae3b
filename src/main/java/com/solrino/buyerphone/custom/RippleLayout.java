/*
 * Builds a centered pulsing ripple. Each RippleView is a filled circle that repeatedly scales from
 * 10% up to mRippleScale while fading from opaque to transparent, with a center image drawn on
 * top. Construction runs init, which sizes everything from one radius, creates the paint, adds the
 * ripple views with their animators, and adds the center image last. startRippleAnimation shows
 * the ripple views and starts the shared AnimatorSet. stopRippleAnimation ends the set and drops
 * it along with the list, and the next start rebuilds the animators from the current RippleView
 * children. The running flag guards both calls against repeats.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.solrino.buyerphone.util.ArithUtil;
import com.solrino.buyerphone.util.DensityUtil;
import com.solrino.buyerphone.util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 
 * 涟漪view
 * 
 */
public class RippleLayout extends RelativeLayout {

	/**
	 * calculateAnimDelay divides by this, so it must stay above zero; init sets it to 1.
	 */
	private int mRippleViewNums; // 产生波纹view的个数
	private int mAnimDuration;
	private int mAnimDelay;
	private int mRippleCenterView; // 中心图片
	private int mRippleColor = RIPPLE_DEFAULT_COLOR; // 波纹颜色
	private float mStrokeWidth = DEFAULT_STROKE_WIDTH;
	private float mRippleRadius = DEFAULT_RADIUS; // 中心圆半径
	/**
	 * Final scaleX/scaleY of each ripple, and also the factor used to size the ripple square.
	 */
	private float mRippleScale;
	/**
	 * Equals scale × 2 × radius. The circle of radius mRippleRadius is drawn at its center, so at
	 * full scale the circle grows to span the whole side.
	 */
	private int mRippleSide; // 波纹层的边长

	private boolean animationRunning = false;
	private Paint mPaint = new Paint();

	private AnimatorSet mAnimatorSet = new AnimatorSet();
	private ArrayList<Animator> mAnimatorList = new ArrayList<Animator>();
	/**
	 * Shared by every ripple view: a square of mRippleSide centered in this layout.
	 */
	private LayoutParams mRippleViewParams;
	ImageView centerView;

	public final static int RIPPLE_RED_COLOR = Color.rgb(243, 10, 10);
	public final static int RIPPLE_YELLOW_COLOR = Color.rgb(253, 162, 20);
	public final static int RIPPLE_DEFAULT_COLOR = Color.parseColor("#000000");

	private static final int DEFAULT_STROKE_WIDTH = 0;
	private static final int DEFAULT_RADIUS = 60; // 默认中心圆半径
	private static final int BALL_RADIUS = 8; // 中心点的大小，是以中心点为圆心，小球的半径

	public RippleLayout(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Sets the color and center image before init, so initPaint and initCenterView pick them up;
	 * the other constructors leave mRippleCenterView at 0 and the color black.
	 */
	public RippleLayout(Context context, int resId, int color) {
		super(context);
		mRippleColor = color;
		mRippleCenterView = resId;
		init(context, null);
	}

	public RippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs) {
		// In the layout editor nothing is built, so no children or animators exist.
		if (isInEditMode()) // 如果是编辑模式，直接退出
			return;
		// Order matters. The sizes set by init(context) feed the paint, layout params and ripple
		// views, and the center image is added after the ripples so it is drawn above them.
		init(context);
		initPaint();// 画圆画笔初始化
		initRippleViewLayoutParams();// 产生的动画波纹页面初始化
		generateRippleViews();// 波纹动画产生
		initCenterView(context);// 中心图片
	}

	private void init(Context context) {
		mStrokeWidth = DEFAULT_STROKE_WIDTH;
		// Replaces the DEFAULT_RADIUS field default with 8dp in pixels, so DEFAULT_RADIUS has no
		// effect once init has run.
		mRippleRadius = DensityUtil.dip2px(context, BALL_RADIUS);
		mAnimDuration = 1200;
		mRippleViewNums = 1;
		mRippleScale = 1.6f;
		centerView = new ImageView(context);
		// Example: if 8dp converts to 16px, 1.6 × 2 × 16 gives about 51.2, and intValue truncates
		// it to 51.
		mRippleSide = ArithUtil.mul(ArithUtil.mul(new BigDecimal(mRippleScale), new BigDecimal(2)), new BigDecimal(mRippleRadius)).intValue();
		Logger.e(
				"",
				new StringBuilder("DURATION=").append(mAnimDuration)
						.append(",radius=").append(mRippleRadius)
						.append(",scale=").append(mRippleScale)
						.append(",viewnums=").append(mRippleViewNums)
						.append(",mRippleSide=").append(mRippleSide).toString());

	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// With stroke width 0, onDraw uses the full mRippleRadius for the circle.
		mStrokeWidth = DEFAULT_STROKE_WIDTH;
		// 画笔的风格
		mPaint.setStyle(Paint.Style.FILL);
		// 画笔的颜色
		mPaint.setColor(mRippleColor);
	}

	private void initRippleViewLayoutParams() {
		mRippleViewParams = new LayoutParams(mRippleSide, mRippleSide);
		// -1 is RelativeLayout.TRUE, which turns the rule on.
		mRippleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
	}

	private void initCenterView(Context context) {
		centerView.setId(100);
		centerView.setImageResource(mRippleCenterView);
		// Twice the radius, so the center image covers the circle at its unscaled size.
		int mSide = ArithUtil.mul(new BigDecimal(2), new BigDecimal(mRippleRadius)).intValue();
		LayoutParams params = new LayoutParams(mSide, mSide);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		addView(centerView, params);
	}

	private void calculateAnimDelay() {
		// Spreads the ripples evenly over one cycle. With the defaults, 1200 / 1 gives 1200 ms,
		// but the only ripple has index 0 and so gets no delay.
		mAnimDelay = mAnimDuration / mRippleViewNums;
	}

	private void generateRippleViews() {
		calculateAnimDelay();
		initAnimSet();
		for (int i = 0; i < mRippleViewNums; i++) {
			RippleView rippleView = new RippleView(getContext());
			addView(rippleView, mRippleViewParams);
			addAnimToRippleView(rippleView, i);
		}
		// All animators of all ripples start together; the per-animator start delays create the
		// stagger.
		mAnimatorSet.playTogether(mAnimatorList);
	}

	private void initAnimSet() {
		mAnimatorSet.setDuration(mAnimDuration);
		mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
	}

	/**
	 * * 添加动画 缩放的属性动画:View的scaleX和scaleY从0.1(10%)变到mRippleScale
	 * 
	 * @param rippleView
	 * @param animIndex
	 */
	private void addAnimToRippleView(RippleView rippleView, int animIndex) {
		// Repeat count -1 is ObjectAnimator.INFINITE, so the ripple loops until the set is ended.
		// All three animators share the same duration and delay, so they stay in step.
		ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(rippleView, "scaleX", new float[] { 0.1f, mRippleScale });
		scaleXAnim.setRepeatCount(-1); // 一直动画
		scaleXAnim.setRepeatMode(ObjectAnimator.RESTART);
		scaleXAnim.setStartDelay(mAnimDelay * animIndex);
		scaleXAnim.setDuration(mAnimDuration);
		mAnimatorList.add(scaleXAnim);

		ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(rippleView, "scaleY", new float[] { 0.1f, mRippleScale });
		scaleYAnim.setRepeatMode(ObjectAnimator.RESTART);
		scaleYAnim.setRepeatCount(-1);
		scaleYAnim.setStartDelay(mAnimDelay * animIndex);
		scaleYAnim.setDuration(mAnimDuration);
		mAnimatorList.add(scaleYAnim);

		// 透明度的属性动画
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(rippleView, "alpha", new float[] { 1.0f, 0.0f });
		alphaAnim.setRepeatMode(ObjectAnimator.RESTART);
		alphaAnim.setRepeatCount(-1);
		alphaAnim.setDuration(mAnimDuration);
		alphaAnim.setStartDelay(animIndex * mAnimDelay);
		mAnimatorList.add(alphaAnim);
	}

	/**
	 * * 开始动画
	 */
	public void startRippleAnimation() {
		if (!isRippleAnimationRunning()) {
			// Null only after stopRippleAnimation. The animators are rebuilt for the RippleView
			// children found, numbered in child order so the delays match generateRippleViews.
			if (mAnimatorSet == null) {
				mAnimatorSet = new AnimatorSet();
				mAnimatorList = new ArrayList<Animator>();
				initAnimSet();
				int animIndex = 0;
				for (int i = 0; i < getChildCount(); i++) {
					View childAt = getChildAt(i);
					if (childAt instanceof RippleView) {
						addAnimToRippleView((RippleView) childAt, animIndex++);
					}
				}
				mAnimatorSet.playTogether(mAnimatorList);
			}
			// Ripple views are created INVISIBLE, so they stay hidden until the first start.
			makeRippleViewsVisible();
			mAnimatorSet.start();
			animationRunning = true;
		}
	}

	public int getRippleSide() {
		return mRippleSide;
	}

	private void makeRippleViewsVisible() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = getChildAt(i);
			if (childAt instanceof RippleView) {
				childAt.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * * 停止动画
	 */
	public void stopRippleAnimation() {
		if (isRippleAnimationRunning()) {
			// This releases the set and the list. startRippleAnimation builds them again on its
			// next call.
			mAnimatorSet.end();
			animationRunning = false;
			mAnimatorSet.removeAllListeners();
			mAnimatorSet.setInterpolator(null);
			for (Animator a : mAnimatorList) {
				a.removeAllListeners();
				a.setInterpolator(null);
			}
			mAnimatorList.clear();
			mAnimatorList = null;
			mAnimatorSet = null;
		}
	}

	public boolean isRippleAnimationRunning() {
		return animationRunning;
	}

	/**
	 * * 每个波纹view的创建
	 */
	private class RippleView extends View {
		public RippleView(Context context) {
			super(context);
			// Hidden until startRippleAnimation, so a layout that is never started shows only the
			// center image.
			this.setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The circle is centered in the mRippleSide square; integer halving drops half a pixel
			// on odd sides, e.g. 51 gives center 25.
			canvas.drawCircle(mRippleSide / 2, mRippleSide / 2, mRippleRadius - mStrokeWidth, mPaint);
		}

	}

}
