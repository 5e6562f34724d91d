package com.zendelio.module.data.sqlite_deprecated;

/**
 * Having step. From here, only an ordering or a limit can follow.
 */
public class CcReadClause$CcHaving extends CcReadTailClause {

    public CcReadClause$CcHaving(CcClause parentClause, String clauseValue) {
        super(parentClause, clauseValue);
    }

    /**
     * This form has no direction flag, so the order is descending.
     */
    public CcReadClause$CcOrderBy orderBy(String clauseValue) {
        return new CcReadClause$CcOrderBy(this, clauseValue);
    }

    public CcReadClause$CcOrderBy orderBy(String clauseValue, boolean isDesc) {
        return new CcReadClause$CcOrderBy(this, clauseValue, isDesc);
    }

    public CcReadClause$CcLimit limit(String clauseValue) {
        return new CcReadClause$CcLimit(this, clauseValue);
    }

    public CcReadClause$CcLimit limit(String offset, String rowCount) {
        return new CcReadClause$CcLimit(this, offset, rowCount);
    }

}
