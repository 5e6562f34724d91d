package com.zendelio.module.data.sqlite_deprecated;

/**
 * Group-by step. Only having, order-by or limit can follow, so a where must come before it.
 */
public class CcReadClause$CcGroupBy extends CcReadTailClause {

    public CcReadClause$CcGroupBy(CcClause parentClause, String clauseValue) {
        super(parentClause, clauseValue);
    }

    /**
     * In a read chain, having is reachable only after group by.
     */
    public CcReadClause$CcHaving having(String clauseValue) {
        return new CcReadClause$CcHaving(this, clauseValue);
    }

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
