/*
 * Queues tasks and picks an executor by pool size. A size of zero or less runs tasks one after
 * another on the caller's thread; a larger size runs them on up to that many worker threads. Tasks
 * added before start only wait in the queue; after start, each add also calls execute.
 */
package com.zendelio.module.manager.task;

import com.zendelio.module.app.CcLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CcTaskManager {
    public static final String TAG = "CcTask";

    public interface CcTaskListener {
        public void onComplete();
    }

    List mTaskList;
    CcTaskExecutorBase mExecutor;
    boolean mStarted;

    public CcTaskManager() {
        this(0);
    }
    public CcTaskManager(int threadPoolSize) {
        mTaskList = Collections.synchronizedList(new ArrayList());
        if (threadPoolSize <= 0) {
            mExecutor = new CcTaskExecutor(mTaskList);
        } else {
            mExecutor = new CcTaskExecutorThread(mTaskList, threadPoolSize);
        }
    }

    public void add(CcTask task) {
        mTaskList.add(task);

        if (mStarted) {
            // If a task is already running, execute leaves the new one in the queue for later.
            mExecutor.execute();
        }
    }

    public void addFront(CcTask task) {
        // Inserting at the head makes this task the next one taken.
        mTaskList.add(0, task);

        if (mStarted) {
            mExecutor.execute();
        }
    }

    public void setListener(CcTaskListener listener) {
        mExecutor.setListener(listener);
    }

    public void start() {
        // Later calls do nothing. With the serial executor, the first task runs immediately inside
        // this call.
        if (!mStarted) {
            log("TaskManager start");
            mExecutor.execute();
            mStarted = true;
        }
    }

    void log(String msg) {
        CcLog.i(TAG, String.format("%s [%s]", msg, Thread.currentThread().getName()));
    }
}
