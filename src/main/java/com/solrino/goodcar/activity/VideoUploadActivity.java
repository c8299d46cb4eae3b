/*
 * Shows the recorded video whose file path arrives in the "path" intent extra, lets the user play
 * it, go back to record again, or upload it. Upload runs in three asynchronous steps: upLoad asks
 * the server for temporary storage credentials, getInit checks them and the file and starts a
 * resumable OSS upload behind a progress dialog, and reBack reports the uploaded object key to the
 * server and then deletes the local file. The fields dialog, resumableTask, objectKey and path are
 * shared between these steps and their callbacks. Back navigation dismisses the dialog and cancels
 * an unfinished upload, and a network receiver registered in onCreate and unregistered in
 * onDestroy dismisses the dialog when connectivity is lost.
 */
package com.solrino.goodcar.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.solrino.goodcar.R;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.goodcar.util.AliYunOssUploadOrDownFileConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.URLCacheBean;
import com.selvovel.utils.ui.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploadActivity extends AppCompatActivity implements View.OnClickListener {
    private VideoView videoView;
    private Button upload;
    private Button reRecord;
    /**
     * Holds the last frame taken by getNetVideoBitmap; it stays null if extraction fails, and then
     * that method returns null.
     */
    Bitmap bitmap=null;
    private ImageButton play;
    /**
     * Source file for the thumbnail, playback, the upload and the deletion after the server
     * accepts the upload.
     */
    String path;
    /**
     * Created only in getInit, so it is null until an upload has actually started; several callers
     * check for null for that reason.
     */
    ProgressDialog dialog;
    VODSVideoUploadClient vodsVideoUploadClient;
    private static int REQUEST_PERMISSION_CODE=2;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Handle to the running resumable upload, kept so that backup and onBackPressed can cancel it
     * while it is unfinished.
     */
    private OSSAsyncTask resumableTask;
    /**
     * Set in getInit before the upload starts and read by reBack to tell the server where the file
     * went.
     */
    private String objectKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.right_in,R.anim.left_out);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, or the framework throws, so
        // this line stays above the next.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paly);
        setToolBar();
        vodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
        vodsVideoUploadClient.init();
        Intent intent = getIntent();
        path = intent.getStringExtra("path"); //这里所获取到的path即为传进来的路径
        // The permission request is asynchronous; onCreate continues to initView at once without
        // waiting for the user's answer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int permission2 = ActivityCompat.checkSelfPermission(VideoUploadActivity.this,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission2 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(VideoUploadActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        }
        initView();
        setLisener();
        initReceiver();
    }
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icoback);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        title.setText("视频上传");
    }

    private void initView() {
        videoView = (VideoView) findViewById(R.id.video_view);
        reRecord = (Button) findViewById(R.id.re_record);
        upload = (Button) findViewById(R.id.upload);
        play = (ImageButton) findViewById(R.id.play);
        // setBackground needs API 16; the first frame serves as a poster image until onPrepared
        // clears it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {    //判断是否是4.1以上版本
            videoView.setBackground(new BitmapDrawable(getNetVideoBitmap(path)));
        }
    }

    private void setLisener(){
        reRecord.setOnClickListener(this);
        upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_record:
                reCord();
                break;
            case R.id.upload:
                upload.setText("上传审核");
                // Playback is stopped first if running; both branches then start the same upload
                // flow.
                if (videoView!=null&&videoView.isPlaying()){
                    videoView.stopPlayback();
                    upLoad();
                }
                else {
                    upLoad();
                }
                break;
        }
    }
    /**
     * Parses the credentials response, whose "data" object carries AccessKeyId, AccessKeySecret,
     * SecurityToken and Expiration. Any empty field or a missing video file shows a toast and
     * returns before a dialog or upload exists.
     */
    private void getInit(String Response){
        try {
            JSONObject jo=new JSONObject(Response);
            JSONObject data=jo.optJSONObject("data");
            String filepath  = path;
            String accessKeyId = data.optString("AccessKeyId");
            String accessKeySecret = data.optString("AccessKeySecret");
            String securityToken = data.optString("SecurityToken");
            String expriedTime=data.optString("Expiration");

            if (StringUtil.isEmpty(accessKeyId)) {
                Toast.makeText(this, "The specified parameter accessKeyId cannot be null", Toast.LENGTH_LONG).show();
                return;
            }
            if (StringUtil.isEmpty(accessKeySecret)) {
                Toast.makeText(this, "The specified parameter \"accessKeySecret\" cannot be null", Toast.LENGTH_LONG).show();
                return;
            }
            if (StringUtil.isEmpty(securityToken)) {
                Toast.makeText(this, "The specified parameter \"securityToken\" cannot be null", Toast.LENGTH_LONG).show();
                return;
            }
            if (StringUtil.isEmpty(expriedTime)) {
                Toast.makeText(this, "The specified parameter \"expriedTime\" cannot be null", Toast.LENGTH_LONG).show();
                return;
            }
            //检查其他参数
            File file = new File(filepath);
            if (!file.exists()){
                Toast.makeText(this,"The specified parameter \"videoPath\" file not exists",Toast.LENGTH_LONG).show();
                return;
            }
            AliYunOssUploadOrDownFileConfig aliYunOssUploadOrDownFileConfig = AliYunOssUploadOrDownFileConfig.getInstance(this);
            OSS oss = aliYunOssUploadOrDownFileConfig.initOss(accessKeyId, accessKeySecret, securityToken);
            // 构造上传请求
            String uploadFilePath = filepath;
            // The record directory holds the resumable upload's checkpoint data, so an interrupted
            // upload can continue from its finished parts; it is created if missing.
            String recordDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_record/";
            File recordDir = new File(recordDirectory);
            // 要保证目录存在，如果不存在则主动创建
            if (!recordDir.exists()) {
                recordDir.mkdirs();
            }
            long time = System.currentTimeMillis();
            Date date = new Date(time);

            // The name has minute precision, twelve digits plus ".mp4", so two uploads started
            // within the same minute get the same name before getRebackUrl turns it into the
            // object key.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
            String recordPath = simpleDateFormat.format(date) +".mp4";
            objectKey = aliYunOssUploadOrDownFileConfig.getRebackUrl(recordPath);
            Log.i("TAG","http://example-bucket.oss.example/"+objectKey);

            dialog = new android.app.ProgressDialog(this);
            // Not cancelable, so the user cannot dismiss it during the upload; the network
            // receiver makes it cancelable after connectivity is lost.
            dialog.setCancelable(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            if (!dialog.isShowing()) {
                dialog.show();
            }

            ResumableUploadRequest request = new ResumableUploadRequest("example-bucket", objectKey, uploadFilePath, recordDirectory);
            // With false, cancelling keeps the parts already uploaded instead of deleting the
            // multipart upload.
            request.setDeleteUploadOnCancelling(false);
            request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                @Override
                public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                        // Progress is shown in 1024-byte units, e.g. 5,242,880 of 10,485,760 bytes
                        // gives 5120 of 10240.
                        dialog.setMax((int) totalSize/1024);
                        dialog.setProgress((int) currentSize/1024);
                }
            });

            OSSCompletedCallback completedCallback = new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                @Override
                public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                    // The dialog stays up on success; reBack dismisses it once the server answers.
                    reBack();
                }
                @Override
                public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                   dialog.dismiss();
                   ToastUtils.showToast(VideoUploadActivity.this,"上传失败，请重新上传");
                }
            };
            // The returned task is stored so that back navigation can cancel it.
            resumableTask = oss.asyncResumableUpload(request, completedCallback);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the object key to the server by GET with the dealer id and seller token. On a result
     * it shows success, opens VideoConfirmActivity with 1, dismisses the dialog and deletes the
     * local video; on error the local file is kept.
     */
    private void reBack() {
        String fileUrl = objectKey;
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        // A leading slash is added, e.g. key "v/a.mp4" is sent as "/v/a.mp4".
        params.put("vedioPath", "/"+fileUrl);
        HttpSender.getInstance(VideoUploadActivity.this).sendAsyncGet(URLConfig.urlGetVideoUpload(), params, "", new HttpSender.HttpCallback() {
            @Override
            public void onResult(String response, URLCacheBean cache, int code) {
                ToastUtils.showToast(VideoUploadActivity.this, "上传成功");
                VideoConfirmActivity.startInstance(VideoUploadActivity.this, 1);
                dialog.dismiss();
                deleteLocal(new File(path));
            }

            @Override
            public void onResultError(int code, String response, int requestCode, URLCacheBean cache) {
                ToastUtils.showToast(VideoUploadActivity.this, "视频审核地址反馈失败，请联系销售");
                dialog.dismiss();
            }
        });
    }

    /**
     * First step of the upload: posts dealer id and seller token to get temporary credentials.
     * Only a response whose "code" is 2 continues to getInit; any other code ends silently with no
     * dialog shown.
     */
    private void upLoad() {
        TreeMap<String,Object> param=new TreeMap<>();
        param.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
        param.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        HttpSender.getInstance(this).sendAsyncPost(URLConfig.urlgetsts(), param, "", new HttpSender.HttpCallback() {
            @Override
            public void onResult(String response, URLCacheBean cache, int code) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int errCode=jsonObject.optInt("code");
                    if (errCode==2)
                        getInit(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultError(int code, String response, int requestCode, URLCacheBean cache) {
                ToastUtils.showToast(VideoUploadActivity.this,"出错了！");
                // The dialog may not exist yet at this stage, hence the null check.
                if (dialog!=null)
                    dialog.dismiss();
            }
        });
    }

    private void reCord() {
        // Re-recording just leaves this screen through onBackPressed, which also cancels any
        // running upload.
        onBackPressed();
    }

    /**
     * Plays the file from path without a media controller; playback starts only once the player is
     * prepared, and the play button is hidden while playing and shown again on completion.
     */
    public void play(View v){
        Uri uri = Uri.parse(path);   //指定视频文件的路径  这里所获取到的path即为传进来的路径
        videoView.setVideoURI(uri);  //根据指定的路径播放视频
        videoView.setMediaController(null);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//当视频加载就绪时开始播放
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Scales to fill the view with cropping, and clearing the background removes the
                // thumbnail so it does not cover the video.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                videoView.setBackground(null);
                videoView.start();  //播放
                play.setVisibility(View.INVISIBLE);//隐藏播放按钮
                Log.i("LOGD", "视频宽高---" + mp.getVideoWidth() + "|" + mp.getVideoHeight());
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Opens the path with MediaMetadataRetriever and takes a frame with getFrameAtTime(), which
     * picks a frame without a given time. Only IllegalArgumentException from a bad source is
     * caught, and the retriever is released in the finally block in every case.
     */
    public Bitmap getNetVideoBitmap(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据url获取缩略图
            retriever.setDataSource(videoUrl);
            //获得一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    //删除本地视频
    public boolean deleteLocal(File file){
        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                file.delete();//删除文件
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();//声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
                    this.deleteLocal(files[i]);//把每个文件用这个方法进行迭代
                }
            }
            file.delete();
            return true;
        }else return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netReceiver!=null)
            unregisterReceiver(netReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backup();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Toolbar home action: stops playback and sets videoView to null, which is why onClick checks
     * videoView for null. Dismissing and cancelling here and again in onBackPressed does no harm
     * because both are guarded.
     */
    private void backup(){
        videoView.stopPlayback();
        videoView=null;
        if (dialog!=null)
            dialog.dismiss();
        if (resumableTask != null && !resumableTask.isCompleted()) {
            resumableTask.cancel();
        }
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (dialog!=null)
            dialog.dismiss();
        if (resumableTask != null && !resumableTask.isCompleted()) {
            resumableTask.cancel();
        }
        // Reverses the entry animation set in onCreate.
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }

    /**
     * Only CONNECTIVITY_ACTION is acted on; the other actions in the filter reach onReceive but
     * fail the equals check. On loss of the network the dialog is dismissed and made cancelable,
     * while the upload task itself is not cancelled here.
     */
    BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager conn= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                // 获取网络连接管理的对象
                NetworkInfo info=conn.getActiveNetworkInfo();
                if (!(info != null && info.isAvailable())) {
                    ToastUtils.showToast(VideoUploadActivity.this,"网络已断开");
                    if (dialog!=null) {
                        dialog.dismiss();
                        dialog.setCancelable(true);
                    }
                }
            }
        }
    };
    /**
     * 设置BroadcastReceiver,监听是否联网
     */
    private void initReceiver() {
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        netFilter.addAction("android.net.ethernet.STATE_CHANGE");
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        netFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        netFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netReceiver, netFilter);
    }
}
