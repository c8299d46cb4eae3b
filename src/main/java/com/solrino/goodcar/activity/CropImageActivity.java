/*
 * Lets the user crop a local image whose file path arrives as the "url" extra, then writes the
 * cropped result back over that same file. The image is decoded at reduced size and rotated by the
 * angle ImageUtils reads from the file. It is then shown in a CropImageView sized to a square one
 * screen-width wide. Save returns RESULT_OK with the original intent so the caller can reload the
 * path.
 */
package com.solrino.goodcar.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.view.CropImageView;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.FileUtils;
import com.solrino.utils.ImageUtils;

import java.io.File;

public class CropImageActivity extends BaseActivity {

	@EOnClick
	@EViewById
	TextView btnCropSave, btnCropCancel;

	public File cacheDir;

	private CropImageView mCropImage;

	@Override
	public void afterInjectViews(Bundle inState) {
		mCropImage = (CropImageView) findViewById(R.id.cropImg);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth without allocating pixels, so the sample size can be
		// chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(getIntent().getStringExtra("url"), options);
		// Uses integer division: a 3000 px wide photo on a 1080 px screen gives 2 (half width and
		// height), and a photo narrower than the screen gives 0, which the decoder treats as 1.
		options.inSampleSize = options.outWidth
				/ DisplayUtils.getScreenWidth(CropImageActivity.this);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeFile(
				getIntent().getStringExtra("url"), options);
		int degree = ImageUtils.getBitmapRotate(getIntent().getStringExtra(
				"url"));
		bitmap = ImageUtils.rotateBitmap(bitmap, degree);

		BitmapDrawable droable = new BitmapDrawable(getResources(), bitmap);

		mCropImage.setDrawable(droable,
				DisplayUtils.getScreenWidth(CropImageActivity.this),
				DisplayUtils.getScreenWidth(CropImageActivity.this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCropSave:
			if (mCropImage == null) {
				this.onBackPressed();
				return;
			}
			// The cropped bitmap is written to the same path the image was read from, so the
			// source file is replaced before RESULT_OK is set.
			FileUtils.writeFile(
					ImageUtils.getSmallBitmap(mCropImage.getCropImage(), 50),
					getIntent().getStringExtra("url"), false);
			setResult(RESULT_OK, getIntent());
			this.onBackPressed();
			break;
		case R.id.btnCropCancel:
			this.onBackPressed();
			break;

		default:
			break;
		}
	}
	
	@Override
	public int getResId() {
		return R.layout.activity_cropimage;
	}

}
