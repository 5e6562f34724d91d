/*
 * Listener whose subclasses must implement the two-argument onResponse; the plain onResponse does
 * nothing, and so does the two-argument onError by default.
 */
package com.zendelio.module.net.volley;

import android.support.annotation.NonNull;

import com.android.volley.VolleyError;

import java.util.ArrayList;

public abstract class CcVolleyRequestHeaderListener extends CcVolleyRequestListener {

    @Override
    public void onResponse(Object resp) {
    }

    public abstract void onResponse(Object resp, @NonNull ArrayList headers);

    public void onError(VolleyError error, @NonNull ArrayList headers) {
    }
}
