/*
 * Narrows CcQuery for read-only queries. The constructor always asks the helper for a readable
 * database, and commit is declared again to return CcSqliteData, so CcQuerySelect and CcRawQuery
 * hand back their results in that wrapper.
 */
package com.zendelio.module.data.sqlite.query;

import com.zendelio.module.data.sqlite.CcSqliteData;
import com.zendelio.module.data.sqlite.CcSqliteListener;
import com.zendelio.module.data.sqlite.CcSqliteOpenHelper;

public abstract class CcQueryRead extends CcQuery {
    // ====================================================================================================
    //      Constructer(s)
    // ====================================================================================================
    public CcQueryRead(CcSqliteOpenHelper helper) {
        super(helper, false);
    }

    // ====================================================================================================
    //      Abstract Method(s)
    // ====================================================================================================
    @Override
    public abstract CcSqliteData commit();

    @Override
    public abstract void commitAsync(final CcSqliteListener listener);
}
