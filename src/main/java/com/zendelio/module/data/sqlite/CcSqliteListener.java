/*
 * Callback that receives one result of type T through onResponse.
 */
package com.zendelio.module.data.sqlite;

public interface CcSqliteListener<T> {
    public void onResponse(T data);
}
