package com.zendelio.module.data.sqlite_deprecated;

public class CcReadClause$CcLimit extends CcReadTailClause {

    private String mOffset;

    /**
     * The single-value form reads from the first row, using offset "0".
     */
    public CcReadClause$CcLimit(CcClause parentClause, String clauseValue) {
        this(parentClause, "0", clauseValue);
    }

    /**
     * rowCount is stored as the clause value; the offset is kept separately.
     */
    public CcReadClause$CcLimit(CcClause parentClause, String offset, String rowCount) {
        super(parentClause, rowCount);
        mOffset = offset;
    }

    protected String getOffset() {
        return mOffset;
    }

}
