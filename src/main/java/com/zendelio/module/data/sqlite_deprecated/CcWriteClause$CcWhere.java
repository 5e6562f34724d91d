package com.zendelio.module.data.sqlite_deprecated;

/**
 * Last write step; whereArgs bind the ? marks in clauseValue by position.
 */
public class CcWriteClause$CcWhere extends CcWriteTailClause {

    private String[] mWhereArgs;

    public CcWriteClause$CcWhere(CcClause parentClause, String clauseValue, String... whereArgs) {
        super(parentClause, clauseValue);
        mWhereArgs = whereArgs;
    }

    protected String[] getWhereArgs() {
        return mWhereArgs;
    }

}
