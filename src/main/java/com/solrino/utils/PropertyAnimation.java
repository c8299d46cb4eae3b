package com.solrino.utils;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
* @describe 属性动画的工具类：创建即开始，返回动画以便加监听
**/
public class PropertyAnimation {

	/**
	 * 整数属性
	 */
	public enum PropertyInt {
		/** 布局高度 */
		Height
	}

	/**
	 * 浮点属性，名字即 View 的属性名
	 */
	public enum PropertyFloat {
		RotationX("rotationX"), RotationY("rotationY");

		private final String name;

		PropertyFloat(String name) {
			this.name = name;
		}
	}

	public static Animator anim(final View view, PropertyInt property, int from, int to, long duration) {
		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				params.height = (Integer) animation.getAnimatedValue();
				view.setLayoutParams(params);
			}
		});
		animator.setDuration(duration);
		animator.start();
		return animator;
	}

	public static Animator anim(View view, PropertyFloat property, float from, float to, long duration) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, property.name, from, to);
		animator.setDuration(duration);
		animator.start();
		return animator;
	}
}
