/*
 * Runs child events one at a time: each child's group listener starts the next one. When the list
 * runs out, the sequence quits any Looper it made and finishes. In async mode the chain begins on
 * a CcAsyncTask background thread.
 */
package com.zendelio.module.manager.event;

import android.os.Handler;
import android.os.Looper;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.compat.CcAsyncTask;

public class CcEventSequence extends CcEventGroup {
    boolean mIsAsync;
    Looper mLooper;

    public CcEventSequence() {
        this(true);
    }

    public CcEventSequence(boolean async) {
        mIsAsync = async;
    }

    @Override
    public void run() {
        if ( mIsAsync ) {
            new CcAsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    startChildEvent();
                    return null;
                }
            }.execute();
        } else {
            startChildEvent();
        }
    }

    void startChildEvent() {
        if ( hasNext() ) {
            // True when this thread has no Looper. One is then prepared and looped so later
            // children, posted to it through a Handler, run on this same thread. Those nested
            // calls already see a Looper and do not prepare again.
            boolean isMyLooper = (Looper.myLooper() == null);

            // Looper 설정.
            if ( isMyLooper ) {
                CcLog.i("Looper.prepare()");
                Looper.prepare();
                mLooper = Looper.myLooper();
            }

            CcEvent event = next();
            event.setGroupListener(new CcEventListener() {
                @Override
                public void onEvent() {
                    // When no Looper was prepared here, the next child starts directly inside the
                    // previous child's finish call.
                    if (mLooper != null) {
                        new Handler(mLooper).post(new Runnable() {
                            @Override
                            public void run() {
                                startChildEvent();
                            }
                        });
                    } else {
                        startChildEvent();
                    }
                }
            });
            event.start();

            // Looper 시작
            if ( isMyLooper ) {
                // Blocks until the quit below, so the call that prepared the Looper returns only
                // after the last child is done.
                Looper.loop();
            }
        } else {
            if ( mLooper != null ) {
                mLooper.quit();
                mLooper = null;
                CcLog.i("Looper.quit()");
            }

            finish();
        }
    }
}
