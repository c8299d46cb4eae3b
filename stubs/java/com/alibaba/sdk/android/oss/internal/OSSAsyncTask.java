package com.alibaba.sdk.android.oss.internal;

/** Stand-in for Aliyun OSS's running task: whether it ended, and a way to cancel it. */
public class OSSAsyncTask<T> {

    private volatile boolean completed;
    private volatile boolean cancelled;

    public boolean isCompleted() {
        return completed;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCanceled() {
        return cancelled;
    }

    /** Called by the stand-in client when the task has ended. */
    public void setCompleted() {
        completed = true;
    }
}
