/*
 * Counts down on the thread that calls startCountDown, using a Handler to run timer once a second.
 * Each run subtracts 1000 ms, rewrites the text per mType and reports the remaining time. The run
 * after the time reaches zero or below calls onFinish and stops rescheduling.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimerView extends TextView {
	private TimerListener mListener;
	private Handler mHandler;
	private long mDuration;
	private int mType;

	public static final int HOUR_MIN_TYPE = 1;
	public static final int SECOND_TYPE = 2;

	public TimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置竞标位时间监听事件
	 * 
	 * @param listener
	 */
	public void setListener(TimerListener listener) {
		mListener = listener;
	}

	/**
	 * 开启以type格式的倒计时
	 * 
	 * @param type
	 *            {@code HOUR_MIN_TYPE}:表示小时、分格式
	 * 		{@code SECOND_TYPE}:表示为秒格式
	 * @param duration
	 *            倒计时时长，单位为毫秒
	 */
	public void startCountDown(int type, long duration) {
		this.mType = type;
		this.mDuration = duration;
		// The first tick comes one second later. Callbacks from a prior countdown are removed
		// first, so only one loop runs.
		convertTime(mDuration);
		// 加入延迟队列，每秒刷新一次
		if (mHandler != null) {
			mHandler.removeCallbacks(timer);
		}
		mHandler = new Handler();
		mHandler.postDelayed(timer, 1000);
	}

	/**
	 * 每秒刷新
	 * 
	 * @param second
	 *            剩余时间，单位为毫秒
	 */
	private void onTick(long second) {
		if (mListener != null) {
			mListener.onTick(second);
		}
	}

	private void onFinish() {
		if (mListener != null) {
			mListener.onFinish();
		}
	}

	/**
	 * 重置倒计时,上次倒计时未到点时，可以取消上一次的倒计时，重新计时 {@link #cancleTimer()}取消
	 * 
	 * @param duration
	 *            倒计时时长，单位为毫秒
	 */
	public void resetTime(long duration) {
		// Needs the Handler from an earlier startCountDown; mType is kept from that call.
		mDuration = duration;
		convertTime(mDuration);
		// 移除上一次的倒计时
		mHandler.removeCallbacks(timer);
		mHandler.postDelayed(timer, 1000);
	}

	/**
	 * 取消本次的倒计时
	 */
	public void cancleTimer() {
		mHandler.removeCallbacks(timer);
		// With the listener cleared, a later resetTime counts down without callbacks until
		// setListener is called again.
		mListener = null;
	}

	private Runnable timer = new Runnable() {
		@Override
		public void run() {
			if (mDuration <= 0) {
				onFinish();
				return;
			}
			// Example: 2500 ms ticks 1500, 500, then -500 (shown as 0), and the next run calls
			// onFinish.
			mDuration -= 1000;
			convertTime(mDuration);
			onTick(mDuration);
			mHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * 将毫秒数转换为需要格式的显示
	 * 
	 * @param timeStamp
	 */
	private void convertTime(long timeStamp) {
		if (timeStamp < 0) {
			timeStamp = 0;
		}
		switch (mType) {
		case HOUR_MIN_TYPE:
			// E.g. 3,723,000 ms is 62 minutes, shown as 1 hour 2 minutes; seconds are dropped.
			// Types other than the two constants leave the text unchanged.
			long minutes = timeStamp / 1000 / 60;
			long hour = minutes / 60;
			long minute = minutes % 60;
			setText(hour + "小时" + minute + "分钟");
			break;
		case SECOND_TYPE:
			long second = timeStamp / 1000 % 1000;
			setText(String.valueOf(second));
			break;
		}
	}

	public interface TimerListener {
		/**
		 * @param second
		 *            剩余时间，单位为毫秒
		 */
		void onTick(long second);

		void onFinish();
	}
}
