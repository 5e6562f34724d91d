/*
 * Runs queued tasks one at a time on the thread that created it. execute takes the head task, sets
 * its callback and runs it. The callback clears the running flag and posts the next execute to
 * that thread's looper. An empty queue reports completion to the listener.
 */
package com.zendelio.module.manager.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class CcTaskExecutor extends CcTaskExecutorBase {
    private Handler mHandler;
    private boolean mIsRunning;

    public CcTaskExecutor(List taskList) {
        super(taskList);
        mHandler = new Handler(Looper.myLooper());
    }

    @Override
    synchronized void execute() {
        // While a task is running, calls made from add return without starting another, so tasks
        // never overlap.
        if (!mIsRunning) {
            if (mTaskList.size() == 0) {
                if (mTaskListener != null) {
                    mTaskListener.onComplete();
                }

                log("TaskManager Complete");
            } else {
                final CcTask task = (CcTask)mTaskList.remove(0);
                task.setTaskCallback(new CcTask.CcTaskCallback() {

                    @Override
                    public void finish() {
                        mIsRunning = false;

                        log("Task finish");

                        // Posting rather than calling execute directly runs the next task on the
                        // creator's looper even when finishTask comes from another thread. It also
                        // keeps the stack from growing with each task.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                execute();
                            }
                        });
                    }
                });

                mIsRunning = true;
                // run executes synchronously on the calling thread, inside this synchronized
                // method.
                task.run();

                if (task.hasThread()) {
                    // DO NOTHING
                } else {
                    task.finishTask();
                }
            }
        }
    }
}
