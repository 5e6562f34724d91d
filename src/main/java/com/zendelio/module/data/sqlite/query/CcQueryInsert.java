/*
 * Builds an INSERT from a table name and string column values, with an optional replace mode keyed
 * on one column. In replace mode commit() first calls exist(), which runs a one-row CcQuerySelect
 * for the key's value; if a row is found it updates that row, otherwise it inserts. Either way the
 * work runs inside a transaction that commit() opens unless one was already open, and commitAsync
 * reports the result to an optional listener.
 */
package com.zendelio.module.data.sqlite.query;

import android.content.ContentValues;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.compat.CcAsyncTask;
import com.zendelio.module.data.sqlite.CcSqliteData;
import com.zendelio.module.data.sqlite.CcSqliteListener;
import com.zendelio.module.data.sqlite.CcSqliteOpenHelper;

public class CcQueryInsert extends CcQuery {
    // ====================================================================================================
    //      Variable(s)
    // ====================================================================================================
    private String mInsert;
    /**
     * Collects columns across values() calls. Putting the same key again overwrites the earlier
     * value.
     */
    private ContentValues mValues = new ContentValues();
    private String mPrimaryKey;

    // ====================================================================================================
    //      Constructer(s)
    // ====================================================================================================
    public CcQueryInsert(CcSqliteOpenHelper helper) {
        super(helper);
    }

    // ====================================================================================================
    //      Method(s)
    // ====================================================================================================
    public CcQueryInsert insert(String insert) {
        mInsert = insert;
        return this;
    }

    public CcQueryInsert values(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    /**
     * Names the key column but does not take its value. exist() and commit() read that value from
     * the pairs given to values().
     */
    public CcQueryInsert replace(String primaryKey) {
        mPrimaryKey = primaryKey;
        return this;
    }

    boolean exist() {
        // This is null when replace() named a column that was never given to values(). In that
        // case no lookup runs and exist() returns false.
        String primaryKeyValue = mValues.getAsString(mPrimaryKey);
        if (primaryKeyValue != null) {
            CcSqliteData result = new CcQuerySelect(mHelper).select("*").from(mInsert).where(mPrimaryKey + "=?", primaryKeyValue).limit(1).commit();
            result.getCursor().close();
            if (result.getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Long commit() {
        if (!inTransaction()) {
            beginTransaction();
        }

        long rowId;
        try {
            long timeStart = System.currentTimeMillis();
            float timeResult;
            // The short-circuit keeps exist() from running when replace() was never called.
            if (mPrimaryKey != null && exist()) {
                String primaryKeyValue = mValues.getAsString(mPrimaryKey);
                // In this branch rowId holds the number of rows update changed rather than a row
                // id; one matching row gives 1.
                rowId = mDatabase.update(mInsert, mValues, mPrimaryKey + "=?", new String[] {primaryKeyValue});
                timeResult = (float) Math.round(System.currentTimeMillis() - timeStart) / 1000;

                CcLog.array(CcLog.Type.I, "Query",
                        "REPLACE " + mInsert + " VALUES " + mValues,
                        "RowID " + rowId + " / Result Time " + timeResult + "sec",
                        CcLog.getCodeLine());
            } else {
                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                rowId = mDatabase.insert(mInsert, null, mValues);
                timeResult = (float) Math.round(System.currentTimeMillis() - timeStart) / 1000;

                CcLog.array(CcLog.Type.I,
                        "INSERT " + mInsert + " VALUES " + mValues,
                        "RowID " + rowId + " / Result Time " + timeResult + "sec",
                        CcLog.getCodeLine());
            }
        } finally {
            // Runs in finally, so a transaction begun above is closed even when the update or
            // insert throws.
            if (!inTransaction()) {
                endTransaction();
            }
        }
        return rowId;
    }

    public void commitAsync() {
        // Fire-and-forget form: the row id is computed, but no listener receives it.
        commitAsync(null);
    }

    @Override
    public void commitAsync(final CcSqliteListener listener) {
        new CcAsyncTask<Void, Void, Long>() {
            protected Long doInBackground(final Void... aVoid) {
                return commit();
            }

            protected void onPostExecute(Long result) {
                // The listener is optional and is skipped when null.
                if (listener != null) {
                    listener.onResponse(result);
                }
            }
        }.execute();
    }
}
