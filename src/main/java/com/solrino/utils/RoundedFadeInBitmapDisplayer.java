/*
 * Shows a bitmap loaded by Universal Image Loader in an ImageView, then fades the view in if the
 * load source is one enabled for animation. When cornerRadius is positive, display wraps the
 * bitmap in a RoundedDrawable, which clips it to rounded corners inside an optional colored
 * margin; otherwise the bitmap is set directly. RoundedDrawable recomputes its drawing rectangle
 * and shader scaling whenever its bounds change, and the static animate method runs the fade.
 */
package com.solrino.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedFadeInBitmapDisplayer implements BitmapDisplayer {

	protected final int cornerRadius;
	protected final int margin;

	private final int                  marginColor;
	private final int                  durationMillis;
	private final boolean              animateFromNetwork;
	private final boolean              animateFromDisk;
	private final boolean              animateFromMemory;
	
	/**
	 * Uses no margin and marginColor 0, which is fully transparent, and animates loads from the
	 * network, the disk cache and the memory cache alike.
	 */
	public RoundedFadeInBitmapDisplayer(int cornerRadius, int durationMillis) {
		this(cornerRadius, 0, 0, durationMillis, true, true, true);
	}

	public RoundedFadeInBitmapDisplayer(int cornerRadius, int margin, int marginColor, int durationMillis, boolean animateFromNetwork, boolean animateFromDisk, boolean animateFromMemory) {
		this.cornerRadius 		= cornerRadius;
		this.margin 			= margin;
		this.marginColor		= marginColor;
		this.durationMillis 	= durationMillis;
		this.animateFromNetwork = animateFromNetwork;
		this.animateFromDisk 	= animateFromDisk;
		this.animateFromMemory 	= animateFromMemory;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		// A radius of zero or below skips the rounded drawable, so margin and marginColor then
		// have no effect.
		if(cornerRadius > 0){
			imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin, marginColor));
		} else {
			imageAware.setImageBitmap(bitmap);
		}

		// The fade runs only when the flag matching loadedFrom is set; for example, with
		// animateFromMemory false, a memory-cache hit appears at once.
		if ((animateFromNetwork && loadedFrom == LoadedFrom.NETWORK) ||
				(animateFromDisk && loadedFrom == LoadedFrom.DISC_CACHE) ||
				(animateFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
			animate(imageAware.getWrappedView(), durationMillis);
		}
	}

	public static class RoundedDrawable extends Drawable {

		protected final float    cornerRadius;
		protected final int      margin;
		private final int        marginColor;

		protected final RectF mRect = new RectF();
		protected final RectF mBitmapRect;
		protected final BitmapShader bitmapShader;
		protected final Paint paint;

		public RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin, int marginColor) {

			this.cornerRadius = cornerRadius;
			this.margin 	  = margin;
			this.marginColor  = marginColor;

			bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// The source rectangle trims margin pixels from each bitmap edge, so a 200x200 bitmap
			// with margin 4 maps only its area (4,4)-(196,196).
			mBitmapRect = new RectF (margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);

			paint = new Paint();
			paint.setAntiAlias(true);
		}

		@Override
		protected void onBoundsChange(Rect bounds)
		{
			super.onBoundsChange(bounds);
			// Inset by margin on every side: bounds of 100x80 with margin 4 give mRect
			// (4,4)-(96,76).
			mRect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);

			// Resize the original bitmap to fit the new bound
			Matrix shaderMatrix = new Matrix();
			// FILL stretches each axis separately, so the bitmap's aspect ratio is not kept when
			// it differs from mRect's.
			shaderMatrix.setRectToRect(mBitmapRect, mRect, Matrix.ScaleToFit.FILL);
			bitmapShader.setLocalMatrix(shaderMatrix);
		}

		@Override
		public void draw(Canvas canvas) {

			// The shader is cleared so the oval is filled with marginColor alone; mRect.right +
			// margin and mRect.bottom + margin equal the bounds' width and height, so the oval
			// spans the whole bounds.
			paint.setShader(null);
			paint.setColor(marginColor);
			canvas.drawOval(new RectF(0, 0, mRect.right + margin, mRect.bottom + margin), paint);

			float radiusX = mRect.width() 	/ 2f;
			float radiusY = mRect.height() 	/ 2f;

			paint.setShader(bitmapShader);
			// Each corner radius is capped at half of mRect's side: with mRect 92x72 and
			// cornerRadius 50, the radii become 46 and 36, which turns the image into an ellipse.
			canvas.drawRoundRect(mRect, cornerRadius < radiusX ? cornerRadius : radiusX, cornerRadius < radiusY ? cornerRadius : radiusY, paint);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// Translucent because the pixels outside the drawn shapes stay transparent.
			return PixelFormat.TRANSLUCENT;
		}

	}

	/**
	 * A null view is ignored; otherwise alpha goes from 0 to 1 over durationMillis, easing in and
	 * out.
	 */
	public static void animate(View imageView, int durationMillis) {
		if (imageView != null) {
			AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
			fadeImage.setDuration(durationMillis);
			fadeImage.setInterpolator(new AccelerateDecelerateInterpolator());
			imageView.startAnimation(fadeImage);
		}
	}

}
