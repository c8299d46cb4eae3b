/*
 * Shows a camera preview on its surface and records it, with microphone audio, to a new mp4 file
 * in the app's video folder. The camera opens when the surface is created and is released when it
 * is destroyed, which also stops any recording. startRecord hands the unlocked camera to a
 * MediaRecorder and starts a one-second tick on the main thread that counts seconds, reports them
 * and fires the minimum and maximum time listeners. stopRecord cancels the tick, releases the
 * recorder, relocks the camera and calls the finish listeners. resetRecord reopens the camera
 * between takes.
 */
package com.solrino.goodcar.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.Locale;

/**
 * 录制视频：相机预览，MediaRecorder 录到 mp4 文件。Recording stops by itself after MAX_TIME
 * seconds (OnTimeUpListener); it may be ended after MIN_TIME seconds (OnCanOverRecordListener);
 * each second the elapsed time goes to OnProgressChanged as "mm:ss".
 */
public class VideoRecorderView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnTimeUpListener {
        void onTimeUp();
    }

    public interface OnProgressChanged {
        void getCurrentTime(String time);
    }

    public interface OnCanOverRecordListener {
        void onCanOver();
    }

    public interface OnRecordFinishListener {
        void onRecordFinish(String mPath);
    }

    public interface recordFinish {
        void onFinish();
    }

    /**
     * In seconds; also passed to the recorder as its own maximum duration.
     */
    private static final int MAX_TIME = 60;
    private static final int MIN_TIME = 1;

    private Camera mCamera;
    private MediaRecorder mRecorder;
    private boolean recording;
    /**
     * Whole seconds counted by tick since the current recording started; startRecord resets it to
     * zero.
     */
    private int seconds;
    private String mPath;
    private OnTimeUpListener onTimeUpListener;
    private OnProgressChanged onProgressChanged;
    private OnCanOverRecordListener onCanOverRecordListener;
    private OnRecordFinishListener onRecordFinishListener;
    private recordFinish recordFinish;
    /**
     * Bound to the main looper, so tick and the listeners it calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A stop between posting and running turns a pending tick into a no-op; stopRecord
            // also removes it.
            if (!recording) {
                return;
            }
            seconds++;
            if (onProgressChanged != null) {
                // Example: 75 seconds gives "01:15". Locale.US keeps the digits ASCII whatever the
                // device locale.
                onProgressChanged.getCurrentTime(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            }
            if (seconds == MIN_TIME && onCanOverRecordListener != null) {
                onCanOverRecordListener.onCanOver();
            }
            // At MAX_TIME the tick only notifies and stops rescheduling; it does not call
            // stopRecord, so recording stays true until stopRecord runs.
            if (seconds >= MAX_TIME) {
                if (onTimeUpListener != null) {
                    onTimeUpListener.onTimeUp();
                }
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    public VideoRecorderView(Context context) {
        this(context, null);
    }

    public VideoRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnTimeUpListener(OnTimeUpListener l) {
        onTimeUpListener = l;
    }

    public void setOnProgressChanged(OnProgressChanged l) {
        onProgressChanged = l;
    }

    public void setOnCanOverRecordListener(OnCanOverRecordListener l) {
        onCanOverRecordListener = l;
    }

    public void setRecordFinish(recordFinish l) {
        recordFinish = l;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isCameraValid() {
        return mCamera != null;
    }

    public String getPath() {
        return mPath == null ? "" : mPath;
    }

    private void openCamera() {
        // A second call is a no-op, so surfaceCreated, startRecord and resetRecord can each call
        // it.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera != null) {
                // The preview is turned 90 degrees, and setOrientationHint(90) marks the recorded
                // file the same way.
                mCamera.setDisplayOrientation(90);
                mCamera.setPreviewDisplay(getHolder());
                mCamera.startPreview();
            }
        } catch (Exception e) {
            // Any failure while opening or starting the preview releases the camera and leaves
            // mCamera null, so isCameraValid reports false.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                // Errors from stopping or releasing are ignored so that mCamera is always cleared.
                mCamera.release();
            } catch (Exception ignored) {
            }
            mCamera = null;
        }
    }

    /**
     * Closes and opens the camera again, so a new take starts from a fresh preview.
     */
    public void resetRecord() {
        releaseCamera();
        openCamera();
    }

    public void startRecord(OnRecordFinishListener listener) {
        onRecordFinishListener = listener;
        openCamera();
        // The app's external files folder is used when getExternalFilesDir returns one, otherwise
        // a folder in internal storage. The current time in milliseconds in the name gives each
        // take a new file.
        File dir = getContext().getExternalFilesDir("video");
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), "video");
        }
        dir.mkdirs();
        mPath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            if (mCamera != null) {
                // The camera must be unlocked before MediaRecorder can use it. The setters follow
                // MediaRecorder's required order: camera and sources before the profile, the
                // output file and preview before prepare, and prepare before start.
                mCamera.unlock();
                mRecorder.setCamera(mCamera);
            }
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            mRecorder.setOrientationHint(90);
            mRecorder.setMaxDuration(MAX_TIME * 1000);
            mRecorder.setOutputFile(mPath);
            mRecorder.setPreviewDisplay(getHolder().getSurface());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // On any failure the recorder is released and the method returns before recording is
            // set, so no tick is scheduled; mPath still names the file.
            releaseRecorder();
            return;
        }
        recording = true;
        seconds = 0;
        // The first tick runs one second after the start, so the first report is "00:01".
        handler.postDelayed(tick, 1000);
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            try {
                // stop throws when nothing usable was recorded, such as a stop right after start;
                // ignoring it lets release and relock still happen.
                mRecorder.stop();
            } catch (Exception ignored) {
            }
            mRecorder.release();
            mRecorder = null;
            if (mCamera != null) {
                try {
                    // Relocking gives the camera back to this view once MediaRecorder is done with
                    // it.
                    mCamera.lock();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void stopRecord() {
        // Only a running recording is stopped, so repeated calls and the call from
        // surfaceDestroyed do nothing when idle.
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(tick);
        releaseRecorder();
        // recordFinish is called first, then onRecordFinishListener with the file's path.
        if (recordFinish != null) {
            recordFinish.onFinish();
        }
        if (onRecordFinishListener != null) {
            onRecordFinishListener.onRecordFinish(mPath);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recording is stopped before the camera is released, since the recorder is still
        // using the camera and the surface.
        stopRecord();
        releaseCamera();
    }
}
