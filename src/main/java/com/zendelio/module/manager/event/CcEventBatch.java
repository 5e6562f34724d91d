package com.zendelio.module.manager.event;

import com.zendelio.module.compat.CcAsyncTask;

/**
 * Starts every child at once, each in its own async task. It finishes once the group callbacks
 * have reached the number of events in the list.
 */
public class CcEventBatch extends CcEventGroup {
    int mEventSize;

    @Override
    public void run() {
        if ( mEventList.size() == 0 ) {
            finish();
            return;
        }
        while ( hasNext() ) {
            CcEvent event = next();
            event.setGroupListener(new CcEventListener() {
                @Override
                public void onEvent() {
                    // Children finish on pool threads at the same time: counting and checking
                    // under one lock lets only the last of them finish the batch.
                    synchronized ( CcEventBatch.this ) {
                        mEventSize++;
                        // Cancelled children also report through finishGroup, so they count toward
                        // completion.
                        if ( mEventList.size() <= mEventSize ) {
                            finish();
                        }
                    }
                }
            });

            startChildEvent(event);
        }
    }

    void startChildEvent(CcEvent event) {
        new CcAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The child's run() executes on the async task's background thread.
                event.start();
                return null;
            }
        }.execute();
    }
}
