/*
 * Configures a CcPageLoader with a JSON converter and uses a blank CcJsonSelector as the adapter's
 * null object. setQuery and getResponse forward to that converter.
 */
package com.zendelio.module.list.recyclerview.loader.json;

import com.zendelio.module.list.helper.converter.CcJsonLoaderConverter;
import com.zendelio.module.list.recyclerview.adapter.CcPageAdapter;
import com.zendelio.module.list.recyclerview.loader.CcPageLoader;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolleyRequest;

public class CcJsonPageLoader extends CcPageLoader {
	CcJsonLoaderConverter mConverter;

	/**
	 * Leaves the converter unregistered; CcPageLoader's onResponse throws unless the deprecated
	 * request supplies it.
	 */
	@Deprecated
	public CcJsonPageLoader(CcVolleyRequest volleyRequest) {
		super(volleyRequest);
		mConverter = new CcJsonLoaderConverter();
	}

	public CcJsonPageLoader(CcPageAdapter adapter, CcVolleyRequest volleyRequest) {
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

	/**
	 * Goes through CcPageLoader's deprecated request, which also swaps in this adapter and the
	 * converter.
	 */
	@Deprecated
	public void request(String url, CcPageAdapter adapter) {
		adapter.setNullObject(new CcJsonSelector(""));
		request(url, adapter, mConverter);
	}

}
