/*
 * Gives each write tail clause a commit that climbs to the nearest head, then hands the tail to
 * that head's CcSqlite for writeCommit, returning its row id or row count.
 */
package com.zendelio.module.data.sqlite_deprecated;

public abstract class CcWriteTailClause extends CcClause implements CcWriteTailClauseImpl {

    public CcWriteTailClause(CcClause parentClause, String clauseValue) {
        super(parentClause, clauseValue);
    }

    @Override
    public long commit() {
        // walk up to the head clause that holds the CcSqlite
        CcClause root = this;
        while (!(root instanceof CcHeadClauseImpl)) {
            CcClause parent = root.getParentClause();
            if (parent != null) {
                root = parent;
            } else {
                break;
            }
        }
        return ((CcHeadClauseImpl)root).getSqlite().writeCommit(this);
    }

}
