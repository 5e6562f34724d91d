/*
 * Callback receiving one value; CcConfig calls it after an entry changes.
 */
package com.zendelio.module.app;

public interface CcDataListener<T> {
    void onData(T data);
}
