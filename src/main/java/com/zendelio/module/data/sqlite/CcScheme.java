package com.zendelio.module.data.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Describes a database for CcSqliteOpenHelper: its file name and version, the statements that create
 * its tables and indexes (either may be null), and how it moves from one version to the next.
 */
public abstract class CcScheme {

    public abstract String getName();

    public abstract int getVersion();

    public abstract String[] getCreateTableSql();

    public abstract String[] getCreateIndexSql();

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
