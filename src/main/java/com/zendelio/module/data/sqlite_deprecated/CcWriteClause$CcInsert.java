package com.zendelio.module.data.sqlite_deprecated;

/**
 * Head of an insert. At least one values call is needed to get a tail that can commit.
 */
public class CcWriteClause$CcInsert extends CcHeadClause {

    public CcWriteClause$CcInsert(CcSqlite sqlite, String clauseValue) {
        super(sqlite, clauseValue);
    }

    public CcWriteClause$CcValues values(String clauseValue, String value) {
        return new CcWriteClause$CcValues(this, clauseValue, value);
    }

}
