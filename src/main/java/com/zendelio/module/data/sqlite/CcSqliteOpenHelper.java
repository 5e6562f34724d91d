/*
 * SQLiteOpenHelper driven by a CcScheme, which supplies the database name, the version, the table
 * and index SQL run on creation, and the upgrade step.
 */
package com.zendelio.module.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CcSqliteOpenHelper extends SQLiteOpenHelper {
	private CcScheme mScheme;
	public CcSqliteOpenHelper( Context context, CcScheme sqliteScheme){
		super(context, sqliteScheme.getName(), null, sqliteScheme.getVersion());
		mScheme = sqliteScheme;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables are created before indexes, since an index needs its table; a null array is
		// skipped.
		String sql[] = mScheme.getCreateTableSql();
		if(sql!=null)
			for(String item: sql)
				db.execSQL(item);

		sql = mScheme.getCreateIndexSql();
		if(sql!=null)
			for(String item: sql)
				db.execSQL(item);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All upgrade logic is left to the scheme.
		mScheme.onUpgrade(db, oldVersion, newVersion);
	}
}
