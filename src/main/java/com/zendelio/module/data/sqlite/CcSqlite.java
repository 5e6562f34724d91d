/*
 * Entry point for database work on a scheme. The constructor creates an open helper, and select,
 * insert, update, delete and query each return a fresh query object built on that helper.
 * beginTransaction opens a readable or writable database and starts a transaction; endTransaction
 * marks it successful and ends it, and close closes that database. The helper is static, so the
 * first scheme given creates it and later instances reuse it whatever scheme they get.
 */
package com.zendelio.module.data.sqlite;

import android.database.sqlite.SQLiteDatabase;

import com.zendelio.module.app.CcApplication;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.data.sqlite.query.CcQueryDelete;
import com.zendelio.module.data.sqlite.query.CcQueryInsert;
import com.zendelio.module.data.sqlite.query.CcQuerySelect;
import com.zendelio.module.data.sqlite.query.CcQueryUpdate;
import com.zendelio.module.data.sqlite.query.CcRawQuery;

public class CcSqlite {
	CcScheme mScheme;
	static CcSqliteOpenHelper mHelper;
	SQLiteDatabase mDatabase;



	public CcSqlite(CcScheme sqliteScheme){
		mScheme = sqliteScheme;
		if(mHelper==null)
			mHelper = new CcSqliteOpenHelper(CcApplication.getInstance(), mScheme);
	}


	public void close(){
		if(mDatabase!=null){
			if( mDatabase.isOpen() )
				mDatabase.close();
			mDatabase = null;
		}
	}

	public void beginTransaction(){
		beginTransaction(true);
	}

	public void beginTransaction(boolean writable){
		// The opened database is kept in mDatabase for endTransaction and close.
		mDatabase = writable?mHelper.getWritableDatabase():mHelper.getReadableDatabase();
		mDatabase.beginTransaction();
		CcLog.printCodeLine(CcLog.Type.I, String.format("BEGIN SQLITE TRANSACTION (%d)",  mDatabase.hashCode()) );
	}

	/**
	 * Must follow beginTransaction, which sets mDatabase; it always marks the transaction
	 * successful, so the work is committed.
	 */
	public void endTransaction(){
		CcLog.printCodeLine(CcLog.Type.I,  String.format("END SQLITE TRANSACTION (%d)",  mDatabase.hashCode()) );
		mDatabase.setTransactionSuccessful();
		mDatabase.endTransaction();
	}



	public CcRawQuery query(String where_sql, String... substitute){
		// Query objects receive the helper, not mDatabase.
		return new CcRawQuery(mHelper).query(where_sql, substitute);
	}

	public CcQuerySelect select(String table){
		return new CcQuerySelect(mHelper).from(table);
	}

	public CcQueryInsert insert(String table){
		return new CcQueryInsert(mHelper).insert(table);
	}

	public CcQueryUpdate update(String table){
		return new CcQueryUpdate(mHelper).update(table);
	}

	public CcQueryDelete delete(String table){
		return new CcQueryDelete(mHelper).delete(table);
	}

}
