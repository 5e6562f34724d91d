/*
 * Sets up a CcPageGroupLoader to parse JSON into typed data objects. These are built by a
 * CcJsonDataCreator derived from the adapter's class, which also supplies the adapter's empty null
 * object. setQuery and getResponse pass straight through to the converter.
 */
package com.zendelio.module.list.recyclerview.loader.json;

import com.zendelio.module.list.helper.CcJsonDataCreator;
import com.zendelio.module.list.helper.converter.CcJsonDataLoaderConverter;
import com.zendelio.module.list.recyclerview.adapter.CcPageGroupAdapter;
import com.zendelio.module.list.recyclerview.loader.CcPageGroupLoader;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolleyRequest;

public class CcJsonDataPageGroupLoader extends CcPageGroupLoader {
	CcJsonDataLoaderConverter mConverter;

	/**
	 * Only creates the converter; request(String, CcPageGroupAdapter) attaches the creator later.
	 */
	@Deprecated
	public CcJsonDataPageGroupLoader(CcVolleyRequest volleyRequest) {
		super(volleyRequest);
		mConverter = new CcJsonDataLoaderConverter();
	}

	public CcJsonDataPageGroupLoader(CcPageGroupAdapter adapter, CcVolleyRequest volleyRequest) {
		super(adapter, volleyRequest);
		CcJsonDataCreator creator = new CcJsonDataCreator(adapter.getClass());
		adapter.setNullObject(creator.newJsonDataEmptyInstance());
		mConverter = new CcJsonDataLoaderConverter();
		mConverter.setJsonDataCreator(creator);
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

	/**
	 * Rebuilds the creator from this adapter's class before every request, so the converter builds
	 * objects for the adapter passed in.
	 */
	public void request(String url, CcPageGroupAdapter adapter) {
		CcJsonDataCreator creator = new CcJsonDataCreator(adapter.getClass());
		adapter.setNullObject(creator.newJsonDataEmptyInstance());
		mConverter.setJsonDataCreator(creator);
		request(url, adapter, mConverter);
	}

}
