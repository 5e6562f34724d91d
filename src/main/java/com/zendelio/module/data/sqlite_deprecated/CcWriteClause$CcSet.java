package com.zendelio.module.data.sqlite_deprecated;

/**
 * One column assignment in an update. Chained sets add columns, a repeated column keeps its
 * earliest value, and where ends the chain.
 */
public class CcWriteClause$CcSet extends CcWriteTailClause {

    private String mValue;

    public CcWriteClause$CcSet(CcClause parentClause, String clauseValue, String value) {
        super(parentClause, clauseValue);
        mValue = value;
    }

    public CcWriteClause$CcSet set(String clauseValue, String value) {
        return new CcWriteClause$CcSet(this, clauseValue, value);
    }

    public CcWriteClause$CcWhere where(String clauseValue, String... whereArgs) {
        return new CcWriteClause$CcWhere(this, clauseValue, whereArgs);
    }

    protected String getValue() {
        return mValue;
    }

}
