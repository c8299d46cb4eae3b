/*
 * Shows one remote image in a TouchImageView stacked under a centered spinning progress bar, and
 * can paint colored markers onto it. Each constructor builds the child views through init, and the
 * two constructors that take no AttributeSet also set up the shared ImageLoader and the display
 * options. setUrl asks the loader for the image, and its listener callbacks switch view visibility
 * and scale type. When marker points exist, the loaded bitmap goes through mergeBitmap inside a
 * Runnable posted to handler, and handler's handleMessage then puts the marked copy into the view.
 */
package com.solrino.buyerphone.custom.touchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.util.ArithUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * title: UrlTouchImageView
 *        包含进度条的imageView，图片有默认路径
 */
public class UrlTouchImageView extends RelativeLayout {

	/**
	 * Process-wide loader instance; the constructors configure it with init(config) before setUrl
	 * uses it.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance(); // 图片加载类

	private DisplayImageOptions mOptions;

	public TouchImageView mImageView;

	protected ProgressBar mProgressBar;

	protected Context mContext;
	
	/**
	 * mergeBitmap reads each map by its "x" and "y" keys, and entry i is paired with mColors[i].
	 */
	protected List<Map<String, String>> mPoints; // 车辆图片标注点list
	
	protected String[] mColors; // 车辆图片标注点颜色0黄 1红
	
	/**
	 * When true, init builds the TouchImageView with the points and colors; the constructors
	 * without these arguments leave it false.
	 */
	protected boolean mIsReport3 = false;
	
	/**
	 * Stores the marker data before init runs, because init reads mIsReport3, mPoints and mColors
	 * to choose the TouchImageView constructor.
	 */
	public UrlTouchImageView(Context context, List<Map<String, String>> points,
			String[] colors, boolean isReport3) {
		super(context);
		mContext = context;
		mPoints = points;
		mColors = colors;
		mIsReport3 = isReport3;
		// Disk cache only, RGB_565 decoding and in-sample scaling; the car placeholder drawable
		// stands in for an empty URI or a failed load.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.ud_viewpager_car_img)
				.showImageOnFail(R.drawable.ud_viewpager_car_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();

		// Must run before setUrl, which relies on the configured loader.
		mImageLoader.init(config);
		init();
	}

	/**
	 * Sets only the context before building the views; mOptions stays unset and the loader is not
	 * configured here.
	 */
	public UrlTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public UrlTouchImageView(Context context) {
		super(context);
		mContext = context;
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.ud_viewpager_car_img)
				.showImageOnFail(R.drawable.ud_viewpager_car_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.build();

		mImageLoader.init(config);
		init();
	}

	public TouchImageView getImageView() {
		return mImageView;
	}

	/**
	 * Adds the image view first and the progress bar second, so the bar sits on top; the image
	 * starts with the placeholder drawable but hidden (GONE), leaving only the spinner until a
	 * load callback shows it.
	 */
	protected void init() {
		if (mIsReport3) {
			mImageView = new TouchImageView(mContext, mPoints, mColors, mIsReport3);
		} else {
			mImageView = new TouchImageView(mContext);
		}
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mImageView.setLayoutParams(params);
		mImageView.setImageResource(R.drawable.ud_viewpager_car_img);
		addView(mImageView);
		mImageView.setVisibility(View.GONE);
		mProgressBar = new ProgressBar(mContext, null,
				android.R.attr.progressBarStyleLarge);
		mProgressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progress_uxin));
		LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Centered and fixed at 50 by 50 pixels; the width and height assignments override the
		// MATCH_PARENT and WRAP_CONTENT given above.
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressParams.setMargins(30, 0, 30, 0);
		progressParams.height = 50;
		progressParams.width = 50;
		mProgressBar.setLayoutParams(progressParams);
		mProgressBar.setIndeterminate(true);
		mProgressBar.setMax(100);
		addView(mProgressBar);
	}

	/**
	 * description: 设置ImageView图片url
	 * 
	 * @param url 要设置的url
	 */
	public void setUrl(String url) {
		// Every callback except onLoadingStarted hides the progress bar; CENTER is used for
		// placeholder or failed states, and MATRIX only for a real bitmap.
		mImageLoader.displayImage(url, mImageView, mOptions,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						mImageView.setVisibility(View.VISIBLE);
						mImageView.setScaleType(ImageView.ScaleType.CENTER);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						mImageView.setScaleType(ImageView.ScaleType.CENTER);
						mProgressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							final Bitmap loadedImage) {
						// A null bitmap falls back to decoding the placeholder drawable directly.
						if (loadedImage == null) {
							mImageView.setScaleType(ImageView.ScaleType.CENTER);
							Bitmap bm = BitmapFactory.decodeResource(
									getResources(),
									R.drawable.ud_viewpager_car_img);
							mImageView.setImageBitmap(bm);
						} else {
							mImageView.setScaleType(ImageView.ScaleType.MATRIX);
							// With marker points the raw bitmap is not set here; the marked copy
							// arrives later through handler, while the progress bar is hidden
							// right away below.
							if (mPoints != null && mPoints.size() > 0) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										// 在原图上绘制标注点
										Bitmap markedBitmap = mergeBitmap(loadedImage);

										if (markedBitmap != null) { // 在handler中执行后续操作
											Message msg = handler.obtainMessage();
											msg.obj = markedBitmap;
											msg.sendToTarget();
										}
									}
								});
							} else {
								mImageView.setImageBitmap(loadedImage);
							}
						}
						mImageView.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						mImageView.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Receives the marked bitmap sent from the Runnable in setUrl; any exception from the cast or
	 * from setImageBitmap is swallowed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				mImageView.setImageBitmap((Bitmap) msg.obj);
			} catch (Exception e) {
			}
		}
	};


	/**
	 * description: 设置ImageView图片facade
	 * 
	 * @param scaleType 具体设置可参考下方法的API文档
	 */
	public void setScaleType(ImageView.ScaleType scaleType) {
		mImageView.setScaleType(scaleType);
	}
	
	/**
	 * Returns a same-size RGB_565 copy of bitmap with one marker drawn per point. If anything
	 * throws, it returns the original bitmap instead, for example on a missing "x" key, an
	 * unparsable number, or mColors being shorter than mPoints.
	 */
	private Bitmap mergeBitmap(Bitmap bitmap) {
		try {
			// 创建一个新的和SRC长度宽度一样的位图，这个位图就是最后要返回的结果
			Bitmap markedBitmap = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(markedBitmap);
			// 先绘制原图
			Rect baseRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			// Identical source and destination rects copy the original at 1:1 with no scaling.
			canvas.drawBitmap(bitmap, baseRect, baseRect, null);

			if (mPoints != null) {
				for (int i = 0; i < mPoints.size(); i++) {
					// 标注点的坐标
					int x = ArithUtil.mul(new BigDecimal(bitmap.getWidth()),
							new BigDecimal(mPoints.get(i).get("x"))).intValue();
					int y = ArithUtil
							.mul(new BigDecimal(bitmap.getHeight()),
									new BigDecimal(mPoints.get(i).get("y")))
							.intValue();

					// 按颜色选择标注点图片
					if (mColors[i].equals("1")) {
						Bitmap watermark = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.ud_gallery_point_red);
						canvas.drawBitmap(watermark, x - watermark.getWidth()
								/ 2, y - watermark.getHeight() / 2, null);
					} else if (mColors[i].equals("0")) {
						Bitmap watermark = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.ud_gallery_point_yellow);
						canvas.drawBitmap(watermark, x - watermark.getWidth()
								/ 2, y - watermark.getHeight() / 2, null);
					}
				}
			}
			return markedBitmap;
		} catch (Exception e) {
			return bitmap;
		}
	}
}
