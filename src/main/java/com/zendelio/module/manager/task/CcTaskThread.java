/*
 * A HandlerThread that runs one task on itself once its looper is ready. For synchronous tasks,
 * finishTask is posted back to the executor's thread. Other tasks keep this thread looping until
 * their own finishTask leads the executor to quit it.
 */
package com.zendelio.module.manager.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.zendelio.module.app.CcLog;

public class CcTaskThread extends HandlerThread {
    static int sThreadCount;

    CcTask mTask;
    Handler mHandler;

    public CcTaskThread(CcTask task, Handler handler) {
        // Names count up as threads are created, for example CcTaskThread-1 and then
        // CcTaskThread-2.
        super("CcTaskThread-" + ++sThreadCount);

        mTask = task;
        mHandler = handler;
    }

    // runs the task on this thread once its looper is ready
    @Override
    public void onLooperPrepared() {
        // The priority is set on this worker thread, so the task's priority setting affects only
        // this thread.
        Process.setThreadPriority(mTask.getThreadPriority());
        log("Task thread start");
        mTask.run();

        if (mTask.hasThread()) {
            // DO NOTHING
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mTask.finishTask();
                }
            });
        }
    }

    void log(String msg) {
        CcLog.i(CcTaskManager.TAG, String.format("%s [%s]", msg, Thread.currentThread().getName()));
    }
}
