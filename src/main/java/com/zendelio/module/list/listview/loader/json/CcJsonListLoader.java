/*
 * Requests list data over the constructor's request and parses it with one converter kept for the
 * loader's lifetime; a query set through setQuery applies to later loads, and getResult returns
 * the converter's current response as a selector.
 */
package com.zendelio.module.list.listview.loader.json;

import com.zendelio.module.list.helper.converter.CcJsonLoaderConverter;
import com.zendelio.module.list.listview.adapter.CcListAdapter;
import com.zendelio.module.list.listview.loader.CcListLoader;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolleyRequest;

public class CcJsonListLoader extends CcListLoader {

    CcJsonLoaderConverter mConverter = new CcJsonLoaderConverter();

    public CcJsonListLoader(CcVolleyRequest request) {
        super(request);
    }

    public void setQuery(String query) {
        mConverter.setQuery(query);
    }

    public CcJsonSelector getResult() {
        return mConverter.getResponse();
    }

    public void request(String url, CcListAdapter adapter) {
        // The adapter's placeholder is set before the request starts.
        adapter.setNullObject(new CcJsonSelector(""));
        request(url, adapter, mConverter);
    }
}
