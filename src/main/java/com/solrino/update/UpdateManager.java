/*
 * Checks a server for a newer build of the running app and walks the user through installing it.
 * The constructor gathers the version code, device id, channel and storage path; setDebugMode then
 * picks the endpoint and app id, and must run before doUpdate. When the server reports a higher
 * version, a dialog appears; confirming reuses a cached APK whose MD5 matches or downloads a new
 * one. Progress shows in a blocking dialog for forced updates and in a notification otherwise, and
 * the file then goes to the system installer, with every outcome reported through
 * OnUpdateListener.
 */
package com.solrino.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.R;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solrino.base.BaseConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleJsonCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.http.download.DownloadManager;
import com.solrino.http.download.DownloadService;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.FileUtils;
import com.solrino.utils.ProgressBarDialogUtils;
import com.solrino.utils.SystemUtils;

import java.io.File;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager
{
	// -------------------------------------------------------------
	// 更新回调函数
	// -------------------------------------------------------------
	public static abstract class OnUpdateListener
	{
		/**
		 * 存在新版本，并返回是否是强制更新
		 * 
		 * @param isForce
		 */
		public abstract void onHasUpdate(Boolean isForce);
		
		/**
		 * 没有更新
		 * 
		 * @param resCode
		 */
		public abstract void onNoneUpdate(int resCode);
		
		/**
		 * 下载失败
		 */
		public void onDownFail(Object error, String msg)
		{
		}
		
		/**
		 * 取消更新
		 */
		public void onCancelUpdate(boolean isForce)
		{
		}
		
		/**
		 * 确认更新
		 */
		public void onConfirmUpdate()
		{
		}
	}
	
	// -------------------------------------------------------------
	// 属性
	// -------------------------------------------------------------
	private Activity			 mContext;
	/**
	 * Set by createNotification and reused by setNotificationProgress and
	 * refreshNotificationState, so those two need the notification to exist first.
	 */
	private NotificationManager	 mNotificationManager;
	private Notification		 mNotification;
	private RemoteViews			 mContentView;
	private int					 mAppID;
	private String				 mChannel;
	private String				 mDeviceID;
	private int					 mVersion;
	/**
	 * Version code parsed from the server reply, compared with mVersion to decide whether an
	 * update exists.
	 */
	private int					 mVersionnet;
	private String				 mPkgname;
	private String				 mPkgpath;
	private HttpSender			 mHttpSender;
	private DownloadManager		 mDownloadManager;
	private String				 mUpdatePath;
	private HashMap<String, Integer> mAppIdMap;
	/**
	 * Expected checksum copied in when the user confirms, so the download callback can verify the
	 * finished file against it.
	 */
	private String				 mMd5Code;
	
	// -------------------------------------------------------------
	// 方法
	// -------------------------------------------------------------
	/**
	 * 构造方法
	 * 
	 * @param con
	 */
	public UpdateManager(Activity con)
	{
		mContext = con;
		
		String packname = con.getPackageName();
		mVersion = SystemUtils.getVersionCode(mContext);
		mDeviceID = SystemUtils.getImei(mContext);
		// A missing meta-data entry becomes an empty string, so the appchannel parameter is never
		// null.
		String channel = SystemUtils.getAppMetaData(mContext, "UPDATE_CHANNEL"); //通过meta-data来取
		mChannel = channel == null ? "" : channel;
		mHttpSender = HttpSender.getInstance(mContext);
		mHttpSender.setTimeOut(10 * 1000, 20 * 1000);
		mDownloadManager = DownloadService.getDownloadManager(mContext);
		mPkgname = packname;
		// The trailing slash matters because downloadApk builds its target path by plain
		// concatenation with mPkgname.
		mPkgpath = Environment.getExternalStorageDirectory().getPath()
				+ "/xinupdate/";
	}
	
	/**
	 * 设置调试模式
	 * 
	 * @param debug
	 */
	public UpdateManager setDebugMode(boolean debug)
	{
		// mUpdatePath stays null until this runs, and doUpdate posts to it.
		mUpdatePath = debug ? BaseConfig.UpdatePathDebug
				: BaseConfig.UpdatePath;
		initAPPIdMap(debug);
		// The running package must be a key of the map; otherwise get returns null and unboxing it
		// into the int field throws.
		mAppID = mAppIdMap.get(mContext.getPackageName());
		return this;
	}
	
	private void initAPPIdMap(boolean debug)
	{
		// A fresh map is built on each call, so switching between debug and release replaces the
		// whole table.
		mAppIdMap = new HashMap<String, Integer>();
		if (debug)
		{
			mAppIdMap.put("com.youxinpai.carcollect", 1);
			mAppIdMap.put("com.solrino.detectcar", 2);
			mAppIdMap.put("com.selvovel.sales", 3);
			mAppIdMap.put("com.solrino.usedcar", 4);
			mAppIdMap.put("com.selvovel.updatetest", 5);
			mAppIdMap.put("com.solrino.goodcar", 6);
			mAppIdMap.put("com.selvovel.newcarcollect", 7);
		}
		else
		{
			mAppIdMap.put("com.youxinpai.carcollect", 1);
			mAppIdMap.put("com.solrino.detectcar", 2);
			mAppIdMap.put("com.selvovel.sales", 3);
			mAppIdMap.put("com.solrino.usedcar", 4);
			mAppIdMap.put("com.selvovel.updatetest", 2);
			mAppIdMap.put("com.solrino.goodcar", 6);
			mAppIdMap.put("com.selvovel.newcarcollect", 7);
		}
	}
	
	/**
	 * 处理更新，更新cityId的城市
	 * 
	 * @param cityID
	 * @param listener
	 */
	public void update(String cityID, OnUpdateListener listener)
	{
		doUpdate(cityID, listener);
	}
	
	/**
	 * 处理更新
	 * 
	 * @param listener
	 */
	public void update(OnUpdateListener listener)
	{
		doUpdate("0", listener);
	}
	
	/**
	 * 处理更新
	 */
	public void update()
	{
		// No-op listener, so doUpdate's callbacks can call it unconditionally.
		doUpdate("0", new OnUpdateListener() {
			
			@Override
			public void onNoneUpdate(int resCode)
			{
				
			}
			
			@Override
			public void onHasUpdate(Boolean isForce)
			{
				
			}
		});
	}
	
	/**
	 * 请求更新信息，需要更新时弹出更新框
	 * 
	 * @param cityID
	 * @param listener
	 */
	public void doUpdate(String cityID, OnUpdateListener listener)
	{
		// The parameters travel in a TreeMap, so they are kept in ascending key order.
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("appversion", mVersion);
		params.put("appid", mAppID);
		params.put("appdevice", mDeviceID);
		params.put("appchannel", mChannel);
		params.put("appcityid", cityID);
		
		Log.i("Dea", mUpdatePath);
		
		// Each path through this callback ends in one listener call, and every failure is reported
		// as onNoneUpdate(0), just like "no newer version".
		mHttpSender.sendAsyncPost(mUpdatePath, params, null,
				new SimpleJsonCallback() {
					
					@Override
					protected void onData(int status, String json, String msg)
							throws JSONException, JsonSyntaxException
					{
						Log.e("updatemanager", json);
						try
						{
							JSONObject object = new JSONObject(json);
							
							// optString yields an empty string and optInt yields 0 for missing
							// keys, so an absent is_force means a non-forced update.
							String version = object.optString("version");
							String title = object.optString("title");
							String body = object.optString("content");
							String url = object.optString("url");
							String md5_code = object.optString("md5_code");
							int is_force_int = object.optInt("is_force");
							boolean is_force = is_force_int == 1 ? true: false;
							// An empty or non-numeric version throws NumberFormatException, which
							// the catch below turns into onNoneUpdate(0).
							mVersionnet = Integer.parseInt(version);
							// 只处理高于现在版本的
							if (mVersionnet > mVersion)
							{
								// With a server version of 12 and a local one of 11, the dialog
								// opens and onHasUpdate(is_force) follows; 11 or less goes to
								// onNoneUpdate.
								showUpdateDialog(listener, mVersionnet,
										is_force, url, md5_code, title, body);
								listener.onHasUpdate(is_force);
							}
							else
							{
								listener.onNoneUpdate(0);
							}
						}
						catch (Exception e)
						{
							listener.onNoneUpdate(0);
						}
					}
					
					@Override
					protected void onError(int status, URLCacheBean urlCache,
							String msg)
					{
						listener.onNoneUpdate(0);
					}
					
					@Override
					protected void onCodeNegavite(int code,
							URLCacheBean urlCache, String msg)
					{
						listener.onNoneUpdate(0);
					}
				});
	}
	
	/**
	 * 更新弹出框
	 */
	public void showUpdateDialog(final OnUpdateListener listener, int version,
			final boolean is_force, final String downloadurl,
			final String md5_code, String title, String body)
	{
		final AlertDialogHelper dialogHelper = new AlertDialogHelper(mContext);
		
		dialogHelper.getDialog().setCancelable(!is_force);
		
		dialogHelper
				.setTitle(title)
				.setBody(new String[] { body })
				.setCancel(is_force ? "退出应用" : "暂不更新",
						new View.OnClickListener() {
							
							@Override
							public void onClick(View v)
							{
								dialogHelper.getDialog().dismiss();
								// The listener is told before a forced update closes the activity.
								listener.onCancelUpdate(is_force);
								// 如果是强制更新，关闭app
								if (is_force)
								{
									mContext.finish();
								}
							}
						})
				.setConfirm("立即更新", new View.OnClickListener() {
					
					@Override
					public void onClick(View v)
					{
						dialogHelper.getDialog().dismiss();
						listener.onConfirmUpdate();
						// Stored in the field because the download callback has no other access to
						// the checksum.
						mMd5Code = md5_code;
						
						// Same path that downloadApk's onSuccess renames into, so an earlier
						// completed download is found here.
						File myapk = new File(mPkgpath, mPkgname + ".apk");
						
						if (myapk.exists())
						{// 存在
							// 检测MD5是否相同，相同就安装apk文件，否则删除后重新下载
							String mdFileMd5 = FileUtils.getMd5ByFile(myapk);
							// A match installs at once without network traffic; a mismatch deletes
							// the stale file and downloads again.
							if (mdFileMd5.equals(md5_code))
							{
								installNewApk(mContext, myapk, is_force);
							}
							else
							{
								myapk.delete();
								downloadApk(downloadurl, is_force, listener);
							}
						}
						else
						{// 不存在
							downloadApk(downloadurl, is_force, listener);
						}
					}
				}).getDialog().setCanceledOnTouchOutside(!is_force);
		
	}
	
	/****************************************************
	 * 
	 * 下载APK，弹出下载通知
	 * ****************************************************/
	protected void downloadApk(String url, final boolean isForce,
			final OnUpdateListener listener)
	{
		// Declare the new version downloading of the apk
		try
		{
			// The download is written to mPkgpath + mPkgname without an extension and only gets
			// ".apk" after it completes.
			mDownloadManager.addNewDownload(url, mPkgname, mPkgpath + mPkgname,
					false, false, new RequestCallBack<File>() {
						
						@Override
						public void onSuccess(ResponseInfo<File> responseInfo)
						{
							File myapk = new File(mPkgpath, mPkgname + ".apk");
							
							// Moves the finished file to the name showUpdateDialog looks for on
							// the next confirmation.
							responseInfo.result.renameTo(myapk);
							// On a checksum mismatch the file is removed and onFailure runs, which
							// clears the progress UI and calls onDownFail.
							if (mMd5Code != null
									&& !mMd5Code.equals(FileUtils.getMd5ByFile(myapk)))
							{
								myapk.delete();
								onFailure(null, "文件校验失败");
								return;
							}
							if (isForce)
							{
								ProgressBarDialogUtils.hideDownLoadingProgress();
							}
							else
							{
								// 更新通知栏
								refreshNotificationState(myapk, true);
							}
							
							installNewApk(mContext, myapk, isForce);
						}
						
						@Override
						public void onLoading(long total, long current,
								boolean isUploading)
						{
							super.onLoading(total, current, isUploading);
							
							Log.e("UpdateManager", "total=" + total
									+ "－－－－current = " + current);
							// Skipping an unknown or zero total prevents division by zero in the
							// percentage.
							if (total <= 0)
							{
								return;
							}
							// 显示进度
							if (isForce)
							{
								// The multiplication is done on longs before the cast, so large
								// files do not overflow; 512 of 2048 bytes gives 25.
								ProgressBarDialogUtils
										.showDownLoadingProgress((int) (current * 100 / total));
							}
							else
							{
								// 刷新通知栏的progressbar
								setNotificationProgress(total, current);
							}
						}
						
						@Override
						public void onStart()
						{
							super.onStart();
							// A forced update shows a blocking progress dialog instead of a
							// notification, matching the branches in onLoading, onSuccess and
							// onFailure.
							if (isForce)
							{
								ProgressBarDialogUtils
										.showInitDownloadProgress(mContext,
												"正在下载", null);
							}
							else
							{
								// 弹出顶层通知栏
								createNotification();
							}
						}
						
						@Override
						public void onFailure(Throwable error, String msg)
						{
							Log.e("UpdateManager", "download==onFailure" + error
									+ "msg = " + msg);
							
							if (isForce)
							{
								// 隐藏正在下载
								ProgressBarDialogUtils.hideDownLoadingProgress();
							}
							else
							{
								// 更新通知栏
								refreshNotificationState(null, false);
							}
							
							// The listener hears of the failure only after the progress UI has
							// been cleared.
							listener.onDownFail(error, msg);
						}
					});
		}
		catch (DbException e)
		{
			// The exception is only printed, so the listener gets no callback in this case.
			e.printStackTrace();
		}
	}
	
	/**
	 * 创建一个notification
	 */
	protected void createNotification()
	{
		// Builds the notification whose views the later progress and result updates modify in
		// place.
		mNotification = new Notification();
		// 设置图标
		mNotification.icon = R.drawable.default_img;
		// 放入通知栏显示的文字信息
		mNotification.tickerText = "正在下载";
		// 用户单击通知后自动清除
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		// 构建一个远程视图
		mContentView = new RemoteViews(mContext.getPackageName(),
				R.layout.notification_item);
		mContentView.setTextViewText(R.id.notificationTitle, "正在下载");
		mContentView.setTextViewText(R.id.notificationPercent, "0%");
		// Maximum 100 so the bar takes the same percentage that setNotificationProgress computes.
		mContentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		mNotification.contentView = mContentView;
		// 将通知添加到通知栏
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// The layout resource id serves as the notification id, so every later notify call
		// replaces this entry instead of adding a new one.
		mNotificationManager.notify(R.layout.notification_item, mNotification);
	}
	
	/**
	 * 设置progressbar显示进度
	 * 
	 * @param totalSize
	 * @param newSize
	 */
	private void setNotificationProgress(long totalSize, long newSize)
	{
		// 更新进度条
		mContentView.setTextViewText(R.id.notificationPercent,
				(int) (newSize * 100 / totalSize) + "%");
		// Same percentage as the text above; 300 of 1200 bytes sets the bar to 25.
		mContentView.setProgressBar(R.id.notificationProgress, 100,
				(int) (newSize * 100 / totalSize), false);
		mNotification.contentView = mContentView;
		mNotificationManager.notify(R.layout.notification_item, mNotification);
	}
	
	/**
	 * 刷新notification
	 * 
	 * @param fileSave
	 * @param result
	 */
	protected void refreshNotificationState(File fileSave, boolean result)
	{
		// 更新通知的标题，下载成功时点击通知可进行安装
		mContentView.setTextViewText(R.id.notificationTitle,
				result ? "下载完成，点击安装" : "下载失败，请重试");
		// The title change is reattached before notify so the new text is displayed.
		mNotification.contentView = mContentView;
		if (result)
		{
			// 构建PendingIntent安装apk的Intent
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(Uri.fromFile(fileSave),
					"application/vnd.android.package-archive");
			// On success, tapping the notification opens the installer for the saved APK, and
			// FLAG_AUTO_CANCEL then removes the notification.
			final PendingIntent pContent = PendingIntent.getActivity(mContext,
					0, installIntent, 0);
			mNotification.contentIntent = pContent;
		}
		mNotificationManager.notify(R.layout.notification_item, mNotification);
	}
	
	/**
	 * 下载完成，就安装
	 * 
	 * @param context
	 * @param fileSave
	 * @param is_force
	 */
	protected void installNewApk(Activity context, File fileSave,
			boolean is_force)
	{
		// --------------------------------------------------------------
		// 调用系统程序安装新的apk
		// --------------------------------------------------------------
		Intent i = new Intent(Intent.ACTION_VIEW);
		
		i.setDataAndType(Uri.fromFile(fileSave),
				"application/vnd.android.package-archive");
		
		// ACTION_VIEW with the package-archive MIME type hands the file to the system package
		// installer.
		context.startActivity(i);
		
		if (is_force)
		{
			// For a forced update the activity is closed, so the old version cannot continue past
			// this point.
			context.finish();
		}
	}
}
