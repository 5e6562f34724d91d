/*
 * Sets up a CcListLoader to parse JSON into typed data objects. These are built by a
 * CcJsonDataCreator derived from the adapter's class, which also supplies the adapter's empty null
 * object. setQuery and getResponse pass straight through to the converter.
 */
package com.zendelio.module.list.recyclerview.loader.json;

import com.zendelio.module.list.helper.CcJsonDataCreator;
import com.zendelio.module.list.helper.converter.CcJsonDataLoaderConverter;
import com.zendelio.module.list.recyclerview.adapter.CcListAdapter;
import com.zendelio.module.list.recyclerview.loader.CcListLoader;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolleyRequest;

public class CcJsonDataListLoader extends CcListLoader {
	CcJsonDataLoaderConverter mConverter;

	/**
	 * Only creates the converter; the creator is attached later by the deprecated request(String,
	 * CcListAdapter).
	 */
	@Deprecated
	public CcJsonDataListLoader(CcVolleyRequest volleyRequest) {
		super(volleyRequest);
		mConverter = new CcJsonDataLoaderConverter();
	}

	public CcJsonDataListLoader(CcListAdapter adapter, CcVolleyRequest volleyRequest) {
		super(adapter, volleyRequest);
		CcJsonDataCreator creator = new CcJsonDataCreator(adapter.getClass());
		adapter.setNullObject(creator.newJsonDataEmptyInstance());
		mConverter = new CcJsonDataLoaderConverter();
		mConverter.setJsonDataCreator(creator);
		// Registers the converter with the base loader, which the deprecated constructor does not
		// do.
		setConverter(mConverter);
	}

	public void setQuery(String query) {
		mConverter.setQuery(query);
	}

	public CcJsonSelector getResponse() {
		return mConverter.getResponse();
	}

	@Deprecated
	public CcJsonSelector getResult() {
		return mConverter.getResponse();
	}

	@Deprecated
	public void request(String url, CcListAdapter adapter) {
		CcJsonDataCreator creator = new CcJsonDataCreator(adapter.getClass());
		adapter.setNullObject(creator.newJsonDataEmptyInstance());
		mConverter.setJsonDataCreator(creator);
		request(url, adapter, mConverter);
	}

}
