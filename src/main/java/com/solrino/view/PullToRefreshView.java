package com.solrino.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
* @describe 下拉刷新、上拉加载的容器：内容（列表或 ScrollView）在布局中写在它里面，
* 头部和底部由它自己加上。到顶后下拉、到底后上拉，拉够头部（底部）的高度松手即刷新，
* 刷新完调用 onHeaderRefreshComplete() / onFooterRefreshComplete() 收回。
**/
public class PullToRefreshView extends android.widget.LinearLayout {

	/** setFreshable：都不能拉 */
	public static final int FRESH_NONE = 0;
	/** setFreshable：只能下拉 */
	public static final int FRESH_HEADER = 1;
	/** setFreshable：只能上拉 */
	public static final int FRESH_FOOTER = 2;
	/** setFreshable：都能拉（默认） */
	public static final int FRESH_BOTH = FRESH_HEADER | FRESH_FOOTER;

	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	private static final int PULL_UP = 0;
	private static final int PULL_DOWN = 1;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private View mHeaderView;
	private View mFooterView;
	private AdapterView<?> mAdapterView;
	private ScrollView mScrollView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private ImageView mHeaderImageView;
	private ImageView mFooterImageView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private TextView mHeaderUpdateTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	private int mPullState;
	private int mLastMotionY;
	private int mFreshable = FRESH_BOTH;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdateTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		mHeaderViewHeight = measureHeight(mHeaderView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, 0, params);

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) child;
			} else if (child instanceof ScrollView) {
				mScrollView = (ScrollView) child;
			}
		}

		mFooterView = inflater.inflate(R.layout.refresh_footer, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterViewHeight = measureHeight(mFooterView);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
	}

	private static int measureHeight(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isRefreshViewScroll(y - mLastMotionY)) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			mLastMotionY = y;
			if (mPullState == PULL_DOWN && mHeaderState != REFRESHING) {
				int top = changeHeaderTopMargin(deltaY);
				setHeaderState(top >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
			} else if (mPullState == PULL_UP && mFooterState != REFRESHING) {
				int top = changeHeaderTopMargin(deltaY);
				setFooterState(Math.abs(top) >= mHeaderViewHeight + mFooterViewHeight ? RELEASE_TO_REFRESH
						: PULL_TO_REFRESH);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPullState == PULL_DOWN && mHeaderState != REFRESHING) {
				if (mHeaderState == RELEASE_TO_REFRESH) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP && mFooterState != REFRESHING) {
				if (mFooterState == RELEASE_TO_REFRESH) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/**
	 * 是否由本控件处理这次拉动：内容到顶时下拉，到底时上拉
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING || Math.abs(deltaY) < 5) {
			return false;
		}
		if (deltaY > 0 && (mFreshable & FRESH_HEADER) != 0 && isContentAtTop()) {
			mPullState = PULL_DOWN;
			return true;
		}
		if (deltaY < 0 && (mFreshable & FRESH_FOOTER) != 0 && isContentAtBottom()) {
			mPullState = PULL_UP;
			return true;
		}
		return false;
	}

	private boolean isContentAtTop() {
		if (mAdapterView != null) {
			View first = mAdapterView.getChildAt(0);
			return first == null || (mAdapterView.getFirstVisiblePosition() == 0
					&& first.getTop() >= mAdapterView.getPaddingTop());
		}
		return mScrollView != null && mScrollView.getScrollY() == 0;
	}

	private boolean isContentAtBottom() {
		if (mAdapterView != null) {
			View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
			return last == null || (mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
					&& last.getBottom() <= mAdapterView.getHeight());
		}
		if (mScrollView != null) {
			View child = mScrollView.getChildAt(0);
			return child == null || child.getMeasuredHeight() <= mScrollView.getHeight() + mScrollView.getScrollY();
		}
		return false;
	}

	/**
	 * 拉动的距离减半后加到头部的上边距
	 */
	private int changeHeaderTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		float newTop = params.topMargin + deltaY * 0.5f;
		// 下拉时头部不会被推到初始位置以上，上拉时不会被拉到初始位置以下
		if (mPullState == PULL_DOWN) {
			newTop = Math.max(newTop, -mHeaderViewHeight);
		} else {
			newTop = Math.min(newTop, -mHeaderViewHeight);
		}
		setHeaderTopMargin((int) newTop);
		return (int) newTop;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
		invalidate();
	}

	private void setHeaderState(int state) {
		if (mHeaderState == state) {
			return;
		}
		mHeaderState = state;
		mHeaderImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		mHeaderTextView.setText(state == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_release_label
				: R.string.pull_to_refresh_pull_label);
	}

	private void setFooterState(int state) {
		if (mFooterState == state) {
			return;
		}
		mFooterState = state;
		mFooterImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		mFooterTextView.setText(state == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_footer_release_label
				: R.string.pull_to_refresh_footer_pull_label);
	}

	/**
	 * 头部刷新中：头部全部显示，调用头部的监听
	 */
	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		setHeaderTopMargin(0);
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	/**
	 * 底部加载中：底部全部显示，调用底部的监听
	 */
	private void footerRefreshing() {
		mFooterState = REFRESHING;
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * 头部刷新完成：收回头部，记下更新时间
	 */
	public void onHeaderRefreshComplete() {
		if (mHeaderState == REFRESHING) {
			mHeaderUpdateTextView.setText(getContext().getString(R.string.pulltorefreshview_update)
					+ new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
		}
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderState = -1;
		setHeaderState(PULL_TO_REFRESH);
	}

	/**
	 * 底部加载完成：收回底部
	 */
	public void onFooterRefreshComplete() {
		if (mFooterState == REFRESHING) {
			setHeaderTopMargin(-mHeaderViewHeight);
		}
		mFooterImageView.setVisibility(View.VISIBLE);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterState = -1;
		setFooterState(PULL_TO_REFRESH);
	}

	/**
	 * 能否拉动刷新：FRESH_NONE、FRESH_HEADER、FRESH_FOOTER 或 FRESH_BOTH
	 */
	public void setFreshable(int freshable) {
		mFreshable = freshable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}
}
