/*
 * Builds list popups anchored to views and shows them through two generic helpers that make every
 * window focusable and outside-touchable. showList places a string list directly above or below a
 * TextView and writes the chosen string into it. The two list-based showAsDropDown overloads cover
 * the screen below an anchor with a dark translucent backdrop and report the choice through
 * OnCallbackListener. The static popupWindow holds the window these list methods opened last, and
 * their click handlers dismiss whatever window that field holds when the click happens.
 */
package com.solrino.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.R;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
* @describe 弹出框工具类
**/
public class PopuWindowUtils {
	/**
	 * Set by showList and the list-based showAsDropDown overloads; item clicks in showList and the
	 * map overload set it to null after dismissing.
	 */
	private static PopupWindow popupWindow;
	
	
	
	/**
	 * Returns null without showing anything when objects is null or empty. location holds the
	 * anchor's top-left corner in window coordinates.
	 */
	public static PopupWindow showList(final Activity context,final TextView text,final String[] objects,final AdapterView.OnItemClickListener listener ){
        if (objects == null||objects.length==0) {
			return null;
		}
		final int[] location = new int[2];
		text.getLocationInWindow(location);
		// 1. 当前Window的上边框距离屏幕顶端的距离。
		Rect outRect = new Rect();// 保存
		final View decorView = context.getWindow().getDecorView();
		decorView.getWindowVisibleDisplayFrame(outRect);
		final int statusBarHeight = outRect.top;// 就是顶上的电池栏
		// margin is one percent of screen width, e.g. 10 px on a 1080 px screen; the window is
		// that much wider on each side of the anchor.
		final int margin = context.getResources().getDisplayMetrics().widthPixels/100;
		final int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		boolean showUp = true;
		// The list opens above when the anchor top is below the midpoint, e.g. screen 1920 and
		// text height 80 give a threshold of 1000, so an anchor top of 1200 opens upward.
		if (location[1]>(screenHeight+text.getHeight())/2) {
			showUp = true;
		}else {
			showUp = false;
		}
		final LinearLayout contentParent = new LinearLayout(context);
		final ListView listView = new ListView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Half a margin of space above and below the list inside its container.
		params.setMargins(0, margin/2, 0, margin/2);
		contentParent.addView(listView, params );
		listView.setBackgroundResource(R.drawable.white_ffffff_edge_gray_rect);
		listView.setHeaderDividersEnabled(true);
		listView.setFooterDividersEnabled(true);
		// An empty drawable as selector means pressed rows show no highlight.
		listView.setSelector(new ColorDrawable());
		listView.setDivider(context.getResources().getDrawable(R.drawable.dividerline_horizontal));
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The chosen string is written into the anchor before the caller's listener runs
				// with the same position.
				text.setText(objects[position]);
				if (listener!=null) {
					listener.onItemClick(parent, view, position, id);
				}
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		// Tapping the container outside the list dismisses without changing the text, and leaves
		// the field set.
		contentParent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				
			}
		});
		// Over-scroll mode only exists after FROYO; older versions get a zero fading edge instead.
		if (Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO) {
			listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		}else {
			listView.setFadingEdgeLength(0);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.popupwindow_list_item,objects);
		listView.setAdapter(adapter);
		int width = text.getWidth();
        if (showUp) {
        	contentParent.setGravity(Gravity.BOTTOM);
        	// Above: the window spans from the top of the visible frame down to the anchor top,
        	// and BOTTOM gravity pushes the list against the anchor; color 0 makes the background
        	// transparent.
        	popupWindow = showAtLocation(text, contentParent, width+2*margin, location[1]-statusBarHeight, Gravity.NO_GRAVITY, location[0]-margin, 0, -1,0);
        }else {
        	// Below: y starts at the anchor bottom, e.g. screen 1920, anchor top 400, height 80
        	// and margin 10 give y 480 and height 1430.
        	popupWindow = showAtLocation(text, contentParent, width+2*margin, screenHeight-location[1]-text.getHeight()-margin, Gravity.NO_GRAVITY, location[0]-margin, location[1]+text.getHeight(), -1,0);
        }
        return popupWindow;
        
        
	}
	
	/**
	 * Creates a focusable, outside-touchable window of the given size and shows it below anchor,
	 * shifted by x and y.
	 */
	public static PopupWindow showAsDropDown(View anchor, View contentView, int width, int height, int x,int y, int animStyle) {
		PopupWindow window = new PopupWindow(contentView, width, height);
		window.setBackgroundDrawable(new ColorDrawable());
		window.setFocusable(true);
		window.setAnimationStyle(animStyle);
		window.setOutsideTouchable(true);
		window.showAsDropDown(anchor, x, y);
		return window;
	}

	/**
	 * The anchor view itself becomes the window content and is also the view whose window it is
	 * shown on.
	 */
	public static PopupWindow showAtLocation(View anchor, int width,int height, int gravity, int x, int y, int animStyle, int color) {
		return showAtLocation(anchor, anchor, width, height, gravity, x, y, animStyle, color);
	}

	/**
	 * Shows the window on parent's window; with Gravity.NO_GRAVITY, x and y count from the
	 * top-left corner.
	 */
	public static PopupWindow showAtLocation(View parent, View contentView, int width, int height, int gravity, int x, int y, int animStyle, int color) {
		PopupWindow window = new PopupWindow(contentView, width, height);
		window.setBackgroundDrawable(new ColorDrawable(color));
		window.setFocusable(true);
		window.setAnimationStyle(animStyle);
		window.setOutsideTouchable(true);
		window.showAtLocation(parent, gravity, x, y);
		return window;
	}

	/**
	 * Item clicks dismiss and then pass adapter.getItem(position) to onCallback, which must not be
	 * null here, unlike in the map overload.
	 */
	public static PopupWindow showAsDropDown(final Context context, final View anchor, final BaseAdapter adapter, final OnCallbackListener onCallback) {
		LinearLayout contentParent=new LinearLayout(context);
		// 0x88000000 is a half-transparent black backdrop behind the list.
		contentParent.setBackgroundColor(0x88000000);
		ListView listView=new ListView(context);
		contentParent.addView(listView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		listView.setBackgroundResource(R.drawable.white_ffffff_edge_gray_rect);
		listView.setHeaderDividersEnabled(true);
		listView.setFooterDividersEnabled(true);
		// Pressed rows show a darker translucent black.
		listView.setSelector(new ColorDrawable(0xAA000000));
		listView.setDivider(context.getResources().getDrawable(R.drawable.dividerline_horizontal));
		listView.setVerticalScrollBarEnabled(false);
		listView.setAdapter(adapter);
		// An x of -anchor.getLeft() moves the window to the left edge of the anchor's parent.
		popupWindow = PopuWindowUtils.showAsDropDown(anchor, contentParent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, -anchor.getLeft(), 0, -1);
		contentParent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				onCallback.onCallback(adapter.getItem(position));
			}
		});
		
		return popupWindow;
	}
	
	
	/**
	 * Shows the keys of objects in insertion order; the map's values are never read. The row equal
	 * to oldKey gets a visible check image and the theme red text, and a tap passes the key string
	 * to onCallback, which may be null.
	 */
	public static PopupWindow showAsDropDown(final Context context, final View anchor, final LinkedHashMap<String, Object> objects,final Object oldKey,final OnCallbackListener onCallback) {
		LinearLayout contentParent=new LinearLayout(context);
		contentParent.setBackgroundColor(0x88000000);
		ListView listView=new ListView(context);
		contentParent.addView(listView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		listView.setBackgroundResource(R.drawable.white_ffffff_edge_gray_rect);
		listView.setHeaderDividersEnabled(true);
		listView.setFooterDividersEnabled(true);
		listView.setSelector(new ColorDrawable(0xAA000000));
		listView.setDivider(context.getResources().getDrawable(R.drawable.dividerline_horizontal));
		listView.setVerticalScrollBarEnabled(false);
		final ArrayList<String> datas = new ArrayList<String>(objects.keySet());
		listView.setAdapter(new BaseListAdapter<String>(datas, context) {
			@Override
			public int getResId() {
				return R.layout.popu_item_check;
			}
			@Override
			public void setView(EViewHolder holder, final int position, final String item, ViewGroup parent) {
				ImageView ivImg = (ImageView) holder.findViewById(R.id.ivImg);
				TextView tvName = (TextView) holder.findViewById(R.id.tvName);
				tvName.setText(item);
				if (oldKey!=null&&oldKey.equals(item)) {
					ivImg.setVisibility(View.VISIBLE);
					tvName.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
				}else {
					ivImg.setVisibility(View.GONE);
					tvName.setTextColor(mContext.getResources().getColor(R.color.black_595959_theme));
				}
				// The row's own click listener handles selection, set again on each bind so it
				// captures the current item.
				holder.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(onCallback!=null){
							onCallback.onCallback(item);
						}
						popupWindow.dismiss();
						popupWindow = null;
					}
				});
			}
		});
		contentParent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow = PopuWindowUtils.showAsDropDown(anchor, contentParent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, -anchor.getLeft(), 0, -1);
		return popupWindow;
	}
}
