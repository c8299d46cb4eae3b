/*
 * Drives a photo page's camera. A SurfaceHolder callback opens the camera when the surface is
 * created, picks the picture size nearest a target, starts the preview, and releases everything
 * when the surface is destroyed. A separate orientation listener keeps the last device angle and
 * turns it into the rotation a photo needs. The caller keeps both returned objects. getCamera() is
 * null until the surface exists and opening succeeds.
 */
package com.solrino.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
* @describe 拍照页的相机：预览（SurfaceView）和手机朝向
**/
public class CameraHelper {

	/**
	 * 在 surfaceView 上预览相机；照片尺寸取最接近 pictureSize 的
	 */
	public SurfaceCallbackSimple initCamera(Activity activity, SurfaceView surfaceView, Point pictureSize) {
		// The camera is not opened here; that waits for surfaceCreated, so getCamera() returns
		// null until then.
		SurfaceCallbackSimple callback = new SurfaceCallbackSimple(pictureSize);
		surfaceView.getHolder().addCallback(callback);
		return callback;
	}

	/**
	 * 开始监听手机朝向
	 */
	public OrientationSensorListener initOrientation(Activity activity) {
		OrientationSensorListener listener = new OrientationSensorListener(activity);
		// Enabled only if the sensor can report orientation. Otherwise mOrientation stays 0 and
		// getDegree() returns 90.
		if (listener.canDetectOrientation()) {
			listener.enable();
		}
		return listener;
	}

	/**
	 * 手机朝向；页面为横屏
	 */
	public static class OrientationSensorListener extends OrientationEventListener {
		private int mOrientation;

		public OrientationSensorListener(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			// ORIENTATION_UNKNOWN (the phone lying flat) is ignored, so the last known angle is
			// kept.
			if (orientation != ORIENTATION_UNKNOWN) {
				mOrientation = orientation;
			}
		}

		/**
		 * 照片需要旋转的角度（0、90、180、270）：横屏正握为 0，倒握为 180
		 */
		public int getDegree() {
			// Rounds to the nearest multiple of 90, then adds 90. Examples: a reading of 270 gives
			// (315/90 = 3) * 90 + 90 = 360 % 360 = 0. A reading of 90 gives 90 + 90 = 180. A
			// reading of 350 gives 360 + 90 = 450 % 360 = 90.
			return ((mOrientation + 45) / 90 * 90 + 90) % 360;
		}
	}

	/**
	 * surface 建好时打开相机并预览，销毁时释放相机
	 */
	public static class SurfaceCallbackSimple implements SurfaceHolder.Callback {
		private final Point mPictureSize;
		private Camera mCamera;
		/**
		 * Set true only after the preview starts; release() clears it.
		 */
		private boolean mCamerable;

		public SurfaceCallbackSimple(Point pictureSize) {
			mPictureSize = pictureSize;
		}

		public Camera getCamera() {
			return mCamera;
		}

		/**
		 * 相机已打开并可以预览
		 */
		public boolean isCamerable() {
			return mCamerable;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				// Camera.open() opens the first back-facing camera and returns null when there is
				// none. In that case mCamerable stays false.
				mCamera = Camera.open();
				if (mCamera == null) {
					return;
				}
				Camera.Parameters parameters = mCamera.getParameters();
				// closest returns null when there is no target size or no size list, and the
				// camera's default size is kept.
				Camera.Size size = closest(parameters.getSupportedPictureSizes());
				if (size != null) {
					parameters.setPictureSize(size.width, size.height);
				}
				mCamera.setParameters(parameters);
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
				mCamerable = true;
			} catch (Exception e) {
				LogUtils.e(e);
				release();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Frees the camera when the surface goes away. A later surfaceCreated opens it again.
			release();
		}

		/**
		 * mCamera is set to null, so a second call does nothing beyond clearing the flag.
		 */
		private void release() {
			mCamerable = false;
			if (mCamera != null) {
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
		}

		private Camera.Size closest(List<Camera.Size> sizes) {
			Camera.Size best = null;
			if (sizes == null || mPictureSize == null) {
				return null;
			}
			for (Camera.Size size : sizes) {
				// Compares pixel area only, not aspect ratio, and the first size always starts as
				// best. Example: for a target of 1600x1200 (1,920,000), 1920x1080 differs by
				// 153,600 and 1280x960 by 691,200, so 1920x1080 wins. Ties keep the earlier size.
				if (best == null || Math.abs(size.width * size.height - mPictureSize.x * mPictureSize.y)
						< Math.abs(best.width * best.height - mPictureSize.x * mPictureSize.y)) {
					best = size;
				}
			}
			return best;
		}
	}
}
