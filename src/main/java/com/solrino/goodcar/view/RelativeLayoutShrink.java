/*
 * Layout that shrinks to 93% of its size on touch down and scales back when the finger moves away,
 * lifts or is cancelled; a clean release fires the click listener after 300 ms. The mClick flag is
 * static, so it is shared by every instance. After a release it blocks touch handling on all of
 * them until one second after the delayed click has run, and a tap on any such layout in that
 * window is ignored.
 */
package com.solrino.goodcar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

public class RelativeLayoutShrink extends RelativeLayout {

	private static boolean mClick = true;
	public static final long DELAY = 300;
	private OnClickListener mOnClickListener;
	private float startX;
	private float startY;
	private boolean cancel;
	private final Runnable action = new Runnable() {
		
		@Override
		public void run() {
			if (mOnClickListener != null) {
				mOnClickListener.onClick(RelativeLayoutShrink.this);
			}
			postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mClick = true;
				}
			}, 1000);
		}
	};

	public RelativeLayoutShrink(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public RelativeLayoutShrink(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLayoutShrink(Context context) {
		super(context);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		if (mClick){
			 if (event.getAction() == MotionEvent.ACTION_DOWN) {
				 cancel = false;
				 startX = event.getX();
				 startY = event.getY();
				 startScaleAnimation(this);
			 } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				 float x = event.getX();
				 float y = event.getY();
				 // Movement beyond 20 px horizontally or 50 px vertically from the down point
				 // cancels the press. For example, x going from 100 to 125 cancels it, while y
				 // drifting 40 px does not.
				 if (!cancel && (Math.abs(x - startX) > 20 || Math.abs(y - startY) > 50)) {
					 cancel = true;
					 stopScaleAnimation(this);
				 }
			 } else if (event.getAction() == MotionEvent.ACTION_UP) {
				 // cancel is already true if movement ended the press, which keeps a second
				 // scale-back and a click from happening.
				 if (!cancel) {
					 cancel = true;
					 stopScaleAnimation(this);
					 // From here on, touches fall through (return false) until the reset posted
					 // when the delayed click runs, about 300 + 1000 ms after release.
					 mClick = false;
					 postDelayed(action, DELAY);
				 }
			 } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				 if (!cancel) {
					 cancel = true;
					 stopScaleAnimation(this);
				 }
			 }
			return true;
		}
		// Returning false while blocked hands the event to the parent, and this view gets no
		// further events for that gesture.
		return false;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		if (!isClickable()) {
			setClickable(true);
		}
		// The listener is kept here and not passed to super, so the view's own click handling
		// never calls it; only the delayed action does.
		mOnClickListener = l;
	}

	public void stopScaleAnimation(View viewAnim){
		// This starts at the 0.93 scale that startScaleAnimation leaves in place through
		// setFillAfter, so the two animations form one shrink-and-restore about the centre.
		ScaleAnimation animation = new ScaleAnimation(0.93f, 1.0f, 0.93f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		viewAnim.startAnimation(animation);
	}
	
	public void startScaleAnimation(View viewAnim){
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.93f, 1.0f, 0.93f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		viewAnim.startAnimation(animation);
	}
}
