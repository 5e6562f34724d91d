/*
 * Builds an UPDATE. update() names the table, set() collects string column values and where() sets
 * the clause with its ? arguments. commit() runs SQLiteDatabase.update inside a transaction it
 * opens unless one was already open, and returns the affected row count. commitAsync runs the same
 * commit() in the background for an optional listener.
 */
package com.zendelio.module.data.sqlite.query;

import android.content.ContentValues;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.compat.CcAsyncTask;
import com.zendelio.module.data.sqlite.CcSqliteListener;
import com.zendelio.module.data.sqlite.CcSqliteOpenHelper;

import java.util.Arrays;

public class CcQueryUpdate extends CcQuery {
    // ====================================================================================================
    //      Variable(s)
    // ====================================================================================================
    private String mUpdate;
    /**
     * When set() is called more than once for a key, only the last value is kept.
     */
    private ContentValues mSet = new ContentValues();
    private String mWhereClause;
    private String[] mWhereArgs;

    // ====================================================================================================
    //      Constructer(s)
    // ====================================================================================================
    public CcQueryUpdate(CcSqliteOpenHelper helper) {
        super(helper);
    }

    // ====================================================================================================
    //      Method(s)
    // ====================================================================================================
    public CcQueryUpdate update(String update) {
        mUpdate = update;
        return this;
    }

    public CcQueryUpdate set(String key, String value) {
        mSet.put(key, value);
        return this;
    }

    /**
     * A null clause passed to SQLiteDatabase.update changes every row of the table.
     */
    public CcQueryUpdate where(final String whereClause, final String... whereArgs) {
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
            affectedCount = mDatabase.update(mUpdate, mSet, mWhereClause, mWhereArgs);
            // Seconds for the log: 1500 ms becomes 1.5.
            float timeResult = (float) Math.round(System.currentTimeMillis() - timeStart) / 1000;

            CcLog.array(CcLog.Type.I, "Query",
                    "UPDATE " + mUpdate + " SET " + mSet + " WHERE " + mWhereClause + " WHERE ARGS " + (mWhereArgs != null ? Arrays.asList(mWhereArgs) : ""),
                    "AffectedCount " + affectedCount + " / Result Time " + timeResult + "sec",
                    CcLog.getCodeLine());
        } finally {
            // Runs in finally, so a transaction begun above is closed even when update throws.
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

            protected void onPostExecute(Integer result) {
                // The listener is optional and is skipped when null.
                if (listener != null) {
                    listener.onResponse(result);
                }
            }
        }.execute();
    }
}
