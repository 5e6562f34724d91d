/*
 * Loads page-group data over the constructor's request and parses it with a single converter kept
 * for the loader's lifetime; setQuery configures that converter and getResult returns its current
 * response as a selector.
 */
package com.zendelio.module.list.listview.loader.json;

import com.zendelio.module.list.helper.converter.CcJsonLoaderConverter;
import com.zendelio.module.list.listview.adapter.CcPageGroupAdapter;
import com.zendelio.module.list.listview.loader.CcPageGroupLoader;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolleyRequest;

public class CcJsonPageGroupLoader extends CcPageGroupLoader {

    CcJsonLoaderConverter mConverter = new CcJsonLoaderConverter();

    public CcJsonPageGroupLoader(CcVolleyRequest request) {
        super(request);
    }

    public void setQuery(String query) {
        mConverter.setQuery(query);
    }

    public CcJsonSelector getResult() {
        return mConverter.getResponse();
    }

    public void request(String url, CcPageGroupAdapter adapter) {
        // The adapter's placeholder is set before the request is sent.
        adapter.setNullObject(new CcJsonSelector(""));
        request(url, adapter, mConverter);
    }
}
