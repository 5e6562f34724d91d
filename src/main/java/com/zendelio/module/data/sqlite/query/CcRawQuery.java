/*
 * Runs a caller-written SQL statement through SQLiteDatabase.rawQuery on a readable database and
 * wraps the Cursor in CcSqliteData. query() stores the text and its ? arguments, and commit()
 * executes them inside a transaction it opens unless one was already open. commitAsync does the
 * same in the background for an optional listener.
 */
package com.zendelio.module.data.sqlite.query;

import android.database.Cursor;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.compat.CcAsyncTask;
import com.zendelio.module.data.sqlite.CcSqliteData;
import com.zendelio.module.data.sqlite.CcSqliteListener;
import com.zendelio.module.data.sqlite.CcSqliteOpenHelper;

import java.util.Arrays;

public class CcRawQuery extends CcQueryRead {
    // ====================================================================================================
    //      Variable(s)
    // ====================================================================================================
    private String mQuery;
    private String[] mArgs;

    // ====================================================================================================
    //      Constructer(s)
    // ====================================================================================================
    public CcRawQuery(CcSqliteOpenHelper helper) {
        super(helper);
    }

    // ====================================================================================================
    //      Method(s)
    // ====================================================================================================
    public CcRawQuery query(String query) {
        // For statements without ? placeholders; args stays null.
        return query(query, null);
    }

    /**
     * args fill the ? placeholders in order. A later call replaces both the text and the
     * arguments.
     */
    public CcRawQuery query(String query, String[] args) {
        mQuery = query;
        mArgs = args;
        return this;
    }

    @Override
    public CcSqliteData commit() {
        if (!inTransaction()) {
            beginTransaction();
        }

        Cursor data;
        try {
            long timeStart = System.currentTimeMillis();
            // rawQuery returns the Cursor open, and the caller closes it through CcSqliteData.
            data = mDatabase.rawQuery(mQuery, mArgs);
            float timeResult = (float) Math.round(System.currentTimeMillis() - timeStart) / 1000;

            CcLog.array(CcLog.Type.I, "Query",
                    "QUERY " + mQuery + " ARGS " + (mArgs != null ? Arrays.asList(mArgs) : ""),
                    "CursorCount " + data.getCount() + " / Result Time " + timeResult + "sec",
                    CcLog.getCodeLine());
        } finally {
            // Runs in finally, so a transaction begun here is closed even if rawQuery throws.
            if (!inTransaction()) {
                endTransaction();
            }
        }

        return new CcSqliteData(data);
    }

    @Override
    public void commitAsync(final CcSqliteListener listener) {
        new CcAsyncTask<Void, Void, CcSqliteData>() {
            protected CcSqliteData doInBackground(final Void... aVoid) {
                return commit();
            }

            protected void onPostExecute(final CcSqliteData result) {
                // The listener is optional and is skipped when null.
                if (listener != null) {
                    listener.onResponse(result);
                }
            }
        }.execute();
    }
}
