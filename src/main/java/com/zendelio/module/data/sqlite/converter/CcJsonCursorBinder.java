/*
 * Column binder that makes each row a JSON object selector, starting from an empty object and
 * adding each column name with its string value.
 */
package com.zendelio.module.data.sqlite.converter;

import com.zendelio.module.manager.CcJsonSelector;

/**
 * CcJsonCursorBinder: Binder for CcCursorConverter (For Json transformation)
 */
public class CcJsonCursorBinder extends CcCursorColumnBinder {
	@Override
	public CcJsonSelector onCreateRow() {
		return new CcJsonSelector("{}");
	}

	@Override
	public void onBindColumn(Object row, String column_name, String data) {
		// Casts the row and forwards to the typed overload.
		onBindColumn((CcJsonSelector)row, column_name, data);
	}

	public void onBindColumn(CcJsonSelector item, String column_name, String data) {
		item.getEditor().put(column_name, data);
	}
}
