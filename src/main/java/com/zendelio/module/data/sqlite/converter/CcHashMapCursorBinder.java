/*
 * Column binder that makes each row a HashMap from column name to string value.
 */
package com.zendelio.module.data.sqlite.converter;

import java.util.HashMap;

/**
 * CcHashMapCursorBinder: Binder for CcCursorConverter (For CcHashMap transformation)
 */
public class CcHashMapCursorBinder extends CcCursorColumnBinder {
	@Override
	public HashMap onCreateRow() {
		return new HashMap();
	}

	@Override
	public void onBindColumn(Object row, String column_name, String data) {
		// Casts and forwards to the typed overload; a repeated column name keeps the last value.
		onBindColumn((HashMap)row, column_name, data);
	}

	public void onBindColumn(HashMap item, String column_name, String data) {
		item.put(column_name, data);
	}
}
