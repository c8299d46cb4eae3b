/*
 * Shows a swipeable pager of images whose paths arrive in the "path" intent extra. It lets the
 * user save the displayed bitmap as a JPEG under a DCIM subfolder and, when the "show" extra is
 * true, replace the current image by camera or gallery. The items array is shared state: the pager
 * adapter reads it, the two saveFile overloads and the result handlers write into it, and finish()
 * returns it with the current index as RESULT_OK. Gallery and camera results end this screen right
 * after the array is updated.
 */
package com.solrino.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.base.BaseActivity;
import com.solrino.base.K;
import com.solrino.gallerywidget.BasePagerAdapter;
import com.solrino.gallerywidget.GalleryViewPager;
import com.solrino.gallerywidget.UrlPagerAdapter;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.FileUtils;
import com.solrino.utils.ImageUtils;
import com.solrino.utils.Prompt;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import uxin.evaluate.R;

public class BigImageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The directory path ends with a slash so a bare file name can be appended to it directly in
	 * saveFile.
	 */
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory()
	+ "/DCIM/uxin/";
	private UrlPagerAdapter pagerAdapter;
	private GalleryViewPager view_pager;
	private ImageView ivVehicleGallery;
	private TextView tag;
	private Button btReTake;
	private String[] items;
	/**
	 * Enables both the retake button and the automatic jump to the camera when an empty page is
	 * shown.
	 */
	private boolean show;
	@Override
	public void injectViews() {

		tag = (TextView) findViewById(R.id.tag);
		btReTake = (Button) findViewById(R.id.btReTake);
		ivVehicleGallery = (ImageView) findViewById(R.id.ivVehicleGallery);
		view_pager = (GalleryViewPager) findViewById(R.id.view_pager);

		btReTake.setOnClickListener(this);
		ivVehicleGallery.setOnClickListener(this);
	}
	
	@Override
	public int getResId() {
		return R.layout.activity_bigimage;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText(R.string.title_bigimage);
		initViewPager();
	}

	private void initViewPager() {
		// items may be null; the change listener is then not attached, but the adapter is still
		// built with the null array.
		items = getIntent().getStringArrayExtra("path");
		int position = getIntent().getIntExtra("position", 0);
		show = getIntent().getBooleanExtra("show", false);
		btReTake.setVisibility(show ? View.VISIBLE : View.GONE);
		pagerAdapter = new UrlPagerAdapter(this, items);
		if (items != null && items.length > 0)
			pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {

				@Override
				public void onItemChange(int currentPosition) {
					// Landing on an empty entry while replacement is allowed sends the user
					// straight to the camera, passing the whole array and the current index so the
					// camera screen can fill that slot. Example: items {"a.jpg", "", "c.jpg"};
					// swiping to the second page (index 1) starts CameraActivity with position 1.
					if(TextUtils.isEmpty(items[currentPosition]) && show) {
						Intent intent = new Intent(getThis(), CameraActivity.class);
						intent.putExtras(getIntent());
						intent.putExtra("path", BigImageActivity.this.items);
						intent.putExtra("position", view_pager.getCurrentItem());
						startActivityForResult(intent, K.RequestCode.MAX);
					}
					// The counter is 1-based, so index 1 of 3 items shows "2/3".
					tag.setText(currentPosition + 1 + "/" + items.length);
				}
			});
		// Keeps up to three pages on each side of the current one alive, so nearby images are not
		// reloaded on every swipe.
		view_pager.setOffscreenPageLimit(3);
		view_pager.setAdapter(pagerAdapter);
		// Applied after setAdapter so the starting index from the "position" extra refers to real
		// pages.
		view_pager.setCurrentItem(position);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivVehicleGallery:
			try {
				// Saves whatever drawable the current page holds under a yyyyMMdd_HHmmss timestamp
				// name; if the drawable is not a BitmapDrawable or the write fails, the catch
				// below shows the failure toast instead.
				saveFile(((BitmapDrawable) view_pager.mCurrentView.getDrawable()).getBitmap(),
						DateFormat.format("yyyyMMdd_HHmmss",
								System.currentTimeMillis()) + ".jpg");
				Prompt.showToast("图片已保存至" + ALBUM_PATH + "文件夹");
			} catch (Exception e) {
				Prompt.showToast("保存图片失败");
				e.printStackTrace();
			}
			break;
		case R.id.btReTake:
			showChoseDialog();
			break;
		}
	}

	/**
	 * The first option starts CameraActivity with the same extras as the empty-page jump; the
	 * second opens the gallery picker, whose result returns to onActivityResult as
	 * ImageUtils.REQUEST_GALLERY.
	 */
	private void showChoseDialog() {
		final AlertDialogHelper ad = new AlertDialogHelper(this);
		ad.setBody(new String[]{"相机拍照", "相册选取"}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getThis(), CameraActivity.class);
				intent.putExtras(getIntent());
				intent.putExtra("path", BigImageActivity.this.items);
				intent.putExtra("position", view_pager.getCurrentItem());
				startActivityForResult(intent, K.RequestCode.MAX);
				ad.getDialog().dismiss();
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageUtils.takePictureGallery(getThis());
				ad.getDialog().dismiss();
			}
		}).setTitle("上传图片");
	}

	/**
	 * 将图片保存到相册目录并通知图库
	 */
	@SuppressWarnings("resource")
	private void saveFile(Bitmap bitmap, String path) {

		// Creates the album folder and any missing parents on first use; if it cannot be created,
		// opening the stream below throws.
		File dirfile = new File(ALBUM_PATH);
		if (!dirfile.exists()) {
			dirfile.mkdirs();
		}
		File myCaptureFile = new File(ALBUM_PATH + path);
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			// Writes JPEG at quality 80. Write errors are passed on to the caller, and the
			// MediaStore insert and scan are then skipped.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Registers the written file with MediaStore using the file name as its title; a
		// FileNotFoundException or OutOfMemoryError here is only logged, so the scan broadcast
		// still goes out.
		try {
			MediaStore.Images.Media.insertImage(getThis()
							.getContentResolver(),
					myCaptureFile.getAbsolutePath(), path, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		/**
		 * 最后通知图库更新
		 */
		getThis()
				.sendBroadcast(
						new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								Uri.fromFile(myCaptureFile)));
		
	}

	/**
	 * Overridden so every way out, including back and both result handlers, hands the possibly
	 * updated array and the current page index back to the caller.
	 */
	@Override
	public void finish() {
		Intent intent = getIntent();
		intent.putExtra("position", view_pager.getCurrentItem());
		intent.putExtra("path", items);
		setResult(RESULT_OK, intent);
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For a gallery pick, the content URI is turned into a file path by reading the MediaStore
		// DATA column.
		if(requestCode == ImageUtils.REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
	        {
	            Uri uri = data.getData();
	            String[] filePathColumn = { MediaStore.Images.Media.DATA };  
	            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);  
	            try {  
	                cursor.moveToFirst();  
	                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);  
	                String picturePath = cursor.getString(columnIndex);  
	                Point point = ImageUtils.getBitmapSize(picturePath);
	                // Only images strictly larger than CameraActivity.WIDTH and
	                // CameraActivity.HEIGHT in both dimensions are accepted; anything else only
	                // shows a toast.
	                if(point.x > CameraActivity.WIDTH && point.y > CameraActivity.HEIGHT ) {
	    				saveFile(picturePath, view_pager.getCurrentItem());
	    			}else {
	    				Prompt.showToast("您选择图片的尺寸太小不符合要求");
	    			} 
	            } catch (Exception e) {  
	                String str = uri.toString();  
	                if (str.startsWith("file:///")) {
	                    saveFile(str.substring(8), view_pager.getCurrentItem());  
	                } else {
	                    Prompt.showToast("无法读取所选图片，请重新选择");
	                }
	            } finally {  
	            	if(cursor != null)
	            		cursor.close();  
	            }
	            // Ends the screen even when the image was rejected, so the caller still receives
	            // the array through finish().
	            finish();
	        } 
		}else if(requestCode == K.RequestCode.MAX && data != null) {
			String[] items = data.getStringArrayExtra("path");
			for (int i = 0; i < items.length; i++) {
				// Entries starting with "file:" are left alone; every other non-null entry is
				// merged into this screen's items at the same index through saveFile.
				if(items[i] != null )
				if(items[i].startsWith("file:")) {
					//不做处理
				}else {
					saveFile(items[i], i);
				}
			}
			finish();
		}
	}

	private void saveFile(String picturePath, int position) {
		if(items != null && items.length > position ) {
			if( items[position] == null) {//如果之前的为null，直接赋值本张图片
				items[position] = "file:///" + picturePath;
			}else {
				if(items[position].startsWith("file:///")) {//如果之前的为本地图片，赋值到本地
					FileUtils.copyFile(picturePath, items[position].substring(8), false);
				}else if(new File(items[position]).exists()){//除了本地之外，如果之前的存在，覆盖
					FileUtils.copyFile(picturePath, items[position], false);
				}else {//如果之前的不存在
					items[position] = "file:///" + picturePath;
				} 
			}
		}
	}
}
