/*
 * Prepares a CcSqlPageLoader to turn query cursors into JSON selectors, using a blank
 * CcJsonSelector as the adapter's null object.
 */
package com.zendelio.module.list.recyclerview.loader.json;

import com.zendelio.module.data.sqlite.converter.CcCursorConverters;
import com.zendelio.module.list.recyclerview.adapter.CcPageAdapter;
import com.zendelio.module.list.recyclerview.loader.CcSqlPageLoader;
import com.zendelio.module.manager.CcJsonSelector;

public class CcJsonSqlPageLoader extends CcSqlPageLoader {

	public CcJsonSqlPageLoader(CcPageAdapter adapter) {
		super(adapter);
		adapter.setNullObject(new CcJsonSelector(""));
		setConverter(CcCursorConverters.json());
	}

}
