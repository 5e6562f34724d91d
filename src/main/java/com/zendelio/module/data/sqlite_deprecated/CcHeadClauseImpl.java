package com.zendelio.module.data.sqlite_deprecated;

/**
 * A clause that starts a chain and holds the CcSqlite that its tail commits against.
 */
public interface CcHeadClauseImpl {

    CcSqlite getSqlite();
}
