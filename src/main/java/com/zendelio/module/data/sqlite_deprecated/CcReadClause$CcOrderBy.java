package com.zendelio.module.data.sqlite_deprecated;

public class CcReadClause$CcOrderBy extends CcReadTailClause {

    private boolean mIsDesc;

    /**
     * With no flag, the order is descending, not SQL's default ascending.
     */
    public CcReadClause$CcOrderBy(CcClause parentClause, String clauseValue) {
        this(parentClause, clauseValue, true);
    }

    public CcReadClause$CcOrderBy(CcClause parentClause, String clauseValue, boolean isDesc) {
        super(parentClause, clauseValue);
        mIsDesc = isDesc;
    }

    public boolean isDesc() {
        return mIsDesc;
    }

    /**
     * Only a limit can follow an ordering.
     */
    public CcReadClause$CcLimit limit(String clauseValue) {
        return new CcReadClause$CcLimit(this, clauseValue);
    }

    public CcReadClause$CcLimit limit(String offset, String rowCount) {
        return new CcReadClause$CcLimit(this, offset, rowCount);
    }

}
