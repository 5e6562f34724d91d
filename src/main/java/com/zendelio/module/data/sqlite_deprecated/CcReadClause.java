/*
 * Defines the node types of a fluent SELECT chain, from a select head through from, where, group
 * by, having, order by and limit. Each builder method makes its receiver the parent of a new node
 * and leaves the receiver unchanged, so the chain is a back-linked list whose tail is passed to
 * commit. The methods each type exposes fix the allowed order: from comes after select, having
 * only after group by, and limit offers nothing further. Every type except CcSelect extends
 * CcReadTailClause, so any of them can end the chain with commit.
 */
package com.zendelio.module.data.sqlite_deprecated;

/**
 * Holds the read clause types as nested classes.
 */
public class CcReadClause {

    public static class CcSelect extends CcHeadClause {

        /**
         * When true, readCommit passes distinct=true to the query, so duplicate result rows are
         * dropped.
         */
        private boolean mIsDistinct;

        /**
         * The whole columns string becomes a single element of the column array in readCommit, so
         * a list such as "id, name" is passed as one string.
         */
        public CcSelect(CcSqlite sqlite, String columns) {
            this(sqlite, columns, false);
        }

        public CcSelect(CcSqlite sqlite, String columns, boolean isDistinct) {
            super(sqlite, columns);
            mIsDistinct = isDistinct;
        }

        /**
         * Select is a head clause with no commit, so a read chain needs at least this call before
         * it can be committed.
         */
        public CcReadClause.CcFrom from(String table) {
            return new CcReadClause.CcFrom(this, table);
        }

        protected boolean isDistinct() {
            return mIsDistinct;
        }

    }

    public static class CcFrom extends CcReadTailClause {

        public CcFrom(CcClause parentClause, String clauseValue) {
            super(parentClause, clauseValue);
        }

        /**
         * whereArgs fill the ? placeholders of clauseValue in order; the array is stored as given
         * and handed to the query.
         */
        public CcReadClause.CcWhere where(String clauseValue, String... whereArgs) {
            return new CcReadClause.CcWhere(this, clauseValue, whereArgs);
        }

        public CcReadClause.CcGroupBy groupBy(String clauseValue) {
            return new CcReadClause.CcGroupBy(this, clauseValue);
        }

        public CcReadClause.CcOrderBy orderBy(String clauseValue) {
            return new CcReadClause.CcOrderBy(this, clauseValue);
        }

        public CcReadClause.CcOrderBy orderBy(String clauseValue, boolean isDesc) {
            return new CcReadClause.CcOrderBy(this, clauseValue, isDesc);
        }

        public CcReadClause.CcLimit limit(String clauseValue) {
            return new CcReadClause.CcLimit(this, clauseValue);
        }

        public CcReadClause.CcLimit limit(String offset, String rowCount) {
            return new CcReadClause.CcLimit(this, offset, rowCount);
        }

    }

    public static class CcWhere extends CcReadTailClause {

        private String[] mWhereArgs;

        public CcWhere(CcClause parentClause, String clauseValue, String... whereArgs) {
            super(parentClause, clauseValue);
            mWhereArgs = whereArgs;
        }

        protected String[] getWhereArgs() {
            return mWhereArgs;
        }

        public CcReadClause.CcGroupBy groupBy(String clauseValue) {
            return new CcReadClause.CcGroupBy(this, clauseValue);
        }

        public CcReadClause.CcOrderBy orderBy(String clauseValue) {
            return new CcReadClause.CcOrderBy(this, clauseValue);
        }

        public CcReadClause.CcOrderBy orderBy(String clauseValue, boolean isDesc) {
            return new CcReadClause.CcOrderBy(this, clauseValue, isDesc);
        }

        public CcReadClause.CcLimit limit(String clauseValue) {
            return new CcReadClause.CcLimit(this, clauseValue);
        }

        public CcReadClause.CcLimit limit(String offset, String rowCount) {
            return new CcReadClause.CcLimit(this, offset, rowCount);
        }

    }

    public static class CcGroupBy extends CcReadTailClause {

        public CcGroupBy(CcClause parentClause, String clauseValue) {
            super(parentClause, clauseValue);
        }

        /**
         * Among the builder methods, only group by offers having.
         */
        public CcReadClause.CcHaving having(String clauseValue) {
            return new CcReadClause.CcHaving(this, clauseValue);
        }

        public CcReadClause.CcOrderBy orderBy(String clauseValue) {
            return new CcReadClause.CcOrderBy(this, clauseValue);
        }

        public CcReadClause.CcOrderBy orderBy(String clauseValue, boolean isDesc) {
            return new CcReadClause.CcOrderBy(this, clauseValue, isDesc);
        }

        public CcReadClause.CcLimit limit(String clauseValue) {
            return new CcReadClause.CcLimit(this, clauseValue);
        }

        public CcReadClause.CcLimit limit(String offset, String rowCount) {
            return new CcReadClause.CcLimit(this, offset, rowCount);
        }

    }

    public static class CcHaving extends CcReadTailClause {

        public CcHaving(CcClause parentClause, String clauseValue) {
            super(parentClause, clauseValue);
        }

        public CcReadClause.CcOrderBy orderBy(String clauseValue) {
            return new CcReadClause.CcOrderBy(this, clauseValue);
        }

        public CcReadClause.CcOrderBy orderBy(String clauseValue, boolean isDesc) {
            return new CcReadClause.CcOrderBy(this, clauseValue, isDesc);
        }

        public CcReadClause.CcLimit limit(String clauseValue) {
            return new CcReadClause.CcLimit(this, clauseValue);
        }

        public CcReadClause.CcLimit limit(String offset, String rowCount) {
            return new CcReadClause.CcLimit(this, offset, rowCount);
        }

    }

    public static class CcOrderBy extends CcReadTailClause {

        private boolean mIsDesc;

        /**
         * Defaults to descending: orderBy("name") yields "name DESC" in readCommit; pass false to
         * get "name ASC".
         */
        public CcOrderBy(CcClause parentClause, String clauseValue) {
            this(parentClause, clauseValue, true);
        }

        public CcOrderBy(CcClause parentClause, String clauseValue, boolean isDesc) {
            super(parentClause, clauseValue);
            mIsDesc = isDesc;
        }

        public boolean isDesc() {
            return mIsDesc;
        }

        public CcReadClause.CcLimit limit(String clauseValue) {
            return new CcReadClause.CcLimit(this, clauseValue);
        }

        public CcReadClause.CcLimit limit(String offset, String rowCount) {
            return new CcReadClause.CcLimit(this, offset, rowCount);
        }

    }

    public static class CcLimit extends CcReadTailClause {

        private String mOffset;

        /**
         * Defaults the offset to "0": limit("10") becomes the limit string "0, 10", which SQLite
         * reads as skip none and return at most 10 rows.
         */
        public CcLimit(CcClause parentClause, String clauseValue) {
            this(parentClause, "0", clauseValue);
        }

        /**
         * The row count is stored as the clause value and the offset separately; limit("20", "10")
         * becomes "20, 10", skipping 20 rows and returning up to 10.
         */
        public CcLimit(CcClause parentClause, String offset, String rowCount) {
            super(parentClause, rowCount);
            mOffset = offset;
        }

        protected String getOffset() {
            return mOffset;
        }

    }

}
