/*
 * Shows a result-count bar that slides out beside a car icon in one of two looks: a grey no-result
 * look and a found look with a white arrow. animNoResult and animFoundResult are the public entry
 * points. They read isLongGray and isLongGreen to choose between a first slide-out, a slide-back
 * followed by a slide-out in the other look, or leaving the bar as it is. Each slide-out sets the
 * flags only when its 500 ms Handler delay ends, while a switch between looks sets them at once,
 * so calls made during a transition can see either state.
 */
package com.solrino.goodcar.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrino.goodcar.R;
import com.solrino.goodcar.util.AnimationUtils;

public class StretchView extends RelativeLayout {
	/** 车圈 */
	private ImageView ivCarCircle;
	/** 提示进入查看 */
	private ImageView ivSearchReslutJinRu;
	/** Rl 布局 */
	private RelativeLayout rlResultCountMove;
	/** 数字按钮 */
	private Button btResultCount;
	/** 点长灰色 */
	private boolean isLongGray = false;
	/** 点长绿色 */
	private boolean isLongGreen = false;
	/** 移动的距离 */
	private int translateX = 0;

	public StretchView(Context context) {
		super(context);
		this.initView(context);
	}

	public StretchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	public StretchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	public void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this view makes the inflated views its children, which lets the
		// findViewById calls below find them.
		inflater.inflate(R.layout.include_advance_filte_result,
				this, true);
		// The slide distance comes from a dimension: slide-out animates rlResultCountMove from
		// -translateX to 0, and slide-back animates it from 0 to -translateX.
		translateX = getResources().getDimensionPixelSize(
				R.dimen.advanced_filte_activity_translateX);
		ivCarCircle = (ImageView) findViewById(R.id.ivCarCircle);
		ivSearchReslutJinRu = (ImageView) findViewById(R.id.ivSearchReslutJinRu);
		rlResultCountMove = (RelativeLayout) findViewById(R.id.rlResultCountMove);
		btResultCount = (Button) findViewById(R.id.btResultCount);
	}

	/**
	 * 灰色长条动画
	 * 
	 * @param btResultCount
	 * @param strResult
	 */
	protected void startLongAnimNoFind(Button btResultCount, String strResult) {
		ivCarCircle.setImageDrawable(getResources().getDrawable(R.drawable.tiaocheye_mg_car2));
		ivCarCircle.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_e1e1e1_circle));

		btResultCount.setVisibility(View.VISIBLE);
		btResultCount.setText(strResult);
		btResultCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_search_result_gray));
		btResultCount.setTextColor(getResources().getColor(R.color.search_result_text_no_result));

		AnimationUtils.startAnimTranslationX(rlResultCountMove, -translateX, 0);
		// The arrow appears and the flags are set only after 500 ms, so until then both flags keep
		// their earlier values.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ivSearchReslutJinRu.setVisibility(View.VISIBLE);
				isLongGray = true;
				isLongGreen = false;	
			}
		}, 500);
	}
	
	/**
	 * 开始绿色动画
	 * @param btResultCount
	 * @param noResult
	 */
	private void startLongAnimationFind(Button btResultCount, String noResult) {
		ivCarCircle.setImageDrawable(getResources().getDrawable(R.drawable.tiaocheye_mg_car1));
		ivCarCircle.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_ff5a37_big));

		btResultCount.setVisibility(View.VISIBLE);
		btResultCount.setText(noResult);
		btResultCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_ff5a37_big));
		btResultCount.setTextColor(getResources().getColor(R.color.white_ffffff));

		AnimationUtils.startAnimTranslationX(rlResultCountMove, -translateX, 0);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ivSearchReslutJinRu.setVisibility(View.VISIBLE);
				// Only this path sets the arrow image, to the white arrow.
				ivSearchReslutJinRu.setImageDrawable(getResources().getDrawable(R.drawable.search_result_arror_white));
				isLongGreen = true;
				isLongGray = false;	
			}
		}, 500);
	}

	/**
	 * 灰色长条到绿色长条动画
	 */
	private void startGrayLongToGreenLong(final Button btResultCount, final String resultText) {
		// A look switch takes about one second: 500 ms to slide back, then startLongAnimationFind
		// slides out again and shows the arrow after another 500 ms.
		ivSearchReslutJinRu.setVisibility(View.GONE);
		AnimationUtils.startAnimTranslationX(rlResultCountMove, 0, -translateX);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 恢复动画起始点
				btResultCount.setTextColor(getResources().getColor(R.color.white_ffffff));
				btResultCount.setVisibility(GONE);
				//有结果
				startLongAnimationFind(btResultCount, resultText);
			}
		}, 500);

	}

	/**
	 * 绿色长条到灰色长条动画
	 */
	private void startGreenLongToGrayLong(final Button btResultCount, final String noResultText) {
		ivSearchReslutJinRu.setVisibility(View.GONE);
		AnimationUtils.startAnimTranslationX(rlResultCountMove, 0, -translateX);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				btResultCount.setVisibility(View.GONE);
				startLongAnimNoFind(btResultCount, noResultText);
			}
		}, 500);

	}

	/**
	 * 恢复原样状态
	 * @param btResultCount
	 */
	private void startOrigin(Button btResultCount) {
		// Puts the bar back in its hidden state before a first slide-out.
		btResultCount.setTextColor(getResources().getColor(R.color.white_ffffff));
		btResultCount.setVisibility(View.GONE);
		ivSearchReslutJinRu.setVisibility(View.GONE);
	}
	
	/**
	 * 无结果
	 * @param noResult
	 */
	public void animNoResult(final String noResult) {
			// 操作的是绿色长条
			if (isLongGreen) {
				// The flags flip now, ahead of the delayed runnables, so another no-result call
				// during the transition takes the grey branch and changes nothing.
				this.startGreenLongToGrayLong(btResultCount,  noResult);
				isLongGreen = false;
				isLongGray = true;	
			} else if (isLongGray) {
				// The bar already shows no result: nothing is animated and the text is not
				// updated.
				isLongGray = true;
				isLongGreen = false;
			} else {
				// Neither flag is set, either on first display or within 500 ms of a first
				// slide-out, before its runnable has set the flags; in both cases the slide-out
				// starts over.
				this.startOrigin(btResultCount);
				//开始动画
				this.startLongAnimNoFind(btResultCount, noResult);
			}
	}

	/**
	 * 有结果
	 * @param result
	 */
	public void animFoundResult(final String result) {
			// 操作的是绿色长条
			if (isLongGreen) {
				isLongGreen = true;
				isLongGray = false;	
				// The bar already shows a result: only the count text changes, with no animation.
				btResultCount.setText(result);
			} else if (isLongGray) {
				// The flags flip at once, ahead of the one-second switch, so a further call made
				// during it only updates the text.
				this.startGrayLongToGreenLong(btResultCount, result);
				isLongGreen = true;
				isLongGray = false;	
			} else {
				this.startOrigin(btResultCount);
				//开始动画
				this.startLongAnimationFind(btResultCount, result);
			}
	}
}
