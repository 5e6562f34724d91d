package com.zendelio.module.data.sqlite_deprecated;

public class CcReadClause$CcSelect extends CcHeadClause {

    private boolean mIsDistinct;

    /**
     * columns is one string. readCommit passes it as a one-element projection array.
     */
    public CcReadClause$CcSelect(CcSqlite sqlite, String columns) {
        this(sqlite, columns, false);
    }

    public CcReadClause$CcSelect(CcSqlite sqlite, String columns, boolean isDistinct) {
        super(sqlite, columns);
        mIsDistinct = isDistinct;
    }

    public CcReadClause$CcFrom from(String table) {
        return new CcReadClause$CcFrom(this, table);
    }

    protected boolean isDistinct() {
        return mIsDistinct;
    }

}
