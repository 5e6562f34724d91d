/*
 * Forms one node of a clause chain: each node keeps its own text and a link back to the node it
 * was built from, toward the head.
 */
package com.zendelio.module.data.sqlite_deprecated;

public class CcClause {

    protected CcClause mParentClause;
    protected String mClauseValue;

    public CcClause(CcClause parentClause, String clauseValue) {
        mParentClause = parentClause;
        mClauseValue = clauseValue;
    }

    protected CcClause getParentClause() {
        return mParentClause;
    }

    protected String getClauseValue() {
        return mClauseValue;
    }

}
