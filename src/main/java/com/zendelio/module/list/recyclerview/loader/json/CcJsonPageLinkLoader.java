/*
 * Configures a CcPageLinkLoader with a JSON converter and uses a blank CcJsonSelector as the
 * adapter's null object. setQuery and getResponse forward to that converter, and only the
 * adapter-taking constructor exists.
 */
package com.zendelio.module.list.recyclerview.loader.json;

import com.zendelio.module.list.helper.converter.CcJsonLoaderConverter;
import com.zendelio.module.list.recyclerview.adapter.CcPageAdapter;
import com.zendelio.module.list.recyclerview.loader.CcPageLinkLoader;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolleyRequest;

public class CcJsonPageLinkLoader extends CcPageLinkLoader {
	CcJsonLoaderConverter mConverter;

	public CcJsonPageLinkLoader(CcPageAdapter adapter, CcVolleyRequest volleyRequest) {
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

	/**
	 * Alias of getResponse.
	 */
	@Deprecated
	public CcJsonSelector getResult() {
		return mConverter.getResponse();
	}

}
