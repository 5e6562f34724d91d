/*
 * Base for the SQLite query builders. The constructor gets a writable or readable database from
 * the helper and notes whether a transaction is already open on it. Each subclass commit() opens
 * and closes its own transaction only when none was open at construction, and commitAsync runs
 * commit() through CcAsyncTask.
 */
package com.zendelio.module.data.sqlite.query;

import android.database.sqlite.SQLiteDatabase;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.data.sqlite.CcSqliteListener;
import com.zendelio.module.data.sqlite.CcSqliteOpenHelper;

public abstract class CcQuery {
    // ====================================================================================================
    //      Variable(s)
    // ====================================================================================================
    private boolean mInTransaction;
    CcSqliteOpenHelper mHelper;
    SQLiteDatabase mDatabase;

    // ====================================================================================================
    //      Constructer(s)
    // ====================================================================================================
    public CcQuery(CcSqliteOpenHelper helper) {
        this(helper, true);
    }

    public CcQuery(CcSqliteOpenHelper helper, boolean isWritable) {
        mHelper = helper;
        mDatabase = isWritable ? mHelper.getWritableDatabase() : mHelper.getReadableDatabase();
        // Snapshot taken once, so later changes to the database's transaction state are not seen
        // by inTransaction().
        mInTransaction = mDatabase.inTransaction();
    }

    // ====================================================================================================
    //      Method(s)
    // ====================================================================================================
    boolean inTransaction() {
        // Because this is the constructor's snapshot, the check before beginTransaction and the
        // check in commit's finally always agree, so commit ends exactly the transaction it began.
        return mInTransaction;
    }

    void beginTransaction() {
        mDatabase.beginTransaction();
        CcLog.printCodeLine(CcLog.Type.I, String.format("BEGIN QUERY TRANSACTION (%d)", mDatabase.hashCode()));
    }

    void endTransaction() {
        CcLog.printCodeLine(CcLog.Type.I, String.format("END QUERY TRANSACTION (%d)", mDatabase.hashCode()));
        // Marking success before endTransaction makes SQLite commit the work instead of rolling it
        // back.
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }

    public abstract Object commit();

    public abstract void commitAsync(CcSqliteListener listener);
}
