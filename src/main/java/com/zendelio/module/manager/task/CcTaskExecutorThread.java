/*
 * Runs queued tasks in parallel, each on its own CcTaskThread, with at most mThreadPoolSize
 * running at once. execute fills free slots from the head of the queue. Each finish callback frees
 * its slot, stops its thread and calls execute again, so with a pool of 2 and tasks A, B and C, C
 * starts when A or B finishes. Completion is reported once the queue and the running list are both
 * empty.
 */
package com.zendelio.module.manager.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CcTaskExecutorThread extends CcTaskExecutorBase {
    List mThreadList;
    Handler mHandler;
    private int mThreadPoolSize;

    public CcTaskExecutorThread(List taskList, int threadPoolSize) {
        super(taskList);
        mThreadPoolSize = threadPoolSize;

        // Synchronized because finish callbacks can change it from threads other than the one
        // running execute.
        mThreadList = Collections.synchronizedList(new ArrayList());
        // CcTaskThread uses the handler to post finishTask back to this thread, so a looper is
        // required here.
        if (Looper.myLooper() == null) {
            throw new IllegalThreadStateException("thread doesn't have looper.");
        } else {
            mHandler = new Handler(Looper.myLooper());
        }
    }

    @Override
    synchronized void execute() {
        if ((mThreadList.size() == 0) && (mTaskList.size() == 0)) {
            if (mTaskListener != null) {
                mTaskListener.onComplete();
            }
            log("TaskManager thread complete");
        } else {
            while ((mTaskList.size() > 0) && (mThreadPoolSize > mThreadList.size())) {
                CcTaskThread taskThread = newThread((CcTask) mTaskList.remove(0));

                mThreadList.add(taskThread);
                taskThread.start();

                if (mThreadPoolSize <= mThreadList.size()) {
                    break;
                }
            }
        }
    }

    CcTaskThread newThread(CcTask task) {
        final CcTaskThread taskThread = new CcTaskThread(task, mHandler);

        task.setTaskCallback(new CcTask.CcTaskCallback() {

            @Override
            public void finish() {
                // Removed before execute runs, so the freed slot can take the next queued task.
                mThreadList.remove(taskThread);
                // Stops the HandlerThread's looper so that the thread ends.
                taskThread.quit();
                log("Task thread finish, quit looper ", taskThread);
                execute();
            }
        });

        return taskThread;
    }
}
