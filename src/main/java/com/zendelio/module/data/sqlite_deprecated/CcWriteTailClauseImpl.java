package com.zendelio.module.data.sqlite_deprecated;

/**
 * A write clause that can end a chain: commit runs the insert, update or delete and returns the row
 * id or the number of rows changed.
 */
public interface CcWriteTailClauseImpl {

    long commit();
}
