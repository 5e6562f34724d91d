/*
 * Configures a CcListLoader with a JSON converter and uses a blank CcJsonSelector as the adapter's
 * null object. setQuery and getResponse forward to that converter.
 */
package com.zendelio.module.list.recyclerview.loader.json;

import com.zendelio.module.list.helper.converter.CcJsonLoaderConverter;
import com.zendelio.module.list.recyclerview.adapter.CcListAdapter;
import com.zendelio.module.list.recyclerview.loader.CcListLoader;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolleyRequest;

public class CcJsonListLoader extends CcListLoader {
	CcJsonLoaderConverter mConverter;

	/**
	 * Leaves the converter unregistered; the deprecated request(String, CcListAdapter) passes it
	 * in with each call.
	 */
	@Deprecated
	public CcJsonListLoader(CcVolleyRequest volleyRequest) {
		super(volleyRequest);
		mConverter = new CcJsonLoaderConverter();
	}

	public CcJsonListLoader(CcListAdapter adapter, CcVolleyRequest volleyRequest) {
		super(adapter, volleyRequest);
		adapter.setNullObject(new CcJsonSelector(""));
		mConverter = new CcJsonLoaderConverter();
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
		// Resets the null object on the adapter given for this call, which may differ from the
		// constructor's.
		adapter.setNullObject(new CcJsonSelector(""));
		request(url, adapter, mConverter);
	}

}
