package com.zendelio.module.data.sqlite_deprecated;

/**
 * Both head and tail: it holds the CcSqlite, and commit can be called on it directly without a
 * where.
 */
public class CcWriteClause$CcDelete extends CcWriteTailClause implements CcHeadClauseImpl {

    private CcSqlite mSqlite;

    public CcWriteClause$CcDelete(CcSqlite sqlite, String clauseValue) {
        super(null, clauseValue);
        mSqlite = sqlite;
    }

    public CcWriteClause$CcWhere where(String clauseValue, String... whereArgs) {
        return new CcWriteClause$CcWhere(this, clauseValue, whereArgs);
    }

    @Override
    public CcSqlite getSqlite() {
        return mSqlite;
    }

}
