/*
 * Checks a remote JSON description for a newer app version, asks the user through a dialog built
 * in code, then downloads the APK and hands it to the system installer. update runs requestCheck
 * off the main thread, reads verCode, lowVer and excludeVer, and chooses between a forced dialog,
 * an optional dialog and a silent onNoneUpdate code. Confirming in showUpdateDialog leads to
 * downInstall, which either installs a cached, verified APK or starts the resumable asyncDown. All
 * outcomes reach the caller through one OnUpdateListener. The cancelUpdate preference written on
 * an optional cancel, together with checkSave, decides whether the same version is offered again.
 */
package com.solrino.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 1）提示：无网络
 *
 * 2）提示：网络非法
 *
 * 3）提示：启动异常
 *
 * 4）提示：请求异常
 *
 * 5）静默：本次取消更新
 * 
 * 6）无更新通知
 *
 */
@SuppressLint("RtlHardcoded")
public class UpdateHelper
{
    /**
     * When false, a server version equal to the one stored under cancelUpdate is skipped silently
     * with code 6; when true, that version is offered again.
     */
    private boolean checkSave;

    public UpdateHelper()
    {
    }

    /**
     * @param checkSave
     *            是否勾选以后不再更新时的检查开关
     */
    public UpdateHelper setCheckSave(boolean checkSave)
    {
        // Returns this so the setting can be chained before update.
        this.checkSave = checkSave;
        return this;
    }

    /**
     * 更新检查
     * 
     * @param path
     *            网络路径 如：http://xxx.example/xxx/
     * @param jsonName
     *            描述文件名 如:version.json
     */
    public void update(final Activity context, final String path, final String jsonName, final OnUpdateListener listener)
    {
        // The background step returns either the JSON body or a one-digit error code as a string;
        // onPostExecute tells the two apart by whether JSON parsing succeeds.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>()
        {
            @Override
            protected String doInBackground(Void... params)
            {
                String body;
                try
                {
                    body = requestCheck(path + jsonName);
                }
                catch (HttpRetryException e)
                {
                    // HttpRetryException is a subclass of IOException, so it must be caught first
                    // or it would be reported as code 1.
                    return "2";
                }
                catch (IOException e)
                {
                    // Covers connect and read failures, including the timeouts set in httpConnect.
                    return "1";
                }
                catch (Exception e)
                {
                    // Only failures that are not IOException reach this branch and map to code 4.
                    return "4";
                }
                return body;
            }

            @Override
            protected void onPostExecute(String body)
            {
                try
                {
                    JSONObject jsonObject;
                    // A body starting with '[' is read as an array and only its first element is
                    // used. For an empty array optJSONObject gives null, the next optInt throws,
                    // and the catch reports code 3 because the body is not a number.
                    if(body.trim().startsWith("["))
                    {
                    	JSONArray jsonArray=new JSONArray(body);
                        jsonObject = jsonArray.optJSONObject(0);
                    }
                    else
                    {
                        jsonObject = new JSONObject(body);
                    }
                    // optInt yields 0 for a missing key, so a missing verCode never exceeds a
                    // positive installed versionCode and ends in code 0, and a missing lowVer
                    // never forces an update.
                    int verCode = jsonObject.optInt("verCode");
                    int lowVer = jsonObject.optInt("lowVer");
                    // When the key is absent, optString yields an empty string, whose split holds
                    // only an empty entry, so no version is excluded.
                    String excludeVer = jsonObject.optString("excludeVer");
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    int versionCode = packageInfo.versionCode;

                    // 1、非法版本，老版，强制更新
                    // 2、新版，屏蔽列表
                    if (verCode > versionCode)
                    {
                        // A forced update needs the installed version to be below lowVer and
                        // absent from excludeVer. Example: lowVer 7 and excludeVer "5,6":
                        // installed 4 is forced, while installed 5 only gets the optional dialog.
                        boolean updateMust = versionCode < lowVer && (excludeVer == null || !Arrays.asList(excludeVer.split(",")).contains(versionCode + ""));
                        if (updateMust)
                        {
                            showUpdateDialog(context, jsonObject.optString("desc"), path, jsonObject.optString("apkname"), updateMust, verCode, listener);
                        }
                        else
                        {
                            // 静默检查 or 上次取消更新，则直接进入软件
                            if ((context.getSharedPreferences("update", Context.MODE_PRIVATE).getInt("cancelUpdate", -1) == verCode) && !checkSave)
                            {
                                // Reached only when the user already cancelled this exact verCode
                                // and checkSave is false; a newer verCode differs from the stored
                                // value, so its dialog appears.
                                listener.onNoneUpdate(6);
                            }
                            else
                            {
                                showUpdateDialog(context, jsonObject.optString("desc"), path, jsonObject.optString("apkname"), updateMust, verCode, listener);
                            }
                        }
                    }
                    else
                    {
                        // The server version is equal to or lower than the installed one, reported
                        // as code 0.
                        listener.onNoneUpdate(0);
                    }
                }
                catch (Exception e)
                {
                    try
                    {
                        // A parse failure means the body is one of the error codes from
                        // doInBackground, which is passed on unchanged; any other text falls
                        // through to code 3.
                        listener.onNoneUpdate(Integer.parseInt(body));
                    }
                    catch (Exception e1)
                    {
                        listener.onNoneUpdate(3);
                    }
                }
            }

        };
        task.execute();
    }

    /**
     * Builds the prompt; with updateMust the left button leaves the app instead of postponing, and
     * no cancel state is saved.
     */
    private void showUpdateDialog(final Activity context, String desc, final String pkgPath, final String pkgName, final boolean updateMust, final int versionNet, final OnUpdateListener listener)
    {
        float density = context.getResources().getDisplayMetrics().density;

        final AlertDialog dialog = new Builder(context).create();
        // Back presses and outside touches cannot close the dialog, so it ends only through one of
        // the two buttons, each of which notifies the listener.
        dialog.setCancelable(false);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);

        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv1 = new TextView(context);
        // Density is truncated, so on a 1.5 screen the paddings use a factor of 1.
        int i = (int) density;
        tv1.setPadding(i * 20, i * 20, i * 20, i * 20);
        tv1.setTextSize(17);
        tv1.setTextColor(0XFF585858);
        // The server's desc is rendered as HTML; an empty or missing desc falls back to a built-in
        // notice.
        if (TextUtils.isEmpty(desc))
        {
            tv1.setText(Html.fromHtml("<b>更新通知：</b><br/><br/>检测到新版本啦"));
        }
        else
        {
            tv1.setText(Html.fromHtml(desc));
        }

        // Zero width with weight 1, shared by both buttons, splits the row into two equal halves.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        TextView updateTv = new TextView(context);
        updateTv.setPadding(i * 10, i * 15, i * 10, i * 15);
        updateTv.setLayoutParams(params);
        updateTv.setGravity(Gravity.CENTER);
        updateTv.setTextSize(16);
        updateTv.setTextColor(Color.DKGRAY);
        updateTv.setText("立即更新");

        TextView nowTv = new TextView(context);
        nowTv.setPadding(i * 10, i * 15, i * 10, i * 15);
        nowTv.setLayoutParams(params);
        nowTv.setGravity(Gravity.CENTER);
        nowTv.setTextSize(16);
        nowTv.setTextColor(Color.DKGRAY);
        if (updateMust)
        {
            nowTv.setText("退出应用");
        }
        else
        {
            nowTv.setText("暂不更新");
        }

        View horizontalV = new View(context);
        // Divider thickness is density rounded to whole pixels, e.g. 1.5 becomes 2.
        int h = (int) (density + 0.5);
        horizontalV.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));
        horizontalV.setBackgroundColor(0XFFDDDDDD);

        View verticalV = new View(context);
        verticalV.setLayoutParams(new LayoutParams(h, LayoutParams.MATCH_PARENT));
        verticalV.setBackgroundColor(0XFFDDDDDD);

        linearLayout1.addView(nowTv);
        linearLayout1.addView(verticalV);
        linearLayout1.addView(updateTv);

        linearLayout.addView(tv1);
        linearLayout.addView(horizontalV);
        linearLayout.addView(linearLayout1);

        dialog.show();
        // The custom layout is set after show and replaces the dialog's default content in its
        // window.
        dialog.setContentView(linearLayout);

        updateTv.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The listener hears the confirmation before the dialog closes and the download
                // starts.
                listener.onConfirmUpdate();
                dialog.dismiss();
                downInstall(context, pkgPath, pkgName, versionNet, listener);
            }
        });

        nowTv.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                listener.onCancelUpdate(updateMust);
                if (updateMust)
                {
                    // For a forced update, declining triggers the activity's back action to leave
                    // the screen.
                    context.onBackPressed();
                }
                else
                {
                    // 保存本次取消更新的检查结果
                    context.getSharedPreferences("update", Context.MODE_PRIVATE).edit().putInt("cancelUpdate", versionNet).commit();
                    // cancelUpdate now holds versionNet, so the next update call skips this
                    // version unless checkSave is set; code 5 reports the postponement.
                    listener.onNoneUpdate(5);
                }
            }
        });
    }

    /**
     * Resolves the final APK name, picks a cache directory and either installs an existing
     * verified file or starts the download.
     */
    private void downInstall(Activity activity, String pkgPath, String pkgName, int versionNet, OnUpdateListener listener)
    {
        // 渠道化名称
        try
        {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // If the app's meta-data has this channel value, it is inserted before ".apk", e.g.
            // "app.apk" with channel "abc" becomes "appabc.apk". Missing meta-data throws, the
            // exception is swallowed and the name stays unchanged.
            String channel = bundle.getString("UMENG_CHANNEL");
            if (channel != null && pkgName.endsWith(".apk"))
            {
                pkgName = pkgName.replace(".apk", channel + ".apk");
            }
        }
        catch (Exception e)
        {
        }

        // 版本存储
        File cacheDir;
        // External cache is used only while external storage is mounted; otherwise the app's
        // internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            cacheDir = activity.getExternalCacheDir();
        else
            cacheDir = activity.getCacheDir();

        cacheDir.mkdirs();

        // 检查是否已经下载
        File currentApk = new File(cacheDir, versionNet + pkgName);
        // The file name is prefixed with the server version, e.g. 12 and "appabc.apk" give
        // "12appabc.apk", so different versions never share a file. An existing file is installed
        // only if its package name and signatures match the running app.
        if (currentApk.exists() && isSameSignedPackage(activity, currentApk))
        {
            installNewApk(activity, currentApk);
        }
        else
        {
            // Removes a stale or mismatched file before downloading; asyncDown writes to a temp
            // name and renames it only after a complete read.
            currentApk.delete();
            asyncDown(activity, pkgPath, pkgName, cacheDir, versionNet, listener);
        }
    }

    /**
     * True only when the archive parses, declares the running app's package name, carries at least
     * one signature and has a signature array equal element by element to the installed one; any
     * exception yields false.
     */
    private boolean isSameSignedPackage(Activity context, File apkFile)
    {
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName))
            {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0 && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void asyncDown(final Activity context, final String pkgPath, final String pkgName, final File dirFile, final int versionNet, final OnUpdateListener listener)
    {

        // Shows a non-cancelable progress dialog, downloads into a temp file that can resume from
        // an earlier partial download, then verifies the result before installing. A returned
        // Exception means failure, null means success.
        AsyncTask<Void, Integer, Object> task = new AsyncTask<Void, Integer, Object>()
        {
            // Created in onPreExecute on the main thread, then used by onProgressUpdate,
            // doInBackground and onPostExecute.
            AlertDialog pBar;
            ProgressBar progressBar;
            TextView tvPercent;
            TextView tvCur;

            @Override
            protected void onPreExecute()
            {
                float density = context.getResources().getDisplayMetrics().density;

                pBar = new Builder(context).create();
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setBackgroundColor(Color.WHITE);

                TextView tv1 = new TextView(context);
                int i = (int) density;
                tv1.setPadding(20 * i, 15 * i, 20 * i, 15 * i);
                tv1.setTextSize(20);
                tv1.setTextColor(0XFF333333);
                tv1.setText("软件更新");// 请不要修改标题和色值

                View horizontalV = new View(context);
                int h = (int) (density * 2);
                horizontalV.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));
                horizontalV.setBackgroundColor(0XFF008BE5);// 请不要修改色值

                TextView tv2 = new TextView(context);
                tv2.setPadding(20 * i, 20 * i, 20 * i, 20 * i);
                tv2.setTextSize(16);
                tv2.setTextColor(0XFF585858);
                tv2.setText("正在下载新版本，请稍候…");

                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (density * 4));
                params.bottomMargin = i * 20;
                params.topMargin = i * 5;
                params.leftMargin = i * 10;
                params.rightMargin = i * 10;
                progressBar.setLayoutParams(params);
                
                // The ids tell ProgressBar which layer is background, secondary progress and
                // progress; the ClipDrawables reveal their colour from the left in proportion to
                // the level the bar sets.
                Drawable[] drawables = new Drawable[3];
                // 滚动条背景色
                ColorDrawable colorDrawable = new ColorDrawable(0XFFDDDDDD);
                drawables[0] = colorDrawable ;
                
                // 滚动条次级进度色
                ColorDrawable colorDrawable1 = new ColorDrawable(0XFF00DD00);
                ClipDrawable clipDrawable1 = new ClipDrawable(colorDrawable1, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                drawables[1] = clipDrawable1 ;
                
                // 滚动条进度色
                ColorDrawable colorDrawable2 = new ColorDrawable(0XFF005B85);
                ClipDrawable clipDrawable2 = new ClipDrawable(colorDrawable2, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                drawables[2] = clipDrawable2 ;
                
                // 填充滚动条
                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                layerDrawable.setId(0, android.R.id.background);
                layerDrawable.setId(1, android.R.id.secondaryProgress);
                layerDrawable.setId(2, android.R.id.progress);
                progressBar.setProgressDrawable(layerDrawable);

                LinearLayout linearLayout1 = new LinearLayout(context);
                tvPercent = new TextView(context);
                tvPercent.setPadding(20 * i, 10 * i, 20 * i, 10 * i);
                tvPercent.setTextSize(13);
                tvPercent.setTextColor(0XFF005B85);

                tvCur = new TextView(context);
                tvCur.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                tvCur.setGravity(Gravity.RIGHT);
                tvCur.setPadding(20 * i, 10 * i, 20 * i, 10 * i);
                tvCur.setTextSize(13);
                tvCur.setTextColor(0XFF585858);

                linearLayout1.addView(tvPercent);
                linearLayout1.addView(tvCur);

                linearLayout.addView(tv1);
                linearLayout.addView(horizontalV);
                linearLayout.addView(tv2);
                linearLayout.addView(progressBar);
                linearLayout.addView(linearLayout1);

                pBar.setCancelable(false);

                pBar.show();
                pBar.setContentView(linearLayout);
            }

            @Override
            protected void onProgressUpdate(Integer... values)
            {
                // curb is the absolute byte offset, so tvCur shows bytes written over the total.
                // The long cast keeps curb*100 from overflowing for files over about 21 MB.
                // Example: 512000 of 1024000 gives 50%; a max of 0 shows no percent.
                int curb = values[0];
                int max = progressBar.getMax();

                progressBar.setProgress(curb);
                tvCur.setText(curb + "/" + max);
                tvPercent.setText(max > 0 ? (long) curb * 100 / max + "%" : "");
            }

            @Override
            protected Object doInBackground(Void... params)
            {
                // start begins as the length of any earlier partial temp file, so the download
                // resumes instead of restarting.
                long start = 0;
                File tmpFile;
                RandomAccessFile saveFile = null;
                InputStream is = null;
                HttpURLConnection conn = null;
                try
                {
                    tmpFile = new File(dirFile, versionNet + pkgName + "temp");
                    if (tmpFile.exists())
                    {
                        start = tmpFile.length();
                    }

                    // 前10个字节校验
                    int checkLen = 0;
                    // With more than 10 bytes saved, the request starts 10 bytes earlier so those
                    // bytes can be compared with the server's. Example: a 5000-byte temp requests
                    // from 4990 and compares bytes 4990 to 4999. With 10 or fewer bytes, checkLen
                    // stays 0 and start stays at the file length.
                    if (start > 10)
                    {
                        checkLen = 10;
                        start = start - checkLen;
                    }

                    conn = httpConnect(pkgPath + pkgName);
                    conn.setRequestProperty("Content-Type", "application/vnd.android.package-archive");
                    // Asks the server for the bytes from start onward.
                    conn.setRequestProperty("Range", "bytes=" + start + "-" + Integer.MAX_VALUE);
                    is = conn.getInputStream();

                    int contentLen = conn.getContentLength();
                    // For a ranged response the content length counts only the remaining bytes, so
                    // the total is start plus that, e.g. 4990 + 95010 = 100000.
                    progressBar.setMax((int) (start + contentLen));
                    saveFile = new RandomAccessFile(tmpFile, "rw");
                    // Seeking to start makes the following read return the last checkLen saved
                    // bytes, and later writes then overwrite from that same position.
                    saveFile.seek(start);

                    if (is != null)
                    {
                        byte[] c1 = new byte[checkLen];
                        byte[] c2 = new byte[checkLen];
                        is.read(c1);
                        saveFile.read(c2);
                        // On a mismatch the partial file is discarded and the download runs again;
                        // with no temp file, start and checkLen are both 0.
                        if (!Arrays.equals(c1, c2))
                        {
                            tmpFile.delete();
                            return doInBackground();
                        }
                        else
                        {
                            byte[] buf = new byte[1024];
                            int len = 0;
                            // Writes each 1024-byte chunk as it arrives and publishes the absolute
                            // offset for the progress bar.
                            while ((len = is.read(buf)) != -1)
                            {
                                saveFile.write(buf, 0, len);
                                start = start + len;
                                publishProgress((int) start);
                            }
                            // Any older complete file is removed first, then the finished temp
                            // file takes the final name.
                            File apkFile = new File(dirFile, versionNet + pkgName);
                            apkFile.delete();
                            tmpFile.renameTo(apkFile);
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.e("e", "e", e);
                    // The exception becomes the task result and reaches onDownFail; the finally
                    // block still closes the file, stream and connection.
                    return e;
                }
                finally
                {
                    try
                    {
                        if (saveFile != null)
                        {
                            saveFile.close();
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    try
                    {
                        if (is != null)
                        {
                            is.close();
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    try
                    {
                        if (conn != null)
                        {
                            conn.disconnect();
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                // null tells onPostExecute that the download completed.
                return null;
            }

            @Override
            protected void onPostExecute(Object result)
            {
                // The finished file is checked again before installing; a mismatch deletes it and
                // reports a SecurityException through onDownFail.
                pBar.dismiss();
                if (result == null)
                {
                    File apkFile = new File(dirFile, versionNet + pkgName);
                    if (isSameSignedPackage(context, apkFile))
                    {
                        installNewApk(context, apkFile);
                    }
                    else
                    {
                        apkFile.delete();
                        listener.onDownFail(new SecurityException("APK package or signature does not match the installed application"));
                    }
                }
                else
                {
                    listener.onDownFail(result);
                }
            }
        };
        task.execute();
    }

    /**
     * 请求更新描述文件内容
     * 
     * @param updateUrl
     *            更新网址
     */
    private String requestCheck(String updateUrl) throws IOException
    {
        // Lines are joined without separators, which leaves JSON content intact.
        StringBuffer response = new StringBuffer();

        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try
        {
            HttpURLConnection conn = httpConnect(updateUrl);
            is = conn.getInputStream();
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line;

            while ((line = br.readLine()) != null)
            {
                response.append(line);
            }
            return response.toString();
        }
        finally
        {
            // Each stream is closed in turn once reading ends, whether it succeeded or threw.
            if (is != null)
            {
                is.close();
            }
            if (isr != null)
            {
                isr.close();
            }
            if (br != null)
            {
                br.close();
            }
        }
    }

    /**
     * Configures the connection without opening it; the request is sent when the caller first
     * reads the input stream.
     */
    private HttpURLConnection httpConnect(String updateUrl) throws IOException
    {
        HttpURLConnection conn;
        URL url = new URL(updateUrl);
        conn = (HttpURLConnection) url.openConnection();
        // The connect timeout is 3 seconds and the read timeout is 10 seconds; exceeding either
        // throws an IOException.
        conn.setConnectTimeout(3000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Accept-Charset", "utf-8");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Content-Length", String.valueOf("".length()));
        return conn;
    }

    /**
     *安装apk
     * 
     * @param file
     *            apk文件
     */
    protected void installNewApk(Activity context, File file)
    {
        // An ACTION_VIEW intent with the APK MIME type hands the file to the system package
        // installer; the method is protected so a subclass can replace it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Only onNoneUpdate must be implemented; the other callbacks do nothing unless overridden. The
     * codes it receives are 0 to 6 as listed in its own comment.
     */
    public static abstract class OnUpdateListener
    {
        /**
         * 0.无新版本 1.无网络(失败) 2.网络接异常(失败) 3.启动异常(失败) 4.请求异常(失败) 5.静默：本次取消更新 6.静默：无更新通知
         */
        public abstract void onNoneUpdate(int result);

        /**
         * 用户点击确定更新
         */
        public void onConfirmUpdate()
        {
        }

        /**
         * 用户点击暂不更新或退出应用
         */
        public void onCancelUpdate(boolean updateMust)
        {
        }

        /**
         * 网络下载失败
         */
        public void onDownFail(Object errorMsg)
        {
        }
    }
}
