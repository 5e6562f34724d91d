/*
 * Callback for one request result: onResponse is required, and onError does nothing unless
 * overridden.
 */
package com.zendelio.module.net.volley;

import com.android.volley.VolleyError;

public abstract class CcVolleyRequestListener<T> {

    public abstract void onResponse(T response);

    public void onError(VolleyError error) {
    }
}
