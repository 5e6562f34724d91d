/*
 * Starts a clause chain: the parent link is null and the node carries the CcSqlite that later tail
 * clauses reach by walking up.
 */
package com.zendelio.module.data.sqlite_deprecated;

public class CcHeadClause extends CcClause implements CcHeadClauseImpl {

    protected CcSqlite mSqlite;

    public CcHeadClause(CcSqlite sqlite, String clauseValue) {
        super(null, clauseValue);
        mSqlite = sqlite;
    }

    @Override
    public CcSqlite getSqlite() {
        return mSqlite;
    }

}
