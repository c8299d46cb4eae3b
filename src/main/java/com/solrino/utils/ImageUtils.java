/*
 * Photo helpers. Camera and gallery intents use fixed request codes that the activity matches in
 * onActivityResult. Size and EXIF rotation are read without decoding pixels. Other helpers rotate
 * a bitmap, crop camera data to a viewfinder, scale a bitmap toward a size budget, and turn a
 * resource into a bitmap.
 */
package com.solrino.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
* @describe 图片的工具类：拍照、相册、解码、旋转、压缩
**/
public class ImageUtils {

	/** 拍照的请求码 */
	public static final int REQUEST_CAMERA = 16;
	/** 相册的请求码 */
	public static final int REQUEST_GALLERY = 32;

	/**
	 * 拍照，照片写到 output；结果以请求码 16 回到 activity
	 */
	public static void takePictureCamera(Activity activity, Uri output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the photo is written to the given Uri, and the result comes back to
		// onActivityResult with REQUEST_CAMERA.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * 从相册选图；结果以请求码 32 回到 activity
	 */
	public static void takePictureGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * 图片文件的宽高（不解码像素）
	 */
	public static Point getBitmapSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds, decodeFile allocates no pixels and only fills outWidth and
		// outHeight, which are -1 if the file cannot be decoded.
		BitmapFactory.decodeFile(path, options);
		return new Point(options.outWidth, options.outHeight);
	}

	/**
	 * 图片文件 EXIF 中记录的旋转角度
	 */
	public static int getBitmapRotate(String path) {
		try {
			// Any orientation other than the three rotations, including mirrored ones, maps to 0.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			LogUtils.e(e);
			return 0;
		}
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		// Null or a multiple of 360 returns the same object. Otherwise a new bitmap is made and
		// the original is left as it is.
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 解码照片数据，裁出取景框内的部分：margins 为框外四边的宽度，照片先缩放到
	 * 框的尺寸 size 加上四边，再去掉四边，结果的尺寸为 size
	 */
	public static Bitmap byte2Bitmap(byte[] data, Point size, Rect margins) {
		int left = Math.max(0, margins.left);
		int top = Math.max(0, margins.top);
		// Negative margins count as 0. Example: size 600x400 with margins left 50, top 100, right
		// 50, bottom 100 scales the photo to 700x600, then crops 600x400 starting at (50, 100).
		int width = size.x + left + Math.max(0, margins.right);
		int height = size.y + top + Math.max(0, margins.bottom);
		Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
		Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
		return Bitmap.createBitmap(scaled, left, top, size.x, size.y);
	}

	/**
	 * 缩小图片，使其 JPEG 大小约在 maxKB 以内；本来够小时原样返回
	 */
	public static Bitmap getSmallBitmap(Bitmap bitmap, int maxKB) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		// Ratio of the quality-100 JPEG size to the budget. Scaling each side by sqrt(ratio)
		// scales the pixel count by the ratio. Example: 800 KB against 200 KB gives ratio 4 and
		// scale 2, so 2000x1000 becomes 1000x500. JPEG size only roughly follows pixel count, so
		// the result is approximate.
		double ratio = out.size() / (maxKB * 1024d);
		if (ratio <= 1) {
			return bitmap;
		}
		double scale = Math.sqrt(ratio);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / scale)),
				Math.max(1, (int) (bitmap.getHeight() / scale)), true);
	}

	/**
	 * 资源图片转 Bitmap；非位图资源（形状等）画到同尺寸的 Bitmap 上
	 */
	public static Bitmap res2Bitmap(Context context, int resId) {
		// decodeResource returns null for non-bitmap drawables such as shapes, which are then
		// drawn below.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		if (bitmap != null) {
			return bitmap;
		}
		Drawable drawable = context.getResources().getDrawable(resId);
		// A drawable without an intrinsic size reports -1; the size is clamped to 1 pixel.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
