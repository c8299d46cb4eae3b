/*
 * Manages one static horizontal progress dialog: showInitDownloadProgress replaces any showing
 * dialog, showDownLoadingProgress updates it, and hideDownLoadingProgress dismisses and forgets
 * it.
 */
package com.solrino.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
* @describe 更新的下载进度dialog的工具类
**/
public class ProgressBarDialogUtils {
	
	/**
	 * The dialog currently tracked, or null after it has been hidden.
	 */
	private static ProgressDialog mProgressDialog;
	
	//下载弹出框显示的进度跟数量 
	public static void showInitDownloadProgress(Context context,String message,DialogInterface.OnKeyListener onKeyListener) {
		// Closes an earlier showing dialog so only one stays tracked.
		hideDownLoadingProgress();
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage(message);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Progress runs from 0 to 100, so callers pass percentages.
		mProgressDialog.setMax(100);
		mProgressDialog.setProgress(0);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // With cancelling off, the key listener is the only hook for the back key.
        mProgressDialog.setOnKeyListener(onKeyListener);
		mProgressDialog.show();
	}
	
	public static void showDownLoadingProgress(int progress) {
		// Progress updates are ignored when no dialog is showing.
		if(mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.setProgress(progress);
		}
	}
	
	public static void hideDownLoadingProgress() {
		if(mProgressDialog != null && mProgressDialog.isShowing())
		{
			// The reference is cleared only for a showing dialog; a dialog that was never shown
			// stays tracked.
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	

}
