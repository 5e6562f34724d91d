/*
 * Event that carries one untyped object, set and read by callers.
 */
package com.zendelio.module.manager.event;

public abstract class CcEventData extends CcEvent {
    Object mData;
    public void setData(Object data) {
        mData = data;
    }

    public Object getData() {
        return mData;
    }
}
