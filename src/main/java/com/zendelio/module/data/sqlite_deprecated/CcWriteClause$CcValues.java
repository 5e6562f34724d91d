package com.zendelio.module.data.sqlite_deprecated;

/**
 * One column value for an insert. Chained calls add columns, and a repeated column keeps its
 * earliest value.
 */
public class CcWriteClause$CcValues extends CcWriteTailClause {

    private String mValue;

    public CcWriteClause$CcValues(CcClause parentClause, String clauseValue, String value) {
        super(parentClause, clauseValue);
        mValue = value;
    }

    public CcWriteClause$CcValues values(String clauseValue, String value) {
        return new CcWriteClause$CcValues(this, clauseValue, value);
    }

    protected String getValue() {
        return mValue;
    }

}
