/*
 * Base screen that subclass activities build on. onCreate puts the activity at the front of the
 * shared ActivityManager list, inflates getResId() as rootView, wires the optional title, back and
 * right views, then calls afterInjectViews. The same list drives the edge swipe-back gesture,
 * which dispatchTouchEvent runs on every touch after hiding the keyboard. swipeBack puts a picture
 * of the previous activity behind rootView and drags both with the finger; on release it either
 * slides this screen out and finishes it, or slides it back. Lifecycle hooks report page start and
 * end to the analytics agent and choose slide transitions.
 */
package com.solrino.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;
import com.solrino.http.HttpSender;
import com.solrino.utils.DisplayUtils;

import java.util.LinkedList;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener ,ForwardAct {

    /**
     * Inflated from getResId() in onCreate; swipeBack moves it and expects its parent to be a
     * FrameLayout.
     */
    public View rootView;
    public TextView tvTitle;
    public TextView btBack;
    /**
     * 右边的按钮
     */
    public TextView btNext;
    /**
     * Payload that BaseFragment.onCreateView passes to onActivityNotify when it is non-null, so it
     * must be set before fragments create their views.
     */
    public Object object=null;


    /**
     * Hook run right after setContentView and before tvTitle, btBack and btNext are looked up, so
     * those are still unset here.
     */
    protected void injectViews(){};
    protected abstract int getResId();
    protected abstract void afterInjectViews(Bundle savedInstanceState);

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index 0 holds the newest activity, so swipeBack's list.get(1) is the one registered
        // before this one.
        ActivityManager.getInstance().getList().add(0, this);
        rootView=View.inflate(getThis(), getResId(), null);
        setContentView(rootView);
        injectViews();

        // Title and buttons are optional: findViewById returns null when the layout lacks the id,
        // hence the null checks below.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // 设置左右两边的按钮
        btBack = (TextView) findViewById(R.id.btn_back);
        btNext = (TextView) findViewById(R.id.btn_right);
        if (btBack != null) {
            btBack.setOnClickListener(this);
        }

        if (btNext != null) {
            btNext.setOnClickListener(this);
        }

        Log.i("Activitys", getClass().getSimpleName());
        afterInjectViews(savedInstanceState);
    }

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.show_now, R.anim.dissmis_now);
		ActivityManager.getInstance().getList().remove(this);
	}
	/**
	 * Like finish, but with the slide-out-to-the-right transition used for back navigation; it
	 * calls super.finish directly, so the fade transition in finish is not applied.
	 */
	public void finishWithRightOut(){
		super.finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		ActivityManager.getInstance().getList().remove(this);
	}

	@Override
	public void onBackPressed() {
		// The transition is set after super so it applies to the finish that the back press
		// triggers.
		super.onBackPressed();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag());
        MobclickAgent.onPause(this);
    }

    /**
     * Page name for analytics: the subclass's simple name, unless an overriding getThis returns
     * null.
     */
    protected String tag() {
		if (getThis() == null) {
			return "BaseActivity";
		} else {
			return getClass().getSimpleName();
		}
	}

    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    /**
     * 关闭当前Activity
     */
    protected void colseActivity() {
        finish();
    }

	public BaseActivity getThis() {
		return this;
	}

    /**
     * 隐藏输入法
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down hides the soft keyboard of the focused view before swipeBack sees the
        // event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        // A true result consumes the event, so child views never receive it.
        if(swipeBack(ev)){
    		return true;
    	}
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Packed gesture state. Integer.MIN_VALUE means no edge gesture; sign bit set with low bits
     * x+1 means touched at the edge but not yet dragging; sign bit clear means dragging, holding
     * the down x. Example: a touch at x=10 stores 11|0x80000000, and once dragging this becomes
     * 10.
     */
    private int downX=Integer.MIN_VALUE;
    /**
     * Raw y of the edge touch, used to tell a horizontal drag from a vertical one.
     */
    private int downY;

    @SuppressLint("NewApi")
	public boolean swipeBack(MotionEvent ev){
    	LinkedList<Activity> list = ActivityManager.getInstance().getList();
    	// Swipe-back needs a screen below this one to reveal.
    	if(list.size()>1){
    		float x = ev.getRawX();
    		if(ev.getAction()==ev.ACTION_DOWN){
    	    	// Only touches within 20dp of the left edge start the gesture.
    	    	if(DisplayUtils.dip2px(this, 20)>x){
    	    		//获取父页面，添加底部图片
    	    		ViewParent parent = rootView.getParent();
    	    		if(parent instanceof FrameLayout){
    	    			FrameLayout container = (FrameLayout) parent;
    	    			View childAt = container.getChildAt(0);
						// The tag marks a snapshot this activity already added, so repeated edge
						// touches do not stack more images at index 0.
						if(childAt.getTag()!=this){
	    	    			ImageView snapshot = new ImageView(rootView.getContext());
	    	    			snapshot.setScaleType(ImageView.ScaleType.FIT_XY);
	    	    			snapshot.setTag(this);
	    	    			snapshot.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	    					container.addView(snapshot, 0);
	    					container.setBackgroundColor(Color.BLACK);
	    					

	    					// Index 1 is the activity below, so its picture shows under the
	    					// dragged screen.
	    					snapshot.setImageDrawable(DisplayUtils.snapShotNoStatusBar(list.get(1)));
	    	    		}
    					// Before Honeycomb the view is moved with scrollTo, which shifts its
    					// content but not its own background, so the background moves to the
    					// container for the gesture.
    					if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
	    	    			container.setBackgroundDrawable(rootView.getBackground());
	    	    			rootView.setBackgroundDrawable(null); 	    					
    					}
    						
	    				// The +1 keeps a touch at x=0 distinct from Integer.MIN_VALUE, whose low
	    				// bits are 0; the sign bit marks the armed state.
	    				downX =(int) (x+1) | 0x80000000;
	    				downY =(int) ev.getRawY();
    				}
    	    	}else{
    	    		// A touch away from the edge clears any earlier gesture state.
    	    		downX=Integer.MIN_VALUE;
    	    	}
    		}else if(ev.getAction()==ev.ACTION_UP||ev.getAction()==ev.ACTION_CANCEL){
				// True only when the sign bit is clear, meaning a drag actually started; the armed
				// and idle states skip this block.
				if((downX|0x7fffffff)!=-1){
					int width = DisplayUtils.getScreenWidth(this);
					// Closes when the drag passes half the width, or when the average speed (px
					// per ms, converted to dp per ms) exceeds 0.45. Example: on a width of 1080, a
					// 600 px drag passes; a 300 px drag in 200 ms is 1.5 px/ms, which is 0.5 dp/ms
					// at density 3 and also passes.
					if(x-downX>width/2||DisplayUtils.px2dip(this, (x-downX)/(ev.getEventTime()-ev.getDownTime()))>0.45f){
			    		// Finishes the slide from the current offset to the full width in 200 ms.
			    		ValueAnimator animator = ValueAnimator.ofFloat(x-downX,width);
			    		animator.setDuration(200).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
	    		    			// The snapshot follows the same formulas as during the drag,
	    		    			// reaching full size, no shift and full opacity when f equals
	    		    			// width.
	    		    			float f = (float) animation.getAnimatedValue();
			    				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
									rootView.setTranslationX(f);
									int width = DisplayUtils.getScreenWidth(getThis());
									((FrameLayout)rootView.getParent()).getChildAt(0).setTranslationX(-(width-f)/2);
									((FrameLayout)rootView.getParent()).getChildAt(0).setScaleX(0.9f+0.1f*(f/width));
									((FrameLayout)rootView.getParent()).getChildAt(0).setScaleY(0.9f+0.1f*(f/width));
									((FrameLayout)rootView.getParent()).getChildAt(0).setAlpha(0.5f+0.5f*(f/width));
								}else{
									rootView.scrollTo((int) -f,0);
								}
							}
			    		});
			    		animator.start();
			    		animator.addListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator arg0) {
							}
							
							@Override
							public void onAnimationRepeat(Animator arg0) {
							}
							
							@Override
							public void onAnimationEnd(Animator arg0) {
								// Finishing only after the slide ends keeps the screen visible
								// while it animates.
								colseActivity();
	    	    				if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
	    	    	    			rootView.setBackgroundDrawable(((FrameLayout)rootView.getParent()).getBackground());
	    	    	    			((FrameLayout)rootView.getParent()).setBackgroundDrawable(null); 	    					
	    	    				}
							}
							
							@Override
							public void onAnimationCancel(Animator arg0) {
							}
						});
					}else{
			    		// Too short or too slow: slides back to offset 0 in 100 ms.
			    		ValueAnimator animator = ValueAnimator.ofFloat(x-downX,0);
			    		animator.setDuration(100).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
	    		    			float f = (float) animation.getAnimatedValue();
			    				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
									rootView.setTranslationX(f);
									int width = DisplayUtils.getScreenWidth(getThis());
									((FrameLayout)rootView.getParent()).getChildAt(0).setTranslationX(-(width-f)/2);
									((FrameLayout)rootView.getParent()).getChildAt(0).setScaleX(0.9f+0.1f*(f/width));
									((FrameLayout)rootView.getParent()).getChildAt(0).setScaleY(0.9f+0.1f*(f/width));
									((FrameLayout)rootView.getParent()).getChildAt(0).setAlpha(0.5f+0.5f*(f/width));
								}else{
									rootView.scrollTo((int) -f,0);
								}
							}
			    		});
			    		animator.start();
			    		animator.addListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator arg0) {
							}
							
							@Override
							public void onAnimationRepeat(Animator arg0) {
							}
							
							@Override
							public void onAnimationEnd(Animator arg0) {
	    	    				if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
	    	    	    			rootView.setBackgroundDrawable(((FrameLayout)rootView.getParent()).getBackground());
	    	    	    			((FrameLayout)rootView.getParent()).setBackgroundDrawable(null); 	    					
	    	    				}

    	    					// Removes only the snapshot this activity added, so the next edge
    	    					// touch builds a fresh one.
    	    					ViewParent parent = rootView.getParent();
    	    					View childAt = ((FrameLayout)parent).getChildAt(0);
    	    					if(childAt.getTag()==BaseActivity.this){
        	    					((FrameLayout)parent).removeView(childAt);
        	    					((FrameLayout)parent).setBackgroundDrawable(null);
    	    					}
							}
							
							@Override
							public void onAnimationCancel(Animator arg0) {
							}
						});
					
					}
				// swipeBack returns false here, so super.dispatchTouchEvent passes this cancel to
				// the children and no click fires under the finger.
				ev.setAction(ev.ACTION_CANCEL);
				}
    		}else if(ev.getAction()==ev.ACTION_MOVE){
    			// Moves are ignored unless an edge touch armed or started the gesture.
    			if(downX!=Integer.MIN_VALUE){
	    			if((downX|0x7fffffff)!=-1){
			    		System.out.println(x+"    "+downX);
	    				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			    			rootView.setTranslationX(x-downX);
						}else{
			    			rootView.scrollTo((int) (downX-x),0);
						}
	    				
	    				// With d = x - downX, the snapshot is shifted by -(width - d)/2, scaled
	    				// 0.9 + 0.1·d/width and faded to 0.5 + 0.5·d/width. Example: width 1080
	    				// and d 540 give a shift of -270, scale 0.95 and alpha 0.75.
	    				int width = DisplayUtils.getScreenWidth(this);
	    				((FrameLayout)rootView.getParent()).getChildAt(0).setTranslationX(-(width-x+downX)/2);
	    				((FrameLayout)rootView.getParent()).getChildAt(0).setScaleX(0.9f+0.1f*((x-downX)/width));
	    				((FrameLayout)rootView.getParent()).getChildAt(0).setScaleY(0.9f+0.1f*((x-downX)/width));
	    				((FrameLayout)rootView.getParent()).getChildAt(0).setAlpha(0.5f+0.5f*((x-downX)/width));
			    		// Consumed, so children do not scroll along with the drag.
			    		return true;
	    			}else{
	    				final ViewConfiguration configuration = ViewConfiguration.get(getThis());
	    				// In the armed state the drag starts only after the finger moves past the
	    				// system touch slop, and only if the move is mostly horizontal; a mostly
	    				// vertical move drops the gesture.
	    				int touchSlop = configuration.getScaledTouchSlop();
	    				float moveX = Math.abs(x-(downX&0x7fffffff));
						if(moveX>touchSlop){
							if(moveX>Math.abs(ev.getRawY()-downY)){
								// Clears the sign bit and undoes the +1, leaving the raw down x:
								// 11|0x80000000 becomes 10.
								downX=(downX&0x7fffffff)-1;
								return true;
							}else{
								downX=Integer.MIN_VALUE;
							}
						}
	    			}
    			}
    			
    			
    		}
    	}
    	return false;
	}
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	// Removes the entry again in case the activity is destroyed without going through finish;
    	// LinkedList.remove of an absent entry changes nothing.
    	ActivityManager.getInstance().getList().remove(this);
    	HttpSender.getInstance(null).recycle();
    }

}
