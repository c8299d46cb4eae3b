/*
 * Keeps a timestamped log file under BaseConfig.LogPath and can pack the whole log directory into
 * an archive that is offered to other apps. send gathers device info on a background AsyncTask,
 * writes it through saveLog with a flush, zips the log directory into BaseConfig.UPLOAD, then back
 * on the main thread dismisses its dialog and either shows a failure toast or starts an
 * ACTION_SEND intent. All writes go through the single eager instance, whose writer is shared, so
 * saveLog is synchronized.
 */
package com.solrino.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.solrino.base.BaseConfig;
import com.solrino.http.LoadingDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
* @describe	下载日志，到本地
 * 到需要打印日志的地方，
 * LogSendHelper.getInstance().saveLog("test",true);**/
public class LogSendHelper {

	/**
	 * Created when the class loads; its constructor makes the log directory once and ignores any
	 * failure, since saveLog makes the directory again before opening the file.
	 */
	private static final LogSendHelper instance = new LogSendHelper();

	/**
	 * Opened lazily by saveLog and set back to null after any write failure, so the next call
	 * reopens the file.
	 */
	private BufferedWriter logWriter;

	Date date = new Date();

	/**
	 * SimpleDateFormat is not thread-safe on its own; it is only used inside the synchronized
	 * saveLog.
	 */
	private final SimpleDateFormat formatDate = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	@SuppressLint("SimpleDateFormat")
	private LogSendHelper() {
		try {
			// 日志目录
			new File(BaseConfig.LogPath).mkdirs();
		} catch (Exception e) {
		}
	}

	public static LogSendHelper getInstance() {
		return instance;
	}

	public void send(Activity activity) {
		final LoadingDialog loadingDialog = new LoadingDialog(activity);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		loadingDialog.setTipTx("正在打包日志，请稍后");
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				Map<String, String> map = SystemUtils.getDeviceInfo(activity);
				StringBuffer sb = new StringBuffer();
				for (Map.Entry<String, String> a : map.entrySet()) {
					sb.append(a.getKey() + "=" + a.getValue() + "\n");
				}
				// The device info becomes a flushed entry of the log file, so it is inside the
				// archive built next.
				LogSendHelper.getInstance().saveLog(sb.toString(), true);
				new File(BaseConfig.UPLOAD).mkdirs();
				try {
					// Only a RuntimeException is caught; its text becomes the non-null result that
					// onPostExecute treats as failure.
					ZipUtils.zip(BaseConfig.LogPath, BaseConfig.UPLOAD + "zip" + ".txt");
				} catch (RuntimeException e) {
					return e.toString();
				}
				return null;
			}
			protected void onPostExecute(String result) {
				loadingDialog.dismiss();
				// An archive that could not be written is not shared.
				if (result != null) {
					Prompt.showToast("日志打包失败");
					return;
				}
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(new File(BaseConfig.UPLOAD + "zip" + ".txt")));
				intent.setType("text/plain");
				activity.startActivity(intent);
			};
		}.execute();
	}

	/**
	 * Each entry is a newline, the timestamp, a newline and msg. With flush, a file over 16 MiB
	 * (16,777,216 bytes) on disk is closed, deleted and reopened empty before flushing. Without
	 * flush, text may stay in the 16 KB buffer. Any exception closes and drops the writer, and
	 * that message is lost.
	 */
	public final synchronized void saveLog(String msg, boolean flush) {
		try {
			if (logWriter == null) {
				new File(BaseConfig.LogPath).mkdirs();
				logWriter = new BufferedWriter(new FileWriter(BaseConfig.LogPath
						+ "send.txt", true), 16384);
			}

			logWriter.append("\n");
			logWriter.append(formatDate.format(System.currentTimeMillis()));
			logWriter.append("\n");
			logWriter.append(msg);
			if (flush) {
				// The size is read from disk, so text still in the buffer is not counted.
				if (new File(BaseConfig.LogPath + "send.txt").length() > 1024 * 1024 * 16) {
					CloseUtils.close(logWriter);
					FileUtils.deleteFile(BaseConfig.LogPath + "send.txt");
					logWriter = new BufferedWriter(new FileWriter(BaseConfig.LogPath
							+ "send.txt", true), 16384);
				}
				logWriter.flush();
			}
		} catch (Exception e) {
			CloseUtils.close(logWriter);
			logWriter = null;
		}
	}
}
