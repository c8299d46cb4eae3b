package com.solrino.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
* @describe 绕 X、Y 或 Z 轴的旋转动画；轴心的取值方式同 android.view.animation.RotateAnimation
**/
public class RotateAnimation extends Animation {

	/**
	 * 旋转轴：X、Y 为立体翻转，Z 为平面旋转
	 */
	public enum Mode {
		X, Y, Z
	}

	private final float mFromDegrees;
	private final float mToDegrees;
	private final int mPivotXType;
	private final float mPivotXValue;
	private final int mPivotYType;
	private final float mPivotYValue;
	private final Mode mMode;
	private float mPivotX;
	private float mPivotY;
	private final Camera mCamera = new Camera();

	public RotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType,
			float pivotYValue, Mode mode) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mPivotXType = pivotXType;
		mPivotXValue = pivotXValue;
		mPivotYType = pivotYType;
		mPivotYValue = pivotYValue;
		mMode = mode;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mPivotX = resolveSize(mPivotXType, mPivotXValue, width, parentWidth);
		mPivotY = resolveSize(mPivotYType, mPivotYValue, height, parentHeight);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		if (mMode == Mode.X || mMode == Mode.Y) {
			mCamera.save();
			if (mMode == Mode.X) {
				mCamera.rotateX(degrees);
			} else {
				mCamera.rotateY(degrees);
			}
			mCamera.getMatrix(matrix);
			mCamera.restore();
			matrix.preTranslate(-mPivotX, -mPivotY);
			matrix.postTranslate(mPivotX, mPivotY);
		} else {
			matrix.setRotate(degrees, mPivotX, mPivotY);
		}
	}
}
