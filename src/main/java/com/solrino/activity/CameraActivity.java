/*
 * Runs a multi-slot photo capture screen: each slot, indexed by mPosition, is shot, cropped to a
 * framed window, optionally rotated, saved as a JPEG, optionally uploaded, and optionally sent for
 * text recognition. beforeInjectView reads the Intent extras and pads the per-slot arrays to
 * mMaxSize. onGlobalLayout sizes four mask views so the visible window matches mPointBefore's
 * aspect ratio, and pictureCallback turns those masks into crop margins. A shot runs takePicture,
 * then autofocus, then pictureCallback, then showSurface(false) for review, then savePicture, then
 * pictureUpload or setData, then the optional recognition dialogs, and finally checkNext.
 * checkNext either moves to the next slot or leaves, and fillIntent carries the filled arrays back
 * out.
 */
package com.solrino.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseActivity;
import com.solrino.base.BaseConfig;
import com.solrino.base.LocationInfo;
import com.solrino.evaluate.config.PictureToTextHelper;
import com.solrino.http.HttpSender;
import com.solrino.http.HttpSender.HttpCallback;
import com.solrino.http.LoadingDialog;
import com.solrino.http.SimpleFileCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.CameraHelper;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.FileUtils;
import com.solrino.utils.ImageUtils;
import com.solrino.utils.LogUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;

import uxin.evaluate.R;

@SuppressLint("ClickableViewAccessibility")
public class CameraActivity extends BaseActivity implements OnGlobalLayoutListener {
	private View bt_remake;
	private View bt_photograph;
	private ImageView img_focus;
	private ImageView img_background;
	/**
	 * Size used for camera setup and mask layout; it equals mPointAfter in the first crop mode,
	 * and in the second it is mPointAfter grown by mRect's margins.
	 */
	private Point mPointBefore;
	private ToneGenerator tone;

	/**
	 * Default output size when no "point" extra is given; the crop formula in pictureCallback also
	 * scales by these constants, not by mPointAfter.
	 */
	public static final int WIDTH = 1600;
	public static final int HEIGHT = 1066;

	private SurfaceView surfaceview;
	private String[] mHint = null;
	private View btn_cancle;
	private View btn_turnlight;
	private View photograph_btn;
	private String mMap;
	private String[] mRecognize;
	private String[] mUrls, mTimes, mLocations;
	private String[] mPaths;
	private String mPath;
	/**
	 * Number of slots to shoot; starts at 1 and grows in beforeInjectView to the longest of the
	 * path, sample-image and frame-image arrays.
	 */
	private int mMaxSize = 1;
	private ImageView focus_rectangle;
	private TextView tvCameraHint;
	/**
	 * Index of the slot being shot; finish returns a result only when this is nonzero.
	 */
	private int mPosition;
	private CameraHelper.OrientationSensorListener mOrientation;
	private String[] mSimpleImages;
	private String[] mFrameImages;
	private Bitmap mBitmap;
	private LoadingDialog proDialog;
	private Class<Activity> mNextClass;
	private boolean mUpload, mRotate;
	private TextView tv_left, tv_top, tv_right, tv_bottom;
	/**
	 * Target bitmap size handed to ImageUtils.byte2Bitmap along with the crop rect.
	 */
	private Point mPointAfter;
	private String mPicName;
	/**
	 * Extra per-edge crop offsets; left below 0 selects the first crop mode, and any value of 0 or
	 * more selects the second.
	 */
	private Rect mRect;
	private CameraHelper.SurfaceCallbackSimple mSurfaceCallback;

	/**
	 * Reads every extra, fills defaults, and sizes the per-slot arrays so indexes 0 to mMaxSize-1
	 * are valid for times and locations; it must run before afterInjectViews, which needs
	 * mPointBefore.
	 */
	@SuppressWarnings("unchecked")
	private void beforeInjectView() {
		mPosition = getIntent().getIntExtra("position", 0);
		mSimpleImages = getIntent().getStringArrayExtra("simple_images");
		mFrameImages = getIntent().getStringArrayExtra("frame_images");
		mHint = getIntent().getStringArrayExtra("buyername");

		mPaths = getIntent().getStringArrayExtra("path");
		mUrls = getIntent().getStringArrayExtra("url");
		mPath = getIntent().getStringExtra("location");
		mLocations = getIntent().getStringArrayExtra("code");
		mPicName = getIntent().getStringExtra("picname");

		mMap = getIntent().getStringExtra("keyword");
		mTimes = getIntent().getStringArrayExtra("time");

		mUpload = getIntent().getBooleanExtra("upload", false);
		mRotate = getIntent().getBooleanExtra("rotate", false);
		mNextClass = (Class<Activity>) getIntent().getSerializableExtra("nextactivity");
		mPointAfter = (Point) getIntent().getParcelableExtra("point");
		mRect = (Rect) getIntent().getParcelableExtra("rect");
		if (mPointAfter == null)
			mPointAfter = new Point(WIDTH, HEIGHT);
		if (mRect == null)
			// -1表示使用第一种裁剪逻辑
			mRect = new Rect(-1, -1, -1, -1);
		if (TextUtils.isEmpty(mPath)) {
			if (TextUtils.isEmpty(BaseConfig.PICPath))
				mPath = Environment.getExternalStorageDirectory().toString() + File.separator + getApplication().getPackageName();
			else
				mPath = BaseConfig.PICPath;
		}
		if (TextUtils.isEmpty(mPicName))
			mPicName = System.currentTimeMillis() + "%d.jpg";
		// Example: 3 paths, 5 sample images and no frames give mMaxSize 5.
		if (StringUtils.arraySize(mPaths) > 0)
			mMaxSize = mPaths.length;
		if (StringUtils.arraySize(mSimpleImages) > 0 && mSimpleImages.length > mMaxSize)
			mMaxSize = mSimpleImages.length;
		if (mFrameImages != null && mFrameImages.length > mMaxSize)
			mMaxSize = mFrameImages.length;

		// When paths are supplied but urls are not, mUrls is sized to mPaths.length rather than
		// mMaxSize, matching the paths bound that checkNext also checks.
		if (mPaths == null) {
			mPaths = new String[mMaxSize];
			mUrls = new String[mMaxSize];
		} else if (mUrls == null)
			mUrls = new String[mPaths.length];
		if (mTimes == null)
			mTimes = new String[mMaxSize];
		else if (mTimes.length < mMaxSize) {
			// Padding with copyOf keeps the caller's entries and adds nulls, which savePicture
			// later fills with the capture time.
			mTimes = Arrays.copyOf(mTimes, mMaxSize);
		}
		if (mLocations == null)
			mLocations = new String[mMaxSize];
		else if (mLocations.length < mMaxSize) {
			mLocations = Arrays.copyOf(mLocations, mMaxSize);
		}
		// Second crop mode: the preview area is enlarged by the rect margins. For example,
		// mPointAfter 1600x1066 with rect (10,20,30,40) gives mPointBefore 1640x1126.
		if (mRect.left >= 0) {
			mPointBefore = new Point();
			mPointBefore.x = mPointAfter.x + mRect.left + mRect.right;
			mPointBefore.y = mPointAfter.y + mRect.top + mRect.bottom;
		} else {
			mPointBefore = mPointAfter;
		}
	}

	private void initView() {
		focus_rectangle = (ImageView) findViewById(R.id.focus_rectangle);
		surfaceview = (SurfaceView) findViewById(R.id.surfaceview);
		photograph_btn = findViewById(R.id.photograph_btn);
		img_background = (ImageView) findViewById(R.id.img_background);
		img_focus = (ImageView) findViewById(R.id.img_focus);
		bt_remake = findViewById(R.id.bt_remake);
		bt_photograph = findViewById(R.id.bt_photograph);
		btn_cancle = findViewById(R.id.btn_cancle);
		btn_turnlight = findViewById(R.id.btn_turnlight);
		tvCameraHint = (TextView) findViewById(R.id.tvCameraHint);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_top = (TextView) findViewById(R.id.tv_top);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_bottom = (TextView) findViewById(R.id.tv_bottom);
		// The masks can only be sized after the surface has real dimensions, so the work is
		// deferred to onGlobalLayout.
		surfaceview.getViewTreeObserver().addOnGlobalLayoutListener(this);

		photograph_btn.setOnClickListener(this);
		bt_remake.setOnClickListener(this);
		bt_photograph.setOnClickListener(this);
		btn_turnlight.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
	}

	/**
	 * The camera is set up with mPointBefore, so its preview matches the aspect ratio that the
	 * masks frame.
	 */
	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		if (StringUtils.arraySize(mSimpleImages) > 0) {
			focus_rectangle.setVisibility(View.VISIBLE);
		} else {
			focus_rectangle.setVisibility(View.GONE);
		}
		CameraHelper helper = new CameraHelper();
		mSurfaceCallback = helper.initCamera(this, surfaceview, mPointBefore);
		mOrientation = helper.initOrientation(this);
		showSurface(true);
	}

	/**
	 * Each resume rebuilds the layout, the listeners and the camera callback, so the view fields
	 * are replaced and onGlobalLayout runs again for the new views.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setContentView(getResId());
		initView();
		afterInjectViews(null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.photograph_btn) {// 开始尝试拍照
			takePicture();
		} else if (id == R.id.bt_remake) {// 重新拍照
			showSurface(true);
		} else if (id == R.id.bt_photograph) {// 保存图片
			savePicture();
		} else if (id == R.id.btn_turnlight) {// 开灯
			turnFlash();
		} else if (id == R.id.btn_cancle) {// 取消退出
			onBackPressed();
		}
	}

	/**
	 * 当点击重拍或者进入界面全屏时，这个是预览状态。图片底下拍着,上层显示一个框框。
	 * 
	 * @param showCamera
	 *            true点击重拍，否则拍照预览
	 */
	private void showSurface(boolean showCamera) {
		// The camera may be null here, so both branches check it before using it.
		Camera camera = mSurfaceCallback.getCamera();
		if (showCamera) {
			if (StringUtils.arraySize(mSimpleImages) > mPosition) {
				ImageLoader.getInstance().displayImage(mSimpleImages[mPosition], focus_rectangle);
			} else {
				focus_rectangle.setImageDrawable(null);
			}
			if (StringUtils.arraySize(mHint) > mPosition) {
				tvCameraHint.setText(mHint[mPosition]);
			} else
				tvCameraHint.setText("");
			// focus1 marks the unfocused state; takePicture switches to focus2 when autofocus
			// succeeds.
			img_focus.setImageResource(R.drawable.focus1);
			img_focus.setVisibility(View.VISIBLE);
			surfaceview.setVisibility(View.VISIBLE);
			bt_remake.setVisibility(View.GONE);
			btn_turnlight.setVisibility(View.VISIBLE);
			bt_photograph.setVisibility(View.GONE);
			photograph_btn.setVisibility(View.VISIBLE);
			btn_cancle.setVisibility(View.VISIBLE);
			img_background.setScaleType(ScaleType.FIT_XY);
			img_background.setBackgroundResource(android.R.color.transparent);// 背景要显示透明色
			if (StringUtils.arraySize(mFrameImages) > mPosition) {
				ImageLoader.getInstance().displayImage(mFrameImages[mPosition], img_background);
			} else {
				img_background.setImageDrawable(null);
			}
			// Preview restarts only when the helper reports the camera usable; clearing mBitmap
			// makes the hardware camera key shoot instead of retake.
			if (camera != null && mSurfaceCallback.isCamerable()) {
				camera.startPreview();
			}
			mBitmap = null;
		} else {
			// Review state: the captured bitmap is shown letterboxed on black with retake and save
			// buttons, and preview is stopped so it is not overwritten.
			img_focus.setVisibility(View.GONE);
			bt_remake.setVisibility(View.VISIBLE);
			btn_turnlight.setVisibility(View.GONE);
			bt_photograph.setVisibility(View.VISIBLE);
			btn_cancle.setVisibility(View.GONE);
			photograph_btn.setVisibility(View.GONE);
			img_background.setScaleType(ScaleType.FIT_END);
			img_background.setBackgroundResource(android.R.color.black);
			if (mBitmap != null) {
				img_background.setImageBitmap(mBitmap);
			}
			if (camera != null) {
				camera.stopPreview();
			}
		}
	}

	// 快门效果
	private final ShutterCallback shutterCallback = new ShutterCallback() {
		// The tone generator is created once and reused for every shutter, then released in
		// finish; any failure is only printed, so the capture still proceeds.
		public void onShutter() {
			try {
				if (tone == null)
					// 发出提示用户的声音
					tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, 0);
				tone.startTone(ToneGenerator.TONE_PROP_BEEP);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * A picture is taken only after a successful autofocus; a failed focus resets the marker and
	 * asks the user to retry, and nothing happens when the camera is not usable.
	 */
	public void takePicture() {
		if (mSurfaceCallback.isCamerable()) {
			try {
				mSurfaceCallback.getCamera().autoFocus(new AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						if (success) {
							img_focus.setImageResource(R.drawable.focus2);
							try {
								mSurfaceCallback.getCamera().takePicture(shutterCallback, null, pictureCallback);
							} catch (Exception e) {
								Prompt.showToast("相机调用失败请重新拍照");
							}
						} else {
							img_focus.setImageResource(R.drawable.focus1);
							Prompt.showToast("焦距不准,请重拍!");
						}
					}
				});
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			}
		}
	}

	/**
	 * Receives the JPEG bytes, crops them to the unmasked window, and switches to review; any
	 * Throwable, including running out of memory, drops back to live preview.
	 */
	private final PictureCallback pictureCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				ImageLoader.getInstance().clearMemoryCache();
				// 拍照裁剪
				LayoutParams lp = (LayoutParams) surfaceview.getLayoutParams();
				// Each value is a mask's size minus the surface margin on that side, that is, how
				// far the mask covers the surface.
				float left = tv_left.getWidth() - lp.leftMargin;
				float top = tv_top.getHeight() - lp.topMargin;
				float right = tv_right.getWidth() - lp.rightMargin;
				float bottom = tv_bottom.getHeight() - lp.bottomMargin;

				Rect r;
				// The rect fields act as per-edge margins scaled from screen pixels to WIDTH by
				// HEIGHT. With a surface 1000 wide and 100-pixel left and right masks, left is
				// 1600*100/800+0.5, which gives 200; the +0.5 rounds before the int cast.
				if (mRect.left >= 0) {
					// 第二种裁剪方式,在第一种基础上二次裁剪，需要本地图片参数单独配置
					r = new Rect((int) (WIDTH * left / (lp.width - left - right) + 0.5f) + mRect.left, (int) (HEIGHT * top / (lp.height - top - bottom) + 0.5f) + mRect.top,
							(int) (WIDTH * right / (lp.width - left - right) + 0.5f) + mRect.right, (int) (HEIGHT * bottom / (lp.height - top - bottom) + 0.5f) + mRect.bottom);
				} else {
					// 第一种裁剪方式,屏幕预览尺寸适应裁剪范围，不需要配置本地图片显示尺寸
					r = new Rect((int) (WIDTH * left / (lp.width - left - right) + 0.5f), (int) (HEIGHT * top / (lp.height - top - bottom) + 0.5f),
							(int) (WIDTH * right / (lp.width - left - right) + 0.5f), (int) (HEIGHT * bottom / (lp.height - top - bottom) + 0.5f));
				}
				mBitmap = ImageUtils.byte2Bitmap(data, mPointAfter, r);
				// Rotation uses the orientation sensor's current degree at the moment the picture
				// arrives.
				if (mRotate)
					mBitmap = ImageUtils.rotateBitmap(mBitmap, mOrientation.getDegree());
				showSurface(false);
			} catch (Throwable e) {
				e.printStackTrace();
				showSurface(true);
			}
		}
	};

	private void savePicture() {
		// The file is written as a smaller version of mBitmap; a write failure shows a toast and
		// leaves the screen in review so the user can retry.
		String picName = String.format(mPicName, mPosition);
		try {
			FileUtils.writeFile(ImageUtils.getSmallBitmap(mBitmap, 200), mPath, picName, false);
		} catch (Throwable e) {
			Prompt.showToast("内存不足，保存失败");
			return;
		}
		final String img = new File(mPath, picName).getAbsolutePath();
		// Time and location are filled only when empty, so values passed in by the caller are
		// kept.
		if (TextUtils.isEmpty(mTimes[mPosition]))
			mTimes[mPosition] = System.currentTimeMillis() + "";
		if (TextUtils.isEmpty(mLocations[mPosition]))
			mLocations[mPosition] = LocationInfo.Longitude + "," + LocationInfo.Latitude;
		if (mUpload) {
			pictureUpload(img);
		} else {
			setData("", img);
		}
	}

	/**
	 * 图片上传
	 * 
	 * @param img
	 *            图片路径
	 */
	private void pictureUpload(final String img) {
		// setData runs only from the success callback, with the server's new path stored as the
		// slot's url; otherwise the user stays on the review screen.
		HttpSender.getInstance(getThis()).sendMultiFilePost(new File(img), "", 1, new SimpleFileCallback() {

			@Override
			protected void onData(int resultCode, String resultMsg, String newName, String newPath, int status) throws JSONException, JsonSyntaxException {
				setData(newPath, img);
				Prompt.showToast("图片上传成功");
			}
		});
	}

	/**
	 * Records the slot, then skips recognition when no keyword map was supplied.
	 */
	private void setData(String url, String path) {
		mPaths[mPosition] = path;
		mUrls[mPosition] = url;
		if (mMap == null) {
			checkNext();
		} else {
			recognizeDialog(path);
		}
	}

	/**
	 * 询问所拍图片是否为"行驶证"，是则进行识别
	 * 
	 * @param path
	 *            图片路径
	 */
	private void recognizeDialog(final String path) {
		// Allocated only when recognition is used; otherwise "keyword" is returned as null by
		// fillIntent.
		if (mRecognize == null) {
			mRecognize = new String[mMaxSize];
		}
		final AlertDialogHelper dialogHelper = new AlertDialogHelper(getThis());
		dialogHelper.setBody("所拍图片是否为行驶证？").setCancel("否", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty string marks "not a licence" and distinguishes this slot from one that
				// was never asked.
				mRecognize[mPosition] = "";
				checkNext();
				dialogHelper.getDialog().dismiss();
			}
		}).setConfirm("是", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogHelper.getDialog().dismiss();
				recognizePic(path);
			}
		});
	}

	/**
	 * 检测下个是什么
	 */
	private void checkNext() {
		// The last slot is whichever bound comes first: with mMaxSize 5 and 3 supplied paths,
		// shooting ends at position 2.
		if (mPosition == mMaxSize - 1 || mPosition == StringUtils.arraySize(mPaths) - 1) {
			// Disabling save stops a second tap from recording the last slot again while the
			// screen is leaving.
			bt_photograph.setClickable(false);
			if (mNextClass == null) {
				// Incrementing makes mPosition the count of shots taken and makes it nonzero, so
				// finish sends the result even after a single slot.
				mPosition++;// 返回时带上已拍摄的数量
				onBackPressed();
			} else {// 拍照结束
				Intent i = fillIntent();
				i.setClass(getThis(), mNextClass);
				startActivity(i);
				this.finish();
			}
		} else {
			mPosition++;
			showSurface(true);
		}
	}

	/**
	 * Starts from all original extras, then overwrites the per-slot arrays with the current
	 * values.
	 */
	public Intent fillIntent() {
		Intent i = new Intent();
		i.putExtras(getIntent());
		i.putExtra("url", mUrls);
		i.putExtra("time", mTimes);
		i.putExtra("code", mLocations);
		i.putExtra("keyword", mRecognize);
		i.putExtra("path", mPaths);
		if (mNextClass != null)
			i.setClass(getThis(), mNextClass);
		return i;
	}

	/**
	 * 控制闪光灯开闭
	 */
	private void turnFlash() {
		Camera camera = mSurfaceCallback.getCamera();
		if (camera != null && mSurfaceCallback.isCamerable()) {
			Parameters parameters = camera.getParameters();
			if (parameters == null) {
				return;
			}
			List<String> flashModes = parameters.getSupportedFlashModes();
			if (flashModes == null) {
				return;
			}
			String flashMode = parameters.getFlashMode();
			if (!Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
				btn_turnlight.setBackgroundResource(R.drawable.button_xiangji_guanbishanguangdeng);
				if (flashModes.contains(Parameters.FLASH_MODE_TORCH)) {
					// 打开手电筒
					parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parameters);
				}
			} else {
				btn_turnlight.setBackgroundResource(R.drawable.button_xiangji_dakashanguangdeng);
				if (flashModes.contains(Parameters.FLASH_MODE_OFF)) {
					// 关闭手电筒
					parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameters);
				}
			}
		}
	}

	/**
	 * 识别图片内容
	 * 
	 * @param path
	 *            图片路径
	 */
	private void recognizePic(final String path) {
		// mMap is parsed as JSON mapping display labels to keys in the recognition response; each
		// matching key becomes a "label:value" line in the result dialog.
		final Gson gson = new Gson();
		final Map<String, String> data = gson.fromJson(mMap, new TypeToken<Map<String, String>>() {
		}.getType());
		if (proDialog == null) {
			proDialog = new LoadingDialog(getThis());
			proDialog.setCanceledOnTouchOutside(false);
		}
		proDialog.show();
		proDialog.setTipTx("正在识别请稍后……");
		PictureToTextHelper.wentong(surfaceview, data, path, new HttpCallback() {

			// On a recognition error the slot keeps its saved picture and the flow moves on
			// without a recognition entry.
			@Override
			public void onResultError(int resultCode, String msg, int requestCode, URLCacheBean url) {
				proDialog.dismiss();
				checkNext();
			}

			@Override
			public void onResult(String val, URLCacheBean url, int requestCode) {
				proDialog.dismiss();
				final HashMap<String, String> map = gson.fromJson(val, new TypeToken<HashMap<String, String>>() {
				}.getType());
				// No dialog is built once the activity is finishing.
				if (isFinishing())
					return;
				StringBuilder sb = new StringBuilder();
				for (Entry<String, String> en : data.entrySet()) {
					if (map.containsKey(en.getValue())) {
						sb.append(en.getKey()).append(":").append(map.get(en.getValue())).append("\n");
					}
				}
				final AlertDialogHelper dialogHelper = new AlertDialogHelper(getThis());
				// The result dialog is two thirds of the screen wide, with left-aligned text for
				// the label lines.
				dialogHelper.getDialog().getWindow().setLayout(DisplayUtils.getScreenWidth(getThis()) * 2 / 3, LayoutParams.WRAP_CONTENT);
				dialogHelper.setGravity(Gravity.LEFT, Gravity.LEFT);
				dialogHelper.setBody(sb.toString()).setCancel(getString(R.string.cancel), new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel returns to preview on the same slot so it can be reshot; the
						// saved path stays recorded until it is overwritten.
						dialogHelper.getDialog().dismiss();
						showSurface(true);
					}
				}).setConfirm(getString(R.string.confirm), new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogHelper.getDialog().dismiss();
						// The whole response map is stored, not just the labelled entries.
						mRecognize[mPosition] = gson.toJson(map);
						checkNext();
					}
				}).getDialog().setCanceledOnTouchOutside(false);
			}
		});
	}

	@Override
	public void finish() {
		if (mPosition != 0) {
			setResult(RESULT_OK, fillIntent());
		}
		if (tone != null)
			tone.release();
		super.finish();
	}

	@Override
	public int getResId() {
		return R.layout.evalue_activity_camera;
	}

	/**
	 * Extras are parsed before the views are bound, because later setup reads mPointBefore and the
	 * image arrays.
	 */
	@Override
	public void injectViews() {
		beforeInjectView();
		initView();
	}

	@Override
	public void onGlobalLayout() {
		// Removing the listener first stops the requestLayout calls below from triggering this
		// method again.
		surfaceview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		View v = (View) img_background.getParent();
		float w = v.getWidth();
		float h = v.getHeight();
		LayoutParams lp1 = (LayoutParams) tv_top.getLayoutParams();
		LayoutParams lp2 = (LayoutParams) tv_bottom.getLayoutParams();
		LayoutParams lpw1 = (LayoutParams) tv_left.getLayoutParams();
		LayoutParams lpw2 = (LayoutParams) tv_right.getLayoutParams();
		float a = mPointBefore.x / w, b = mPointBefore.y / h;
		if (a > b) {
			float sy = (h - mPointBefore.y * w / mPointBefore.x) / 2;
			lp1.height = (int) sy;
			lp2.height = (int) sy;
		} else {
			float sw = (w - mPointBefore.x * h / mPointBefore.y) / 2;
			lpw1.width = (int) sw;
			lpw2.width = (int) sw;
		}
		tv_right.requestLayout();
		tv_left.requestLayout();
		tv_bottom.requestLayout();
		tv_top.requestLayout();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Camera c = mSurfaceCallback.getCamera();
		if (c != null) {
			int value;
			Parameters p = c.getParameters();
			int max = p.getMaxZoom();
			int now = p.getZoom();
			switch (keyCode) {
			case KeyEvent.KEYCODE_CAMERA:
				// Repeats of a held key are still consumed but do nothing, so holding the key
				// takes a single shot.
				if (event.getRepeatCount() == 0)// 只拦截一次短按
					if (mBitmap == null)
						photograph_btn.performClick();
					else
						bt_remake.performClick();
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				value = now - 2;
				if (value <= 0)
					value = 0;
				p.setZoom(value);
				c.setParameters(p);
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				value = now + 2;
				if (value >= max)
					value = max;
				p.setZoom(value);
				c.setParameters(p);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
