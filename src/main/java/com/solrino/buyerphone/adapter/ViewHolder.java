/*
 * A generic row holder that inflates a layout once and tags the root view with itself, so a
 * recycled view returns the same holder. Child views are looked up by id on first use and cached
 * in a SparseArray. The usual order in getView is get, then the chained setters, then
 * getConvertView as the return value. Each setter goes through getView, so every id is searched
 * for at most once per row while a lookup finds it.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solrino.buyerphone.util.StringUtils;

public class ViewHolder {
	/**
	 * Child views keyed by id. A lookup that returns null is stored, but it is searched for again
	 * on the next call.
	 */
	private final SparseArray<View> mViews;
	private View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mPosition = position;
		mViews = new SparseArray<View>();
		// The view is inflated against the parent so its layout parameters apply, but it is not
		// attached; the list attaches the returned view itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * A non-null convertView must have been created by this class. Its tag is cast back to
	 * ViewHolder, layoutId is not checked against it, and it takes the new position.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
	 * the result is assigned.
	 */
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setTextColor(int viewId, int color) {
		TextView view = getView(viewId);
		view.setTextColor(color);
		return this;
	}

	/**
	 * The text is built by StringUtils from the string resource and the format arguments.
	 */
	public ViewHolder setTextDynamic(int viewId, int resId, Object[] args, Context context) {
		TextView view = getView(viewId);
		view.setText(StringUtils.dynamicSetTextTool(resId, args, context));
		return this;
	}

	/**
	 * 设置View的现实模式：
	 * 
	 * View.VISIBLE 显示View View.INVISIBLE 隐藏View,但占用空间 View.GONE 隐藏View,不占用空间
	 * 
	 * @param viewId
	 * @param visibility
	 */
	public void setVisible(int viewId, int visibility) {
		// Unlike the other setters, this one returns nothing, so it ends a chain of calls.
		View view = getView(viewId);
		view.setVisibility(visibility);
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	public ViewHolder setImageByUrl(int viewId, String url, DisplayImageOptions options, ImageLoader imageLoader,
			ImageLoadingListener listener) {
		ImageView view = getView(viewId);
		// Loading is asynchronous and handled by the image loader; the listener receives its
		// callbacks.
		imageLoader.displayImage(url, view, options, listener);
		return this;
	}

	/**
	 * This is the position from the latest get call, because a reused holder is updated there.
	 */
	public int getPosition() {
		return mPosition;
	}

}
