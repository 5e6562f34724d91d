package com.zendelio.module.data.sqlite;

import android.database.Cursor;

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
	 * Converting consumes and closes the cursor; the list is cached so repeat calls return the
	 * same list.
	 */
	public ArrayList getJsonList(){
		if( mJsonList==null ) {
			mJsonList = CcCursorConverters.json().convert( getCursor() );
			mCursor.close();
			mCursor = null;
		}
		return mJsonList;
	}

	public CcJsonSelector getJsonRow(){
		return getCount()>0?(CcJsonSelector) getJsonList().get(0):new CcJsonSelector("");
	}


	public ArrayList getHashMapList(){
		if( mHashMapList==null ) {
			mHashMapList = CcCursorConverters.hashmap().convert( getCursor() );
			mCursor.close();
			mCursor = null;
		}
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
