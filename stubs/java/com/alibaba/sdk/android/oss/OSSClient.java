package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Aliyun OSS's client: the storage service can't be had, so an upload copies the
 * file on a background thread into the app's files folder, oss/BUCKET/OBJECT_KEY, and reports
 * progress and the end on the main thread. A cancelled or failed copy ends in onFailure with a
 * ClientException.
 */
public class OSSClient implements OSS {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final File root;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        // The endpoint, credentials and configuration are ignored in this stub; the OSS SDK's
        // client sends its requests to that endpoint, signed with those credentials.
        root = new File(context.getFilesDir(), "oss");
    }

    @Override
    public OSSAsyncTask<ResumableUploadResult> asyncResumableUpload(
            final ResumableUploadRequest request,
            final OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> completedCallback) {
        final OSSAsyncTask<ResumableUploadResult> task = new OSSAsyncTask<>();
        new Thread("oss-upload") {
            @Override
            public void run() {
                final File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
                try {
                    // The copy always starts at the first byte and records nothing, so a cancelled
                    // or failed upload cannot resume as the SDK's resumable upload does.
                    copy(new File(request.getUploadFilePath()), target, request, task);
                    final ResumableUploadResult result = new ResumableUploadResult(request.getObjectKey(),
                            target.getAbsolutePath());
                    // Callbacks here run on the main thread, whereas the OSS SDK calls them on its
                    // own worker threads.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.setCompleted();
                            completedCallback.onSuccess(request, result);
                        }
                    });
                } catch (final IOException e) {
                    if (task.isCanceled() && request.getDeleteUploadOnCancelling()) {
                        target.delete();
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.setCompleted();
                            completedCallback.onFailure(request, new ClientException(e.getMessage(), e), null);
                        }
                    });
                }
            }
        }.start();
        return task;
    }

    private static void copy(File source, File target, final ResumableUploadRequest request,
                             OSSAsyncTask<?> task) throws IOException {
        target.getParentFile().mkdirs();
        final long total = source.length();
        final OSSProgressCallback<ResumableUploadRequest> progress = request.getProgressCallback();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            long sent = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                if (task.isCanceled()) {
                    throw new IOException("upload cancelled");
                }
                out.write(buffer, 0, n);
                sent += n;
                final long current = sent;
                if (progress != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onProgress(request, current, total);
                        }
                    });
                }
            }
        }
    }
}
