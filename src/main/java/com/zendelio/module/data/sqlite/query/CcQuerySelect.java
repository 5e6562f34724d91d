/*
 * Fluent SELECT builder: each setter stores one clause and returns this so calls chain. commit()
 * passes all clauses to SQLiteDatabase.query inside a transaction it opens unless one was already
 * open, and wraps the resulting Cursor in CcSqliteData. commitAsync runs the same commit() in the
 * background for an optional listener. CcQueryInsert uses this class to look for an existing key
 * before replacing.
 */
package com.zendelio.module.data.sqlite.query;

import android.database.Cursor;

import com.zendelio.module.app.CcLog;
import com.zendelio.module.compat.CcAsyncTask;
import com.zendelio.module.data.sqlite.CcSqliteData;
import com.zendelio.module.data.sqlite.CcSqliteListener;
import com.zendelio.module.data.sqlite.CcSqliteOpenHelper;

import java.util.Arrays;

/**
 * Builds a SELECT through SQLiteDatabase.query. Without select() it reads every column. Any clause
 * left unset stays null and is left out of the statement.
 */
public class CcQuerySelect extends CcQueryRead {
    // ====================================================================================================
    //      Variable(s)
    // ====================================================================================================
    private boolean mIsDistinct = false;
    /**
     * Passed as the only element of the columns array, so a list such as "id, name" is sent as
     * written.
     */
    private String mSelect = "*";
    private String mFrom;
    private String mWhereClause;
    private String[] mWhereArgs;
    private String mGroupBy;
    private String mHaving;
    private String mOrderBy;
    /**
     * Held as text because SQLiteDatabase.query takes LIMIT as a string.
     */
    private String mLimit;

    // ====================================================================================================
    //      Constructer(s)
    // ====================================================================================================
    public CcQuerySelect(CcSqliteOpenHelper helper) {
        super(helper);
    }

    // ====================================================================================================
    //      Method(s)
    // ====================================================================================================
    public CcQuerySelect distinct(boolean useDistinct) {
        mIsDistinct = useDistinct;
        return this;
    }

    public CcQuerySelect select(String select) {
        mSelect = select;
        return this;
    }

    public CcQuerySelect from(String from) {
        mFrom = from;
        return this;
    }

    public CcQuerySelect where(final String whereClause, final String... whereArgs) {
        mWhereClause = whereClause;
        mWhereArgs = whereArgs;
        return this;
    }

    public CcQuerySelect groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public CcQuerySelect having(String having) {
        mHaving = having;
        return this;
    }

    public CcQuerySelect orderBy(String key) {
        return orderBy(key, true);
    }

    /**
     * The one-argument form passes true, so orderBy("date") yields "date DESC". A later call
     * replaces the earlier ordering instead of adding to it.
     */
    public CcQuerySelect orderBy(String key, boolean desc) {
        mOrderBy = key + " " + (desc ? "DESC" : "ASC");
        return this;
    }

    public CcQuerySelect limit(int count) {
        return limit(0, count);
    }

    /**
     * Builds SQLite's "offset, count" form: limit(20, 10) gives "20, 10", which skips 20 rows and
     * returns the next 10, and limit(10) gives "0, 10".
     */
    public CcQuerySelect limit(int offset, int count) {
        mLimit = offset + ", " + count;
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
            // The Cursor comes back open. Whoever receives the CcSqliteData closes it through
            // getCursor(), as exist() in CcQueryInsert does.
            data = mDatabase.query(mIsDistinct, mFrom, new String[] {mSelect}, mWhereClause, mWhereArgs, mGroupBy, mHaving, mOrderBy, mLimit);
            float timeResult = (float) Math.round(System.currentTimeMillis() - timeStart) / 1000;

            CcLog.array(CcLog.Type.I, "Query",
                    "SELECT " + mSelect + " FROM " + mFrom + " WHERE " + mWhereClause + " WHERE ARGS " + (mWhereArgs != null ? Arrays.asList(mWhereArgs) : ""),
                    "CursorCount " + data.getCount() + " / Result Time " + timeResult + "sec",
                    CcLog.getCodeLine());
        } finally {
            // Runs in finally, so a transaction begun here is closed even if query throws. The
            // data.getCount() call for the log also runs inside that transaction.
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
