/*
 * Gives each non-head read clause a commit that climbs parent links to the nearest head and has
 * its CcSqlite run the query.
 */
package com.zendelio.module.data.sqlite_deprecated;

public abstract class CcReadTailClause extends CcClause implements CcReadTailClauseImpl {

    public CcReadTailClause(CcClause parentClause, String clauseValue) {
        super(parentClause, clauseValue);
    }

    @Override
    public CcSqliteData commit() {
        // walk up to the head clause that holds the CcSqlite
        CcClause root = this;
        while (!(root instanceof CcHeadClauseImpl)) {
            CcClause parent = root.getParentClause();
            if (parent != null) {
                root = parent;
            } else {
                // If the chain has no head the loop stops at the topmost node, and the cast below
                // throws ClassCastException.
                break;
            }
        }
        return ((CcHeadClauseImpl)root).getSqlite().readCommit(this);
    }

}
