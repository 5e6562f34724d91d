package com.zendelio.module.data.sqlite;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.zendelio.module.app.CcException;
import com.zendelio.module.data.sqlite.converter.CcCursorConverters;
import com.zendelio.module.manager.CcJsonSelector;

import java.util.ArrayList;
import java.util.HashMap;

public class CcSqliteData {
	Cursor mCursor;
	ArrayList mJsonList, mHashMapList;
	/**
	 * The row count is taken at construction so getCount stays valid after the cursor is closed.
	 */
	int mCount;


	public CcSqliteData(Cursor cursor){
		mCursor = cursor;
		if(mCursor!=null)
			mCount = mCursor.getCount();
	}


	public Cursor getCursor(){
		if(mCursor!=null)
			if ( mCursor.isClosed() )
				new CcException("cursor is already closed. in getJsonList()");
		return mCursor;
	}

	/**
	 * The converters close the cursor, so the first call reads it into both lists; both are cached
	 * and repeat calls return the same lists.
	 */
	void convert(){
		if( mCursor==null ) return;
		// The wrapper keeps the first converter from closing the cursor; the second one closes it.
		mJsonList = CcCursorConverters.json().convert( new CursorWrapper( getCursor() ) { public void close(){} } );
		mHashMapList = CcCursorConverters.hashmap().convert( mCursor );
		mCursor = null;
	}

	public ArrayList getJsonList(){
		convert();
		return mJsonList;
	}

	public CcJsonSelector getJsonRow(){
		return getCount()>0?(CcJsonSelector) getJsonList().get(0):new CcJsonSelector("");
	}


	public ArrayList getHashMapList(){
		convert();
		return mHashMapList;
	}

	public HashMap getHashMapRow(){
		return getCount()>0?(HashMap) getHashMapList().get(0):new HashMap();
	}

	public ArrayList getStringList(String columnName){
		ArrayList list = new ArrayList();

		// A row without the column adds null, keeping one entry per row.
		ArrayList<HashMap> data = getHashMapList();
		for( HashMap item : data )
			list.add( item.get(columnName) );

		return list;
	}

	public String getString(String columnName){
		return (String) getHashMapRow().get(columnName);
	}

	public int getCount(){
		return mCount;
	}
}
