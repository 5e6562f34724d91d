/*
 * Keeps child events with integer ids in add order, plus a cursor that subclasses advance with
 * hasNext and next. The constructor turns on continueRunning so start() does not finish the group
 * right after run(). That leaves finish to the subclass once its children are done.
 */
package com.zendelio.module.manager.event;

import java.util.ArrayList;

public abstract class CcEventGroup extends CcEvent {
    ArrayList mEventList = new ArrayList();
    int mCurrentIndex = -1;

    public CcEventGroup() {
        continueRunning(true);
    }

    public synchronized void add(CcEvent event) {
        add(0, event);
    }

    public synchronized void add(int id, CcEvent event) {
        mEventList.add(new CcEventInfo(id, event));
    }

    public synchronized void cancel(int id) {
        for (int i = 0, size = mEventList.size(); i < size; i++) {
            if ( ((CcEventInfo)mEventList.get(i)).id == id ) {
                cancelIndex(i);
                break;
            }
        }
    }

    public synchronized void cancel(CcEvent event) {
        for (int i = 0, size = mEventList.size(); i < size; i++) {
            if ( ((CcEventInfo)mEventList.get(i)).event == event ) {
                cancelIndex(i);
                break;
            }
        }
    }

    /**
     * Entries after the cursor have not been handed out yet, so they are dropped from the list;
     * those already taken by next() are cancelled instead. Both cancel methods call this while
     * holding the group lock.
     */
    void cancelIndex(int index) {
        if ( index > mCurrentIndex ) {
            mEventList.remove(index);
        } else {
            ((CcEventInfo) mEventList.get(index)).event.cancel();
        }
    }

    synchronized boolean hasNext() {
        return mCurrentIndex + 1 < mEventList.size();
    }

    synchronized CcEvent next() {
        return ((CcEventInfo)mEventList.get(++mCurrentIndex)).event;
    }

    @Override
    public void start() {
        // finish()는 이벤트 그룹이 모두 완료되었을때만. start()전에 continueRunning(true)가 먼저 설정되어야만 함.
        super.start();
    }

}
