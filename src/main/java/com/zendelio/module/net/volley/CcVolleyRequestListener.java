package com.zendelio.module.net.volley;

import com.android.volley.VolleyError;

/**
 * Result callback for requests. onError is optional and does nothing by default.
 */
public abstract class CcVolleyRequestListener {

    public abstract void onResponse(Object response);

    public void onError(VolleyError error) {
    }
}
