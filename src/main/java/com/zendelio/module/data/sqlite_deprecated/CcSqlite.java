/*
 * Runs clause chains and raw SQL against one SQLite database described by a CcScheme. Builder
 * entry points create head clauses bound to this object; a tail's commit calls back into
 * writeCommit or readCommit, which walk the chain from tail to head to collect each clause's text
 * and then issue one insert, update, delete or query. Each operation opens the database if the
 * cached handle is null or closed, then closes it and clears the field when done, so no connection
 * stays open between calls.
 */
package com.zendelio.module.data.sqlite_deprecated;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcLog;

import java.util.Arrays;

public class CcSqlite {

    private CcScheme mScheme;
    private SQLiteDatabase mDatabase;

    public CcSqlite(CcScheme scheme) {
        mScheme = scheme;
    }

    public CcReadClause.CcSelect select(String clauseValue) {
        return new CcReadClause.CcSelect(this, clauseValue);
    }

    public CcWriteClause.CcInsert insert(String table) {
        return new CcWriteClause.CcInsert(this, table);
    }

    public CcWriteClause.CcUpdate update(String table) {
        return new CcWriteClause.CcUpdate(this, table);
    }

    public CcWriteClause.CcDelete delete(String table) {
        return new CcWriteClause.CcDelete(this, table);
    }

    /**
     * Returns the row id from insert (-1 when the row cannot be added) or the count of affected
     * rows from update and delete; stays 0 if the walk ends on a node that is none of the three
     * heads.
     */
    protected long writeCommit(CcClause clause) {
        String table = null;
        ContentValues values = new ContentValues();
        ContentValues sets = new ContentValues();
        String whereValue = null;
        String[] whereArgs = null;

        // collect clause values from the tail up to the head clause
        CcClause root = clause;
        while (true) {
            if (root instanceof CcWriteClause.CcInsert) {
                table = root.getClauseValue();
                break;
            } else if (root instanceof CcWriteClause.CcValues) {
                // The walk meets the last values call first, so for a repeated column the earliest
                // call overwrites the later ones: values("a","1").values("a","2") stores a=1.
                values.put(root.getClauseValue(), ((CcWriteClause.CcValues)root).getValue());
            } else if (root instanceof CcWriteClause.CcUpdate) {
                table = root.getClauseValue();
                break;
            } else if (root instanceof CcWriteClause.CcSet) {
                // Set pairs are collected the same way, so a repeated column keeps the value from
                // its first set call.
                sets.put(root.getClauseValue(), ((CcWriteClause.CcSet)root).getValue());
            } else if (root instanceof CcWriteClause.CcDelete) {
                table = root.getClauseValue();
                break;
            } else if (root instanceof CcWriteClause.CcWhere) {
                whereValue = root.getClauseValue();
                whereArgs = ((CcWriteClause.CcWhere)root).getWhereArgs();
            }

            CcClause parent = root.getParentClause();
            if (parent != null) {
                root = parent;
            } else {
                break;
            }
        }

        // Opened for writing here, not on construction; a handle is reused only if it is still
        // open.
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = new CcSqliteOpenHelper(CcApplication.getInstance(), mScheme).getWritableDatabase();
        }

        long rowId = 0;
        // The transaction is marked successful only after the statement returns; if it throws,
        // endTransaction in the finally block rolls it back.
        mDatabase.beginTransaction();
        try {
            if (root instanceof CcWriteClause.CcInsert) {
                CcLog.array("INSERT", table, values);
                rowId = mDatabase.insert(table, null, values);
            } else if (root instanceof CcWriteClause.CcUpdate) {
                CcLog.array("UPDATE", table, sets, whereValue, whereArgs != null  ? Arrays.asList(whereArgs) : "");
                rowId = mDatabase.update(table, sets, whereValue, whereArgs);
            } else if (root instanceof CcWriteClause.CcDelete) {
                CcLog.array("DELETE", table, whereValue, whereArgs != null  ? Arrays.asList(whereArgs) : "");
                // A null whereValue deletes every row in the table, as with delete("t").commit().
                rowId = mDatabase.delete(table, whereValue, whereArgs);
            }

            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
            // Closing and clearing the field after each commit means the next call opens a fresh
            // handle.
            mDatabase.close();
            mDatabase = null;
        }

        return rowId;
    }

    /**
     * Returns the rows of the built SELECT, or null if the walk does not end on a CcSelect head.
     */
    protected CcSqliteData readCommit(CcClause clause) {
        String columns = null;
        String tableName = null;
        String whereValue = null;
        String[] whereArgs = null;
        String groupValue = null;
        String havingValue = null;
        String orderValue = null;
        String limitValue = null;
        boolean isDistinct = false;

        // collect clause values from the tail up to the head clause
        CcClause root = clause;
        while (true) {
            if (root instanceof CcReadClause.CcSelect) {
                columns = root.getClauseValue();
                boolean distinct = ((CcReadClause.CcSelect)root).isDistinct();
                isDistinct = distinct ? true : false;
                break;
            } else if (root instanceof CcReadClause.CcFrom) {
                tableName = root.getClauseValue();
            } else if (root instanceof CcReadClause.CcWhere) {
                whereValue = root.getClauseValue();
                whereArgs = ((CcReadClause.CcWhere)root).getWhereArgs();
            } else if (root instanceof CcReadClause.CcGroupBy) {
                groupValue = root.getClauseValue();
            } else if (root instanceof CcReadClause.CcHaving) {
                havingValue = root.getClauseValue();
            } else if (root instanceof CcReadClause.CcOrderBy) {
                boolean isDesc = ((CcReadClause.CcOrderBy)root).isDesc();
                // The direction word is appended here, e.g. orderBy("date", false) yields "date
                // ASC".
                orderValue = root.getClauseValue() + (isDesc ? " DESC" : " ASC");
            } else if (root instanceof CcReadClause.CcLimit) {
                String offset = ((CcReadClause.CcLimit)root).getOffset();
                // Produces SQLite's "offset, count" form of LIMIT, which the query call places
                // after the LIMIT keyword.
                limitValue = offset + ", " + root.getClauseValue();
            }

            CcClause parent = root.getParentClause();
            if (parent != null) {
                root = parent;
            } else {
                break;
            }
        }

        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = new CcSqliteOpenHelper(CcApplication.getInstance(), mScheme).getReadableDatabase();
        }

        CcSqliteData data = null;

        try {
            if (root instanceof CcReadClause.CcSelect) {
                CcLog.array("SELECT", columns, tableName, whereValue, whereArgs != null  ? Arrays.asList(whereArgs) : "", isDistinct);
                // Null parts, such as a missing where or group by, leave that clause out of the
                // generated SQL.
                Cursor cursor = mDatabase.query(isDistinct, tableName, new String[]{columns}, whereValue, whereArgs,
                        groupValue, havingValue, orderValue, limitValue);
                try {
                    data = new CcSqliteData(cursor);
                } finally {
                    // The cursor is closed as soon as CcSqliteData has copied its rows, before the
                    // database itself is closed.
                    cursor.close();
                }
            }
        } finally {
            mDatabase.close();
            mDatabase = null;
        }

        return data;
    }

    public CcSqliteData query(String rawQuery) {
        return query(rawQuery, null);
    }

    /**
     * Runs caller-written SQL; selectionArgs fill its ? placeholders and may be null when there
     * are none.
     */
    public CcSqliteData query(String rawQuery, String[] selectionArgs) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = new CcSqliteOpenHelper(CcApplication.getInstance(), mScheme).getReadableDatabase();
        }
        CcSqliteData data;
        try {
            Cursor cursor = mDatabase.rawQuery(rawQuery, selectionArgs);
            try {
                data = new CcSqliteData(cursor);
            } finally {
                cursor.close();
            }
        } finally {
            mDatabase.close();
            mDatabase = null;
        }
        return data;
    }

}
