package com.zendelio.module.manager.event;

import android.os.Looper;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.util.CcStringUtils;

/** 이벤트 노드 */
public abstract class CcEvent {

    /**
     * getSimpleName is empty for anonymous classes, which is why the constructor falls back to
     * "AnonymousEvent".
     */
    String mName = getClass().getSimpleName();
    CcEventListener mEventListener;
    CcEventListener mGroupListener;
    boolean mIsRunning;
    boolean mIsCancelled;
    boolean mIsContinue;

    public CcEvent() {
        if ( CcStringUtils.isEmpty(mName) ) {
            mName = "AnonymousEvent";
        }
    }

    /** 커스텀 이벤트 */
    abstract public void run();

    /** 이벤트 시작 */
    void start() {
        // A cancelled event skips run() and notifies only the group listener. Its own event
        // listener never fires, and the group moves on.
        if ( mIsCancelled ) {
            log("Cancelled " + mName);
            finishGroup();
            return;
        }

        log("Start " + mName);
        mIsRunning = true;
        run();

        // With continueRunning(true), run() must call finish() itself. Otherwise finish runs as
        // soon as run() returns.
        if ( !mIsContinue ) finish();
    }

    /** event를 지속할지 설졍. 기본값은 false */
    public void continueRunning(boolean isContinue) {
        mIsContinue = isContinue;
    }

    /** run()에서 호출 하여 이벤트(및 다음 하위이벤트) 종료 */
    public void finish() {
        log("Finish " + mName);
        mIsRunning = false;

        // The event listener fires before the group listener. Every finish call fires both, so
        // calling finish twice advances a group twice.
        if ( mEventListener != null ) mEventListener.onEvent();
        if ( mGroupListener != null ) mGroupListener.onEvent();
    }

    /** run()을 호출하지 않고 건너 뜀. */
    void finishGroup() {
        if ( mGroupListener != null ) mGroupListener.onEvent();
    }

    /** Running 여부. run() ~ finish() 사이. */
    public boolean isRunning() {
        return mIsRunning;
    }

    /** cancel() */
    public boolean isCancelled() {
        return mIsCancelled;
    }

    /** cancel()이후 호출되는 callback */
    protected void onCancel() { }

    /** 아직 실행되지 않았다면 실행하지 않고 건너 뜀. 그 이벤트가 속한 그룹 이벤트의 다음이벤트로 넘어감 */
    protected void cancel() {
        // This only sets a flag. An event that has already started is not stopped.
        mIsCancelled = true;
        onCancel();
    }

    void setGroupListener(CcEventListener eventListener) {
        mGroupListener = eventListener;
    }

    /** 이벤트 완료시 콜백 */
    public void setEventListener(CcEventListener eventListener) {
        mEventListener = eventListener;
    }

    void log(String log) {
        if ( !CcStringUtils.isEmpty(log) ) {
            CcLog.format(CcLog.Type.I, "%s %s (%s)",
                    log,
                    Looper.getMainLooper() == Looper.myLooper() ?
                            "in Main Thread" :
                            "in Thread " + Thread.currentThread().getName(),
                    "" + Thread.currentThread().getId() );
        }
    }
}
