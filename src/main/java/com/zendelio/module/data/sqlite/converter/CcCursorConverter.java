/*
 * Turns a cursor into a list holding one binder-made item per row, read from the first row to the
 * end.
 */
package com.zendelio.module.data.sqlite.converter;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * CcCursorConverter: Transforms a Cursor to your own data type
 */
public class CcCursorConverter {
	CcCursorBinder mBinder;

	public CcCursorConverter(CcCursorBinder binder){
		mBinder = binder;
	}

	public ArrayList convert(Cursor cursor){
		cursor.moveToFirst();

		ArrayList list = new ArrayList();
		while ( !cursor.isAfterLast() ) {
			list.add( mBinder.onCreateItem(cursor) );
			cursor.moveToNext();
		}

		// The cursor is closed after reading, so it can be converted only once; an empty cursor
		// yields an empty list.
		cursor.close();
		return list;
	}
}
