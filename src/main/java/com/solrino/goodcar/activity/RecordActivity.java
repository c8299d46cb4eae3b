/*
 * Runs a full-screen video recording screen around a VideoRecorderView: one button starts or stops
 * recording, a second discards the clip and a third opens it for upload. The recorder reports
 * elapsed time, time-up and can-stop events through listeners that post messages to a main-thread
 * Handler. That handler updates the time label, re-enables the button or simulates a button press.
 * Camera and audio permissions are requested on creation and before each start, and the last
 * answer gates recording. A full wake lock is held between onResume and onPause.
 */
package com.solrino.goodcar.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrino.goodcar.R;
import com.solrino.goodcar.view.VideoRecorderView;

import java.io.File;

public class RecordActivity extends AppCompatActivity implements View.OnClickListener {

    public static void startInstance(Context context) {
        context.startActivity(new Intent(context, RecordActivity.class));
    }

    /**
     * Message codes for the handler below; each of the three recorder listeners maps to exactly
     * one of them.
     */
    public static final int ENABLE_STOP = 0;
    public static final int TIME_UP = 2;
    public static final int TIME_CHANGE = 3;
    public VideoRecorderView mRecordView;
    public ImageView mTurn;
    public TextView mFlash;
    public float mDensity;
    private static final int PERMISSIONS_REQUEST_CAMERA = 1;
    public TextView videoCancle;
    /**
     * Starts true, so recording is allowed until a permission answer says otherwise; only
     * onRequestPermissionsResult changes it.
     */
    private boolean isPassPerssion = true;
    PowerManager powerManager = null;
    /**
     * Created in initView, acquired in onResume and released in onPause, so it is held only while
     * the screen is in the foreground.
     */
    PowerManager.WakeLock wakeLock = null;
    public TextView mTime;
    public TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_record_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        title.setText("视频认证");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.drawable.icoback);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Permissions are requested before the views are bound; the answer arrives later through
        // onRequestPermissionsResult.
        checkPerssion();
        initView();
        initListener();
    }


    @SuppressLint("InvalidWakeLockTag")
    private void initView() {
        mRecordView = (VideoRecorderView) findViewById(R.id.vr_record);
        videoCancle = ((TextView) findViewById(R.id.vr_change_ca));
        mTurn = ((ImageView) findViewById(R.id.vr_turn));
        mFlash = ((TextView) findViewById(R.id.vr_flash));
        mTime = ((TextView) findViewById(R.id.time));
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
    }


    private void initListener() {
        mTurn.setOnClickListener(this);
        videoCancle.setOnClickListener(this);
        mFlash.setOnClickListener(this);
        mRecordView.setOnCanOverRecordListener(mOnCanOverListener);
        mRecordView.setOnTimeUpListener(mOnTimeUpListener);
        mRecordView.setOnProgressChanged(mProgressChange);
        // The finish callback switches to the UI thread before touching mTurn, so the view change
        // runs on the main thread whichever thread the recorder calls from.
        mRecordView.setRecordFinish(new VideoRecorderView.recordFinish() {
            @Override
            public void onFinish() {
                RecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTurn.setImageDrawable(getDrawable(R.drawable.oval));
                    }
                });


            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow goes through onBackPressed, so an active recording is stopped
        // before the screen closes.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vr_turn:
                turnRecord();
                break;
            case R.id.vr_change_ca:
                // Discard sequence: stop and reset the recorder, clear the timer, restore the idle
                // button and hide cancel and preview. Then whatever lies at the recorder's output
                // path is deleted, including a directory's contents.
                isStartRecord = false;
                mRecordView.stopRecord();
                mRecordView.resetRecord();
                mTime.setText("00:00");
                mTurn.setBackgroundResource(R.drawable.oval);
                setViewsEnable(View.INVISIBLE);

                checkPerssion();
                File file = new File(mRecordView.getPath());
                deleteLocal(file);
                break;
            case R.id.vr_flash:
                // The mFlash view opens the upload preview for the current recording path.
                playVideo();
                break;
        }
    }

    /**
     * 点击录制转化按钮的时候，如果当前没有在录制视频  那么状态转化为正在录制，开始录制第一段视频
     * 如果当前正在录制视频，那么状态转化为暂停，停止录制当前段
     */
    private void turnRecord() {
        // Besides starting or stopping the recorder, both branches keep isStartRecord and the
        // button background in step with the recorder's state.
        if (!mRecordView.isRecording()) {
            mTime.setText("00:00");
            checkPerssion();
            // requestPermissions answers asynchronously, so this flag holds the result of an
            // earlier request; a denial recorded there blocks the start.
            if (!isPassPerssion) return;
            // resetRecord is called only when the camera is not valid, so a usable camera is
            // reused as is.
            if (!mRecordView.isCameraValid()) {
                mRecordView.resetRecord();
            }
            setViewsEnable(View.VISIBLE);
            mRecordView.startRecord(new VideoRecorderView.OnRecordFinishListener() {

                @Override
                public void onRecordFinish(String mPath) {
                    setViewsEnable(View.VISIBLE);
                }
            });
            isStartRecord = true;
            mTurn.setBackgroundResource(R.drawable.recording);
        } else {
            mRecordView.stopRecord();
            isStartRecord = false;
            mTurn.setBackgroundResource(R.drawable.oval);
        }
    }

    private void checkPerssion() {
        // Runtime permission checks exist only from API 23 (M); on older versions nothing is
        // requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Both permissions are requested together even if only one is missing; their order
                // here fixes the index order in grantResults.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stops an active recording before finishing so the recorder is not left running, then
        // sets the reverse slide animation.
        if (mRecordView.isRecording()) {
            mRecordView.stopRecord();
        }
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    /**
     * 录制可以结束时的回调，重新启用录制按钮
     */
    VideoRecorderView.OnCanOverRecordListener mOnCanOverListener = new VideoRecorderView.OnCanOverRecordListener() {
        @Override
        public void onCanOver() {
            // Posted rather than applied directly, so the button change happens on the handler's
            // thread.
            handler.sendEmptyMessage(ENABLE_STOP);
        }
    };
    private boolean isStartRecord = false;

    /**
     * 是否显示撤销 和上传
     *
     * @param visibility
     */
    public void setViewsEnable(int visibility) {

        videoCancle.setVisibility(visibility);
        mFlash.setVisibility(visibility);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ENABLE_STOP:
                    if (!mTurn.isEnabled()) {
                        mTurn.setEnabled(true);
                    }
                    break;

                case TIME_UP:
                    // Time-up reuses the button's click path: onClick calls turnRecord, which
                    // stops the recording and restores the idle button.
                    mTurn.performClick();
                    break;
                case TIME_CHANGE:
                    // msg.obj is the time string from getCurrentTime; concatenating with an empty
                    // string turns a null into the text null.
                    mTime.setText(msg.obj + "");
                    break;
            }
        }
    };

    VideoRecorderView.OnTimeUpListener mOnTimeUpListener = new VideoRecorderView.OnTimeUpListener() {
        @Override
        public void onTimeUp() {
            handler.sendEmptyMessage(TIME_UP);
        }
    };

    /**
     * Rounds to the nearest pixel: at density 1.5, 15dp gives 22.5 + 0.5 = 23.0, cast to 23.
     */
    public int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // Indices follow the request order: 0 is RECORD_AUDIO and 1 is CAMERA, and both must
            // be granted. A cancelled dialog returns an empty array and falls to the denial
            // branch.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                isPassPerssion = true;
            } else {
                isPassPerssion = false;
                Toast.makeText(RecordActivity.this, R.string.camera_not_open_normal, Toast.LENGTH_LONG).show();
            }
        }
    }

    VideoRecorderView.OnProgressChanged mProgressChange = new VideoRecorderView.OnProgressChanged() {

        public void getCurrentTime(String time) {
            Message message = new Message();
            message.obj = time;
            message.what = TIME_CHANGE;
            handler.sendMessage(message);
        }
    };

    @Override
    protected void onPause() {
        // Releases the lock acquired in onResume, then stops any active recording through a
        // simulated button press and hides cancel and preview.
        wakeLock.release();
        if (mRecordView.isRecording()) {
            mTurn.performClick();
        }
        setViewsEnable(View.INVISIBLE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    /**
     * 查看生成的视频文件
     */
    public void playVideo() {
        Intent intent = new Intent(RecordActivity.this, VideoUploadActivity.class);
        //把生成的视频地址传给预览的界面
        intent.putExtra("path", mRecordView.getPath());
        startActivity(intent);

    }

    /**
     * Deletes depth first: a directory's children are removed before the directory itself, since
     * File.delete fails on a non-empty directory. Returns true whenever the path existed, whether
     * or not each delete succeeded.
     */
    public boolean deleteLocal(File file) {
        boolean flag = false;
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                    deleteLocal(files[i]); // 把每个文件用这个方法进行迭代
                }
            }
            file.delete(); // 删除文件夹
            flag = true;
        }

        return flag;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears the timer label when the screen returns from being stopped.
        if (mTime != null) mTime.setText("00:00");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
