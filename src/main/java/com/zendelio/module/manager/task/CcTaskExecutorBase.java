/*
 * Holds the state both executors share: the task queue, which is the same list object the manager
 * adds to, and the listener told when all work is done. Subclasses implement execute as
 * synchronized.
 */
package com.zendelio.module.manager.task;

import com.zendelio.module.app.CcLog;

import java.util.List;

public abstract class CcTaskExecutorBase {
    List mTaskList;
    CcTaskManager.CcTaskListener mTaskListener;

    abstract void execute(); // synchronized

    public CcTaskExecutorBase(List taskList) {
        mTaskList = taskList;
    }

    public void setListener(CcTaskManager.CcTaskListener listener) {
        mTaskListener = listener;
    }

    void log(String msg) {
        CcLog.i(CcTaskManager.TAG, String.format("%s [%s]", msg, Thread.currentThread().getName()));
    }
    void log(String msg, Thread thread) {
        CcLog.i(CcTaskManager.TAG, String.format("%s [%s]", msg, thread.getName()));
    }
}
