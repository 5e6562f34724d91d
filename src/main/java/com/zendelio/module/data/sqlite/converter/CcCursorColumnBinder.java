/*
 * Builds one row object per cursor position by creating an empty row, then passing each column's
 * name and string value to the subclass.
 */
package com.zendelio.module.data.sqlite.converter;

import android.database.Cursor;

/**
 * CcCursorColumnBinder: Binder for CcCursorConverter (for the column data transform)
 */
public abstract class CcCursorColumnBinder implements CcCursorBinder {
	@Override
	public Object onCreateItem(Cursor cursor) {
		Object row = onCreateRow();

		int i, l = cursor.getColumnCount();
		// Every column is read with getString, so numbers arrive as text.
		for( i=0; i<l; i++ )
			onBindColumn( row, cursor.getColumnName(i), cursor.getString(i) );

		return row;
	}

	abstract Object onCreateRow();
	abstract void onBindColumn(Object row, String column_name, String data);
}
