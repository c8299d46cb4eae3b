/*
 * Lays out an image of w×h pixels and, for each damage point in a RespReport3PicsInfo, places a
 * RippleLayout at the point's relative coordinates with a one-line text label beside it. init
 * clears all children and adds the image first, so the markers sit above it. It then loads the
 * picture through the image loader and builds one marker and one label per point. mLayout and
 * mLlList hold the markers and labels at matching indexes, which hideText and showText walk
 * together. onDestory stops every ripple, clears images and backgrounds, and drops the lists.
 */
package com.solrino.buyerphone.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;
import com.solrino.buyerphone.util.AppUtil;
import com.solrino.buyerphone.util.ArithUtil;
import com.solrino.buyerphone.util.DensityUtil;
import com.solrino.buyerphone.util.ImageUtil;
import com.solrino.buyerphone.util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 该viewgroup获取到后台落下来的所有损伤点数据，根据组数来这多个类rippleLayout
 * 同时出现/消影现象来实现图片中的效果
 * 
 */
public class RippleRelativeLayout extends RelativeLayout {
	/**
	 * Appended only together with mLlList, at the end of a point that built without error, so both
	 * lists keep the same size.
	 */
	private List<RippleLayout> mLayout = new ArrayList<RippleLayout>();
	private List<LinearLayout> mLlList = new ArrayList<LinearLayout>();
	private ImageView mIvImage;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public RippleRelativeLayout(Context context) {
		super(context);
	}

	public RippleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RippleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 初始化图片组件
	 * 
	 * @param context
	 * @param resid
	 */
	public void initDisplayImageOptions(Context context, int resid) {
		// Takes the shared loader instance, configures it, and builds options in which resid is
		// shown for empty or failing URIs.
		mImageLoader = ImageLoader.getInstance();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(720, 1080)// 缓存到内存时的图片大小
				.threadPoolSize(3)// 设置线程池的线程数量
				.threadPriority(Thread.NORM_PRIORITY - 2)// 设置线程的优先级
				.denyCacheImageMultipleSizesInMemory().memoryCacheSize(2 * 1024 * 1024)// 内存缓存大小
				.discCacheSize(50 * 1024 * 1024)// 磁盘缓存大小
				.discCacheFileCount(100).build();// 磁盘缓存文件最大数量
		mImageLoader.init(config);
		// 加载默认属性图片
		mOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false)// 是否加载到内存
				.cacheOnDisc(true)// 是否加载到sd卡
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 显示低分辨率
				.showImageForEmptyUri(resid).showImageOnFail(resid).build();
	}

	public void displayImage(String uri) {
		// Null or empty URIs are ignored, keeping the current image. Requires init to have created
		// mIvImage and set the loader.
		if (uri == null || uri.length() == 0) {
			return;
		}
		mImageLoader.displayImage(uri, mIvImage, mOptions);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param picsInfo
	 * @param w
	 * @param h
	 * @param isVideo
	 * @param resid
	 */
	public void init(Context context, RespReport3PicsInfo picsInfo, int w, int h, boolean isVideo, int resid, ImageLoader ImageLoader, DisplayImageOptions DisplayImageOptions) {
		mImageLoader = ImageLoader;
		mOptions = DisplayImageOptions;
		// Each call rebuilds the view from scratch, so earlier markers and labels are removed and
		// forgotten.
		this.removeAllViews();
		mLayout.clear();
		mLlList.clear();
		mIvImage = new ImageView(context);
		mIvImage.setScaleType(ImageView.ScaleType.FIT_XY);
		mIvImage.setImageBitmap(ImageUtil.readBitmap(context, resid)); // 设置初始默认图片
		LayoutParams params = new LayoutParams(w, h);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(mIvImage, params);
		// Runs after the parameters were stored, so mImageLoader and mOptions end up as the ones
		// built there, not the ones passed in.
		initDisplayImageOptions(context, resid);
		if (picsInfo == null) {
			Logger.e("", "================picsInfo = null!!!");
			return;
		}
		Logger.e("", picsInfo.toString());
		mImageLoader.displayImage(picsInfo.getFileName(), mIvImage, mOptions);
		List<Map<String, String>> pointLists = picsInfo.getPointList();
		String[] pointDes = picsInfo.getPicDesList();
		String[] tag = picsInfo.getTagList();
		String[] color = picsInfo.getColorList();
		// If any of the four arrays is missing, only the image is shown. Shorter tag, color or
		// description arrays are handled per index below.
		if (pointLists == null || pointDes == null || tag == null || color == null) {
			Logger.e("", "==============没有发现损伤点位数据");
			return;
		}
		int textHeight = DensityUtil.dip2px(context, 15);
		for (int i = 0; i < pointLists.size(); i++) {
			try {
				// x and y are fractions of the image size, given as strings; e.g. w=720 and x
				// "0.5" give 360. A missing or non-numeric value throws, and the catch below skips
				// that point.
				int centerX = ArithUtil.mul(new BigDecimal(w), new BigDecimal(pointLists.get(i).get("x"))).intValue();
				int centerY = ArithUtil.mul(new BigDecimal(h), new BigDecimal(pointLists.get(i).get("y"))).intValue();
				LinearLayout ll = new LinearLayout(context);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				int red = R.drawable.ud_ripple_red;
				// Color "1" selects the red center image; any other value, or no entry, gives
				// yellow.
				if (i >= color.length || !color[i].equals("1")) {// 如果数组没有对应的下标数据，默认取黄色
					red = R.drawable.ud_ripple_yellow;
				}
				int defcolor = RippleLayout.RIPPLE_DEFAULT_COLOR;
				int tagBg = R.drawable.ud_ripple_tag_right_9;
				if (i < tag.length && tag[i].equals("R")) {
					tagBg = R.drawable.ud_ripple_tag_left_9;
				}
				// Ripple circles use the default black paint; only the center drawable differs by
				// color.
				RippleLayout rl = new RippleLayout(context, red, defcolor);
				int rl_side = rl.getRippleSide();
				LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				// Turns the point into the top-left corner of the ripple square; with side 51, 360
				// becomes 335.
				centerX = centerX - rl_side / 2;
				centerY = centerY - rl_side / 2;
				// For the example point without "R", the shift turns 335 into 343.
				if (i < tag.length && tag[i].equals("R")) {
					// 右边需要svg中心点向左移动8,高度不变
					centerX = centerX - 8;
				} else {
					// 左边需要svg中心点向右移动8,高度不变
					centerX = centerX + 8;
				}
				// The right and bottom margins pin the wrap-content marker inside the w×h box;
				// with w=720, side 51 and left 343, the right margin is 326.
				int rm = w - rl_side - centerX;
				int bm = h - rl_side - centerY;
				layoutParams.setMargins(centerX, centerY, rm, bm);
				this.addView(rl, layoutParams);
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setBackgroundResource(tagBg);
				String label = "后台数据异常";
				if (i < pointDes.length) {
					label = pointDes[i];
				}
				tv.setText(label);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ripple_text_size));
				tv.setTextColor(Color.WHITE);
				tv.setSingleLine();
				tv.setEllipsize(TextUtils.TruncateAt.END);
				// A full-width row two text heights tall, centered vertically on centerY, which at
				// this point is the top edge of the ripple square.
				LayoutParams txtlp = new LayoutParams(LayoutParams.MATCH_PARENT,
						textHeight * 2);
				txtlp.topMargin = centerY - textHeight;
				txtlp.bottomMargin = h - centerY - textHeight;
				// leftlen starts a left-side label a quarter side past the square's left edge.
				// rightlen, measured from the right, ends an "R" label a quarter side before that
				// edge.
				int leftlen = rl_side / 4 + centerX;
				int rightlen = w - centerX + rl_side / 4;
				if (i < tag.length && tag[i].equals("R")) {
					ll.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					txtlp.rightMargin = rightlen + 4;// 右边ll 从右侧产生
					txtlp.leftMargin = 4;
				} else {
					ll.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					txtlp.leftMargin = leftlen + 4;
					txtlp.rightMargin = 4;
				}
				ll.addView(tv);
				this.addView(ll, txtlp);
				// Ripples animate at once only for video; otherwise their views stay invisible
				// until started.
				if (isVideo) {
					rl.startRippleAnimation();
				}
				mLayout.add(rl);
				mLlList.add(ll);
			} catch (Exception e) {
				continue;
			}
		}
		Logger.e("", "==============mLayout.size=" + mLayout.size() + ",mLlList.size=" + mLlList.size());
	}

	public void hideText() {
		Logger.e("", "============mLayout.size=" + mLayout.size());
		for (int i = 0; i < mLayout.size(); i++) {
			mLayout.get(i).setVisibility(View.INVISIBLE);
			// Uses the same index on both lists, relying on them being the same size.
			mLlList.get(i).setVisibility(View.INVISIBLE);
		}
	}

	public void showText() {
		for (int i = 0; i < mLayout.size(); i++) {
			mLayout.get(i).setVisibility(View.VISIBLE);
			mLlList.get(i).setVisibility(View.VISIBLE);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onDestory() {
		if (mIvImage != null) {
			mIvImage.setImageDrawable(null);
		}
		try {
			// setBackground exists from API 16; older versions use setBackgroundDrawable.
			if (AppUtil.getSystemVersionCode() >= 16) {
				mIvImage.setBackground(null);
			} else {
				mIvImage.setBackgroundDrawable(null);
			}
		} catch (Exception e) {
			if (mIvImage != null) {
				mIvImage.setBackgroundDrawable(null);
			}
		}
		if (mLlList != null) {
			for (LinearLayout ll : mLlList) {
				try {
					if (AppUtil.getSystemVersionCode() >= 16) {
						ll.setBackground(null);
					} else {
						ll.setBackgroundDrawable(null);
					}
				} catch (Exception e) {
					ll.setBackgroundDrawable(null);
				}
				ll.removeAllViews();
			}
			mLlList.clear();
			mLlList = null;
		}
		if (mLayout != null) {
			for (RippleLayout rl : mLayout) {
				// Ends each infinite ripple so its animators stop updating views.
				rl.stopRippleAnimation();
			}
			mLayout.clear();
			mLayout = null;
		}
		this.removeAllViews();
		// Asks the runtime to collect the dropped bitmaps and views; the request is only a hint.
		Runtime.getRuntime().gc();
	}
}
