package com.zendelio.module.data.sqlite_deprecated;

/**
 * Follows select and names the table. Every later read step can start here, and commit can be
 * called directly.
 */
public class CcReadClause$CcFrom extends CcReadTailClause {

    public CcReadClause$CcFrom(CcClause parentClause, String clauseValue) {
        super(parentClause, clauseValue);
    }

    /**
     * whereArgs bind the ? placeholders in clauseValue by position.
     */
    public CcReadClause$CcWhere where(String clauseValue, String... whereArgs) {
        return new CcReadClause$CcWhere(this, clauseValue, whereArgs);
    }

    public CcReadClause$CcGroupBy groupBy(String clauseValue) {
        return new CcReadClause$CcGroupBy(this, clauseValue);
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
