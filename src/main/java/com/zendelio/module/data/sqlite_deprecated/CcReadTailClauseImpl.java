package com.zendelio.module.data.sqlite_deprecated;

/**
 * A read clause that can end a chain: commit runs the select and returns its rows.
 */
public interface CcReadTailClauseImpl {

    CcSqliteData commit();
}
