package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Stand-in for okhttputils' (com.zhy) download callback: saves the body as destFileName in
 * destFileDir, reporting progress on the main thread, and answers with that File (as an Object,
 * which the app's callers cast).
 */
public abstract class FileCallBack extends Callback<Object> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public Object parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long sum = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                sum += n;
                final long current = sum;
                RequestCall.onMain(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(current, total, id);
                    }
                });
            }
        }
        return file;
    }
}
