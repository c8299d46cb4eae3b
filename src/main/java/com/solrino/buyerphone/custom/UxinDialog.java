/*
 * Shows a layout filled by a ResetView callback and closes itself after mDuration milliseconds.
 */
package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solrino.buyerphone.R;

/**
 * A short message in the given layout that closes itself after the given time.
 */
public class UxinDialog extends Dialog {

	private final int mLayoutId;
	private final int mDuration;
	private final ResetView mResetView;
	/**
	 * Posting to the main looper means the dismissal runs on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public UxinDialog(Context context, int layoutId, int duration, ResetView resetView) {
		super(context, R.style.CustomDialog);
		mLayoutId = layoutId;
		mDuration = duration;
		mResetView = resetView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayoutId);
		if (mResetView != null) {
			// Called after setContentView, so the callback can find the layout's views.
			mResetView.initView(this);
		}
	}

	@Override
	public void show() {
		super.show();
		// Each show queues its own dismissal, so showing the dialog twice queues two.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the user already closed it, the queued task does nothing.
				if (isShowing()) {
					dismiss();
				}
			}
		}, mDuration);
	}

	@Override
	public void onDetachedFromWindow() {
		// Dropping pending tasks stops a dismissal from running after the window is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/** Fills the dialog's views. */
	public interface ResetView {
		void initView(Dialog dialog);
	}
}
