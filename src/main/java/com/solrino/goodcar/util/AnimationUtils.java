package com.solrino.goodcar.util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 类说明：动画工具类
 * 
 * 
 */
public class AnimationUtils {
	public static final int DURATION = 1000;

	/**
	 * 
	 * 透明渐变动画(以显示View的效果来渐变)
	 * 
	 * @param view
	 * @param state
	 *            View.VISIBLE(0): 显示并淡入; 其他值: 隐藏(GONE)并淡出
	 * 
	 * 
	 */
	public static void startAlphaAnimation(final View view, int state) {
		if (view == null) {
			return;
		}

		Animation alphaAnimation = null;
		// A shown view becomes visible before the 1000 ms fade starts; a hidden view becomes GONE
		// once the fade ends. Any state other than VISIBLE,
		// INVISIBLE included, takes the GONE path.
		if (state == View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
			alphaAnimation = new AlphaAnimation(0, 1);
		} else {
			alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					view.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
		alphaAnimation.setDuration(DURATION);
		view.startAnimation(alphaAnimation);
	}

	/**
	 * 
	 * 属性动画--水平位移动画
	 * 
	 * @param view
	 * @param fromX
	 * @param toX
	 */
	public static void startAnimTranslationX(View view, int fromX, int toX) {
		if (view == null) {
			return;
		}

		// Runs 500 ms with acceleration, independent of DURATION. The int positions are used as
		// float pixels.
		ObjectAnimator animTranslationX = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
		animTranslationX.setInterpolator(new AccelerateInterpolator());
		animTranslationX.setDuration(500);
		animTranslationX.start();
	}

	public int getWidth(final View v) {
		v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				v.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
		return -1;
	}

}
