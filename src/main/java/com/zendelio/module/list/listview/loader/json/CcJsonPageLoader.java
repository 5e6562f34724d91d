/*
 * Loads paged data over the constructor's request and parses it with a single converter kept for
 * the loader's lifetime; setQuery configures that converter and getResult returns its current
 * response as a selector.
 */
package com.zendelio.module.list.listview.loader.json;

import com.zendelio.module.list.helper.converter.CcJsonLoaderConverter;
import com.zendelio.module.list.listview.adapter.CcPageAdapter;
import com.zendelio.module.list.listview.loader.CcPageLoader;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolleyRequest;

public class CcJsonPageLoader extends CcPageLoader {

    CcJsonLoaderConverter mConverter = new CcJsonLoaderConverter();

    public CcJsonPageLoader(CcVolleyRequest request) {
        super(request);
    }

    public void setQuery(String query) {
        mConverter.setQuery(query);
    }

    public CcJsonSelector getResult() {
        return mConverter.getResponse();
    }

    public void request(String url, CcPageAdapter adapter) {
        // The adapter's placeholder is set before the request is sent.
        adapter.setNullObject(new CcJsonSelector(""));
        request(url, adapter, mConverter);
    }
}
