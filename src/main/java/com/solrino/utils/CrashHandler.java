/*
 * A singleton installs itself as the default uncaught-exception handler. On a crash it logs the
 * stack trace, saves it through LogSendHelper, writes it to crash.txt in the app's files
 * directory, and then passes the crash to the previous handler. On the next start, init() reads
 * and deletes that file and shows its text in a dialog that offers exit or sending the log.
 * uncaughtException uses mContext, which init() sets, so init() must have run before a crash is
 * handled.
 */
package com.solrino.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
* @describe 崩溃记录：未捕获的异常写入日志并记下，下次启动时 init() 显示上次的崩溃，可发送日志
**/
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 接管未捕获的异常
	 * @return 上次运行崩溃过时为 true：此时显示崩溃信息（发送日志或退出），调用者不再继续
	 */
	public boolean init(final Activity activity) {
		mContext = activity.getApplicationContext();
		// Installs only once, so a later init() call neither registers twice nor saves itself as
		// the previous handler, which would make it call itself.
		if (mDefaultHandler == null) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
		File crashFile = getCrashFile(mContext);
		if (!crashFile.exists()) {
			return false;
		}
		String crash = FileUtils.readFile(crashFile.getAbsolutePath());
		// The file is deleted before the dialog is shown, so each crash is reported once.
		crashFile.delete();
		final AlertDialogHelper dialog = new AlertDialogHelper(activity);
		// Not cancelable, so the user must pick exit or send.
		dialog.getDialog().setCancelable(false);
		dialog.setTitle("程序上次异常退出").setBody(crash)
				.setCancel("退出", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.getDialog().dismiss();
						activity.finish();
					}
				}).setConfirm("发送日志", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.getDialog().dismiss();
						LogSendHelper.getInstance().send(activity);
					}
				});
		return true;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		LogUtils.e(ex);
		// The trace is saved before the previous handler runs, because that handler usually ends
		// the process.
		LogSendHelper.getInstance().saveLog(trace.toString(), true);
		FileUtils.writeFile(trace.toString(), getCrashFile(mContext).getAbsolutePath(), false);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private static File getCrashFile(Context context) {
		return new File(context.getFilesDir(), "crash.txt");
	}
}
