package com.zendelio.module.data.sqlite.converter;

import android.database.Cursor;

/**
 * CcCursorBinder: Binder for CcCursorConverter
 */
public interface CcCursorBinder {
	/**
	 * Builds one item from the current row; it must not move the cursor.
	 */
	public Object onCreateItem(Cursor cursor);
}
