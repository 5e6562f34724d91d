/*
 * Creates and upgrades the database whose file name, version and SQL come from a CcScheme; the
 * open helper calls onCreate on first open and onUpgrade when the scheme version is higher than
 * the stored one.
 */
package com.zendelio.module.data.sqlite_deprecated;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CcSqliteOpenHelper extends SQLiteOpenHelper {

    private CcScheme mScheme;

    public CcSqliteOpenHelper(Context context, CcScheme scheme) {
        super(context, scheme.getName(), null, scheme.getVersion());
        mScheme = scheme;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String[] createTableQueries = mScheme.getCreateTableSql();
        if (createTableQueries != null) {
            for (String create : createTableQueries) {
                db.execSQL(create);
            }
        }

        // Index statements run after all tables exist, since an index needs its table; a null
        // array is skipped.
        String[] createIndexQueries = mScheme.getCreateIndexSql();
        if (createIndexQueries != null) {
            for (String create : createIndexQueries) {
                db.execSQL(create);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mScheme.onUpgrade(db, oldVersion, newVersion);
    }

}
