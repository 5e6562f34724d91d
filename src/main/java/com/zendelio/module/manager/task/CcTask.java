/*
 * A unit of work for the task executors: run does the work, and finishTask reports the end through
 * a callback set by the executor. Without the thread flag, the executor calls finishTask as soon
 * as run returns. With it, run starts work elsewhere and the task calls finishTask itself when
 * done.
 */
package com.zendelio.module.manager.task;

import android.os.Process;

import com.zendelio.module.app.CcLog;

public abstract class CcTask implements Runnable {
    public interface CcTaskCallback {
        public void finish();
    }

    private boolean mHasThread;
    private int mThreadPriority;
    private boolean mIsFinished;

    private CcTaskCallback mTaskCallback;

    public CcTask() {
        this(false);
    }
    public CcTask(boolean hasThread) {
        mThreadPriority = Process.THREAD_PRIORITY_DEFAULT;
        mHasThread = hasThread;
    }

    boolean hasThread() {
        return mHasThread;
    }
    /**
     * Only CcTaskThread applies this, on its own thread before run; the serial executor never
     * reads it.
     */
    public void setThreadPriority(int threadPriority) {
        mThreadPriority = threadPriority;
    }
    int getThreadPriority() {
        return mThreadPriority;
    }

    void setTaskCallback(CcTaskCallback callback) {
        mTaskCallback = callback;
    }
    public void finishTask() {
        // Only the first call reaches the callback; later calls are logged and ignored.
        if (mIsFinished) {
            log("Task is already finished");
        } else {
            mTaskCallback.finish();
            mIsFinished = true;
        }
    }

    void log(String msg) {
        CcLog.w(CcTaskManager.TAG, String.format("%s [%s]", msg, Thread.currentThread().getName()));
    }

}
