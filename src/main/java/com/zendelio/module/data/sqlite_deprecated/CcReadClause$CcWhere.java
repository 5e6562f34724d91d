package com.zendelio.module.data.sqlite_deprecated;

/**
 * Filter step. whereArgs bind the ? marks by position; for example, "id = ? AND age > ?" with "3"
 * and "20".
 */
public class CcReadClause$CcWhere extends CcReadTailClause {

    private String[] mWhereArgs;

    /**
     * When no varargs are given, whereArgs is an empty array, not null.
     */
    public CcReadClause$CcWhere(CcClause parentClause, String clauseValue, String... whereArgs) {
        super(parentClause, clauseValue);
        mWhereArgs = whereArgs;
    }

    protected String[] getWhereArgs() {
        return mWhereArgs;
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
