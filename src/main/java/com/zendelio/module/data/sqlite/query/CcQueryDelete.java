/*
 * Builds and runs a DELETE. delete() names the table and where() sets the clause with its ?
 * arguments. commit() then runs SQLiteDatabase.delete inside a transaction and returns the
 * affected row count. commitAsync runs the same commit() in the background and hands the count to
 * an optional listener.
 */
package com.zendelio.module.data.sqlite.query;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.compat.CcAsyncTask;
import com.zendelio.module.data.sqlite.CcSqliteListener;
import com.zendelio.module.data.sqlite.CcSqliteOpenHelper;

import java.util.Arrays;

public class CcQueryDelete extends CcQuery {
    // ====================================================================================================
    //      Variable(s)
    // ====================================================================================================
    private String mDelete;
    private String mWhereClause;
    private String[] mWhereArgs;

    // ====================================================================================================
    //      Constructer(s)
    // ====================================================================================================
    public CcQueryDelete(CcSqliteOpenHelper helper) {
        super(helper);
    }

    // ====================================================================================================
    //      Method(s)
    // ====================================================================================================
    public CcQueryDelete delete(String delete) {
        mDelete = delete;
        return this;
    }

    /**
     * whereArgs fill the ? placeholders in order. A null clause passed to SQLiteDatabase.delete
     * removes every row of the table.
     */
    public CcQueryDelete where(final String whereClause, final String... whereArgs) {
        mWhereClause = whereClause;
        mWhereArgs = whereArgs;
        return this;
    }

    @Override
    public Integer commit() {
        if (!inTransaction()) {
            beginTransaction();
        }

        int affectedCount;
        try {
            long timeStart = System.currentTimeMillis();
            affectedCount = mDatabase.delete(mDelete, mWhereClause, mWhereArgs);
            // Elapsed milliseconds divided by 1000 give seconds for the log, so 250 ms logs as
            // 0.25sec.
            float timeResult = (float) Math.round(System.currentTimeMillis() - timeStart) / 1000;

            CcLog.array(CcLog.Type.I, "Query",
                    "DELETE FROM " + mDelete + " WHERE " + mWhereClause + " WHERE ARGS " + (mWhereArgs != null ? Arrays.asList(mWhereArgs) : ""),
                    "AffectedCount " + affectedCount + " / Result Time " + timeResult + "sec",
                    CcLog.getCodeLine());
        } finally {
            // Runs in finally, so a transaction begun above is closed even when delete throws.
            if (!inTransaction()) {
                endTransaction();
            }
        }
        return affectedCount;
    }

    public void commitAsync() {
        // Fire-and-forget form: the count is computed, but no listener receives it.
        commitAsync(null);
    }

    @Override
    public void commitAsync(final CcSqliteListener listener) {
        new CcAsyncTask<Void, Void, Integer>() {
            protected Integer doInBackground(final Void... aVoid) {
                return commit();
            }

            // Runs after doInBackground returns. The listener is optional and is skipped when
            // null.
            protected void onPostExecute(Integer result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }
        }.execute();
    }
}
