package com.solrino.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * TweenAnimation 工具
 * <p />
 * 创建透明度、平移、缩放、旋转的补间动画。
 * <p />
 * fillBefore 为 true 时动画结束后恢复原有属性，为 false 时保持动画执行的结果。<br />
 * 简化方法中的平移量、缩放中心点、旋转中心点均为相对自身尺寸的比例。
 */
public class TweenAnimation {

    /**
     * A no-op adapter, so callers override only the callbacks they need.
     */
    public static class AnimationListenerImpl implements AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) { }

        @Override
        public void onAnimationEnd(Animation animation) { }

        @Override
        public void onAnimationRepeat(Animation animation) { }

    }

    /**
     * Only one fill flag is set per call: fillBefore true restores the start state; false keeps
     * the end state. listener may be null. repeatMode matters only when repeatCount is not 0.
     */
    public static Animation alpha(float fromAlpha, float toAlpha, long duration, long startOffset, Interpolator interpolator, boolean fillBefore, int repeatCount, int repeateMode, AnimationListener listener) {
        // 创建动画
        Animation animation = new AlphaAnimation(fromAlpha, toAlpha);

        // 设置动画的执行时间，单位ms
        animation.setDuration(duration);

        /**
         * 如果此处设置为 true ，则表明是恢复之前的属性（结束动画后，也就是还原到最初并没有进行过动画的属性）。
         */
        if (fillBefore) {
            animation.setFillBefore(true);
        } else {
            // 如果此处设置为 false ，则表明是基于原有的属性加上动画属性（就是最终效果是动画执行的结果）
            animation.setFillAfter(true);
        }

        /** 设置动画执行的过程监听 ：比如动画执行到一半的时候，需要修改另外一个View，那么此处可以参考 实现动画监听 */
        animation.setAnimationListener(listener);

        /**
         * 设置动画的差值器，更多差值器：查看android.view.animation包中提供的差值器
         */
        animation.setInterpolator(interpolator);

        /**
         * 重复执行次数：0 表示执行一次，-1 表示无限执行
         */
        animation.setRepeatCount(repeatCount);

        /**
         * 设置重复方向：1 表示重新开始，2 表示反方向进行（从现有的状态变为开始的状态）
         */
        animation.setRepeatMode(repeateMode);

        // 动画开始时候的等待时长
        animation.setStartOffset(startOffset);

        return animation;
    }

    public static Animation translate(int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue, long duration, long startOffset, Interpolator interpolator, boolean fillBefore, int repeatCount, int repeateMode, AnimationListener listener) {
        // Same setup order as alpha(). With RELATIVE_TO_SELF, a value of 1.0 means one full width
        // or height of the view.
        Animation animation = new TranslateAnimation(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);

        // 设置动画的执行时间，单位ms
        animation.setDuration(duration);

        /**
         * 如果此处设置为 true ，则表示是恢复之前的属性（结束动画后，也就是还原到最初并没有进行过动画的属性）。
         */
        if (fillBefore) {
            animation.setFillBefore(true);
        } else {
            // 如果此处设置为 false ，则表明是基于原有的属性加上动画属性（就是最终效果是动画执行的结果）
            animation.setFillAfter(true);
        }

        /** 设置动画执行的过程监听 ：比如动画执行到一半的时候，需要修改另外一个View，那么此处可以参考 实现动画监听 */
        animation.setAnimationListener(listener);

        /**
         * 设置动画的差值器，更多差值器：查看android.view.animation包中提供的差值器
         */
        animation.setInterpolator(interpolator);

        /**
         * 重复执行次数：0 表示执行一次，-1 表示无限执行
         */
        animation.setRepeatCount(repeatCount);

        /**
         * 设置重复方向：1 表示重新开始，2 表示反方向进行（从现有的状态变为开始的状态）
         */
        animation.setRepeatMode(repeateMode);

        // 动画开始时候的等待时长
        animation.setStartOffset(startOffset);

        return animation;
    }

    /**
     * A factor of 1 is the original size. The pivot type and value work as in translate().
     */
    public static Animation scale(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, long duration, long startOffset, Interpolator interpolator, boolean fillBefore, int repeatCount, int repeateMode, AnimationListener listener) {
        // 创建动画
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);

        // 设置动画的执行时间，单位ms
        animation.setDuration(duration);

        /**
         * 如果此处设置为 true ，则表明是恢复之前的属性（结束动画后，也就是还原到最初并没有进行过动画的属性）。
         */
        if (fillBefore) {
            animation.setFillBefore(true);
        } else {
            // 如果此处设置为 false ，则表明是基于原有的属性加上动画属性（就是最终效果是动画执行的结果）
            animation.setFillAfter(true);
        }

        /** 设置动画执行的过程监听 ：比如动画执行到一半的时候，需要修改另外一个View，那么此处可以参考 实现动画监听 */
        animation.setAnimationListener(listener);

        /**
         * 设置动画的差值器，更多差值器：查看android.view.animation包中提供的差值器
         */
        animation.setInterpolator(interpolator);

        /**
         * 重复执行次数：0 表示执行一次，-1 表示无限执行
         */
        animation.setRepeatCount(repeatCount);

        /**
         * 设置重复方向：1 表示重新开始，2 表示反方向进行（从现有的状态变为开始的状态）
         */
        animation.setRepeatMode(repeateMode);

        // 动画开始时候的等待时长
        animation.setStartOffset(startOffset);

        return animation;
    }

    public static Animation rotate(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, RotateAnimation.Mode mode, long duration, long startOffset, Interpolator interpolator, boolean fillBefore, int repeatCount, int repeateMode, AnimationListener listener) {
        // RotateAnimation is not imported, so it resolves to the class in this package. mode is
        // passed through unchanged.
        Animation animation = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue, mode);

        // 设置动画的执行时间，单位ms
        animation.setDuration(duration);

        /**
         * 如果此处设置为 true ，则表明是恢复之前的属性（结束动画后，也就是还原到最初并没有进行过动画的属性）。
         */
        if (fillBefore) {
            animation.setFillBefore(true);
        } else {
            // 如果此处设置为 false ，则表明是基于原有的属性加上动画属性（就是最终效果是动画执行的结果）
            animation.setFillAfter(true);
        }

        /** 设置动画执行的过程监听 ：比如动画执行到一半的时候，需要修改另外一个View，那么此处可以参考 实现动画监听 */
        animation.setAnimationListener(listener);

        /**
         * 设置动画的差值器，更多差值器：查看android.view.animation包中提供的差值器
         */
        animation.setInterpolator(interpolator);

        /**
         * 重复执行次数：0 表示执行一次，-1 表示无限执行
         */
        animation.setRepeatCount(repeatCount);

        /**
         * 设置重复方向：1 表示重新开始，2 表示反方向进行（从现有的状态变为开始的状态）
         */
        animation.setRepeatMode(repeateMode);

        // 动画开始时候的等待时长
        animation.setStartOffset(startOffset);

        return animation;
    }

    /**
     * alpha()动画：线性插值，执行一次
     */
    public static Animation alpha(float fromAlpha, float toAlpha, long duration, long startOffset) {
        // Repeat mode 2 has no effect here because the repeat count is 0.
        return alpha(fromAlpha, toAlpha, duration, startOffset, new LinearInterpolator(), false, 0, 2, null);
    }

    /**
     * translate()动画：偏移量相对自身尺寸，执行一次
     */
    public static Animation translate(float fromXValue, float toXValue, float fromYValue, float toYValue, long duration, long startOffset) {
        // AnticipateOvershootInterpolator first pulls back, then overshoots past the target, so
        // the view briefly moves beyond the given offsets.
        return translate(Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, toXValue, Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue, duration, startOffset, new AnticipateOvershootInterpolator(), false, 0, 2, null);
    }

    /**
     * scale()动画：中心点相对自身尺寸，执行一次
     */
    public static Animation scale(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY, long duration, long startOffset) {
        // The overshoot briefly scales past toX and toY before settling.
        return scale(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY, duration, startOffset, new AnticipateOvershootInterpolator(), false, 0, 2, null);
    }

    /**
     * rotate()动画：中心点相对自身尺寸，无限重复
     */
    public static Animation rotate(float fromDegrees, float toDegrees, float pivotX, float pivotY, RotateAnimation.Mode mode, long duration, long startOffset) {
        // Repeats forever with RESTART; the animation keeps running until it is cancelled or
        // cleared. The linear interpolator gives a constant spin speed.
        return rotate(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY, mode, duration, startOffset, new LinearInterpolator(), false, -1, Animation.RESTART, null);
    }

    /// 简化调用方法. 起始+动画时长

    /**
     * 使用alpha简化调用方式
     * @param fromAlpha 起始透明度
     * @param toAlpha 终结透明度
     * @param duration 动画时长
     * @return
     */
    public static Animation alpha(float fromAlpha, float toAlpha, long duration) {
        return alpha(fromAlpha, toAlpha, duration, 0);
    }

    /**
     * translate简化调用方式
     * @param fromXValue X起始偏移量
     * @param toXValue X终结偏移量
     * @param fromYValue Y起始偏移量
     * @param toYValue Y终结偏移量
     * @param duration 动画时长
     * @return
     */
    public static Animation translate(float fromXValue, float toXValue, float fromYValue, float toYValue, long duration) {
        return translate(fromXValue, toXValue, fromYValue, toYValue, duration, 0);
    }

    /**
     * scale简化调用方式
     * @param fromX 起始点X比例
     * @param toX 动画缩放结束点X比例
     * @param fromY 起始点Y比例
     * @param toY 结束点Y比例
     * @param duration 动画时长
     * @return
     */
    public static Animation scale(float fromX, float toX, float fromY, float toY, long duration) {
        // A pivot of 0.5, 0.5 is the center of the view.
        return scale(fromX, toX, fromY, toY, .5f, .5f, duration, 0);
    }

    /**
     * rotate简化调用方式
     * @param fromDegrees 起始点角度
     * @param toDegrees 终结点角度
     * @param mode
     * @param duration 动画时长
     * @return
     */
    public static Animation rotate(float fromDegrees, float toDegrees, RotateAnimation.Mode mode, long duration) {
        return rotate(fromDegrees, toDegrees, .5f, .5f, mode, duration, 0);
    }

    /// 设置默认属性

    /**
     * 设定默认alpha动画：透明度从 0 到 1 ，默认执行时间 1000ms
     * @return
     */
    public static Animation alpha() {
        // From fully transparent to opaque in 1000ms, and the view stays opaque afterwards.
        return alpha(0, 1, 1000);
    }

    /**
     * 设定默认translate动画：从 fromYValue 到 toYValue 位置上下移动，默认执行时间 1000ms 延迟 0ms
     * @param fromYValue 起始点Y偏移量
     * @param toYValue 终结点Y偏移量
     * @return
     */
    public static Animation translateY(float fromYValue, float toYValue) {
        // Offsets are fractions of the view's height: 0 to 1 moves it down by one full height.
        return translate(0, 0, fromYValue, toYValue, 1000);
    }

    /**
     * 设定默认translate动画：从 fromXValue 到 toXValue 位置左右移动，默认执行时间 1000ms 延迟 0ms
     * @param fromXValue X起始点偏移量
     * @param toXValue X终结点偏移量
     * @return
     */
    public static Animation translateX(float fromXValue, float toXValue) {
        return translate(fromXValue, toXValue, 0, 0, 1000);
    }

    /**
     * 设定默认缩放动画：从 0.6-1 ，执行时长 1000ms
     * @return
     */
    public static Animation scale() {
        // Grows from 60% to full size around the center, with the overshoot applied.
        return scale(.6f, 1, .6f, 1, 1000);
    }

    /**
     * 设定默认旋转动画：0 - 360 ，默认执行时间 1000ms
     * @param mode
     * @return
     */
    public static Animation rotate(RotateAnimation.Mode mode) {
        // One full turn per second, repeating until cancelled.
        return rotate(0, 360, .5f, .5f, mode, 1000, 0);
    }

}
