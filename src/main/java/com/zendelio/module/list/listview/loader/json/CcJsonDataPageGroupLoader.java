/*
 * Runs a page-group request over the constructor's request and parses the response through one
 * converter held for the loader's lifetime; setQuery configures that converter and getResult hands
 * back its current response.
 */
package com.zendelio.module.list.listview.loader.json;

import com.zendelio.module.list.helper.CcJsonDataCreator;
import com.zendelio.module.list.helper.converter.CcJsonDataLoaderConverter;
import com.zendelio.module.list.listview.adapter.CcPageGroupAdapter;
import com.zendelio.module.list.listview.loader.CcPageGroupLoader;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolleyRequest;

public class CcJsonDataPageGroupLoader extends CcPageGroupLoader {

    CcJsonDataLoaderConverter mConverter = new CcJsonDataLoaderConverter();

    public CcJsonDataPageGroupLoader(CcVolleyRequest request) {
        super(request);
    }

    public void setQuery(String query) {
        mConverter.setQuery(query);
    }

    public CcJsonSelector getResult() {
        return mConverter.getResponse();
    }

    public void request(String url, CcPageGroupAdapter adapter) {

        // A fresh creator is built from the adapter's class on every call, and the same instance
        // both supplies the adapter's placeholder and is given to the converter before the request
        // is sent.
        CcJsonDataCreator jsonDataCreator = new CcJsonDataCreator(adapter.getClass());
        adapter.setNullObject(jsonDataCreator.newJsonDataEmptyInstance());
        mConverter.setJsonDataCreator(jsonDataCreator);

        request(url, adapter, mConverter);
    }
}
