/*
 * Defines the write chains: insert followed by one or more values pairs, update followed by set
 * pairs and an optional where, and delete with an optional where. Insert and update are heads
 * without commit, so they need at least one values or set call; delete is both head and tail, so
 * it can commit directly.
 */
package com.zendelio.module.data.sqlite_deprecated;

/**
 * Holds the write clause types as nested classes.
 */
public class CcWriteClause {

    public static class CcInsert extends CcHeadClause {

        public CcInsert(CcSqlite sqlite, String clauseValue) {
            super(sqlite, clauseValue);
        }

        /**
         * clauseValue is the column name and value its new text; writeCommit gathers these pairs
         * into ContentValues.
         */
        public CcWriteClause.CcValues values(String clauseValue, String value) {
            return new CcWriteClause.CcValues(this, clauseValue, value);
        }

    }

    public static class CcValues extends CcWriteTailClause {

        private String mValue;

        public CcValues(CcClause parentClause, String clauseValue, String value) {
            super(parentClause, clauseValue);
            mValue = value;
        }

        public CcWriteClause.CcValues values(String clauseValue, String value) {
            return new CcWriteClause.CcValues(this, clauseValue, value);
        }

        protected String getValue() {
            return mValue;
        }

    }

    public static class CcUpdate extends CcHeadClause {

        public CcUpdate(CcSqlite sqlite, String clauseValue) {
            super(sqlite, clauseValue);
        }

        public CcWriteClause.CcSet set(String clauseValue, String value) {
            return new CcWriteClause.CcSet(this, clauseValue, value);
        }

    }

    public static class CcSet extends CcWriteTailClause {

        private String mValue;

        public CcSet(CcClause parentClause, String clauseValue, String value) {
            super(parentClause, clauseValue);
            mValue = value;
        }

        public CcWriteClause.CcSet set(String clauseValue, String value) {
            return new CcWriteClause.CcSet(this, clauseValue, value);
        }

        /**
         * Among the builder methods, where is offered only after a set, so an update names a
         * column before it is restricted.
         */
        public CcWriteClause.CcWhere where(String clauseValue, String... whereArgs) {
            return new CcWriteClause.CcWhere(this, clauseValue, whereArgs);
        }

        protected String getValue() {
            return mValue;
        }

    }

    /**
     * Unlike insert and update, delete extends the tail class and implements the head interface
     * itself, so its commit stops at once and runs with a null where, which clears the table.
     */
    public static class CcDelete extends CcWriteTailClause implements CcHeadClauseImpl {

        private CcSqlite mSqlite;

        public CcDelete(CcSqlite sqlite, String clauseValue) {
            super(null, clauseValue);
            mSqlite = sqlite;
        }

        public CcWriteClause.CcWhere where(String clauseValue, String... whereArgs) {
            return new CcWriteClause.CcWhere(this, clauseValue, whereArgs);
        }

        @Override
        public CcSqlite getSqlite() {
            return mSqlite;
        }

    }

    public static class CcWhere extends CcWriteTailClause {

        private String[] mWhereArgs;

        /**
         * whereArgs fill the ? placeholders of clauseValue in order.
         */
        public CcWhere(CcClause parentClause, String clauseValue, String... whereArgs) {
            super(parentClause, clauseValue);
            mWhereArgs = whereArgs;
        }

        protected String[] getWhereArgs() {
            return mWhereArgs;
        }

    }

}
