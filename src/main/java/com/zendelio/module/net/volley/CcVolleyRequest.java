/*
 * Base class for request builders that holds the shared CcVolley and requires request and cancel
 * methods.
 */
package com.zendelio.module.net.volley;

public abstract class CcVolleyRequest {

    CcVolley mVolley;

    public CcVolleyRequest(CcVolley volley) {
        mVolley = volley;
    }

    public abstract void cancel();

    public abstract void request(String url, CcVolleyRequestListener listener);
}
