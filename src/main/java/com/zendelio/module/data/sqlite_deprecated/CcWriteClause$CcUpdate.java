package com.zendelio.module.data.sqlite_deprecated;

/**
 * Head of an update. At least one set call is needed before commit.
 */
public class CcWriteClause$CcUpdate extends CcHeadClause {

    public CcWriteClause$CcUpdate(CcSqlite sqlite, String clauseValue) {
        super(sqlite, clauseValue);
    }

    public CcWriteClause$CcSet set(String clauseValue, String value) {
        return new CcWriteClause$CcSet(this, clauseValue, value);
    }

}
