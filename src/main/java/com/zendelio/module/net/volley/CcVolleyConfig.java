/*
 * Holds the request settings: timeout, retry count and a header map sent with requests.
 * clearHeader both empties the map and adds the "Zendelio" entry built from the API level and app
 * version, so the constructor calls it to set that entry. The cookie and logging methods change
 * static, process-wide state rather than this object. clone gives a copy whose header map can be
 * changed without touching the original.
 */
package com.zendelio.module.net.volley;

import android.os.Build;
import android.support.annotation.Nullable;

import com.android.volley.VolleyLog;
import com.zendelio.module.app.CcException;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.util.CcAppUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.util.HashMap;

/**
 * Defaults are a timeout of 3000 and 2 retries, and a header map that always starts with the
 * "Zendelio" entry.
 */
public class CcVolleyConfig implements Cloneable {

    int mTimeout = 3000;
    int mRetryCount = 2;
    /**
     * Raw HashMap of header names to values; addHeader with an existing key, including "Zendelio",
     * replaces its value.
     */
    HashMap mHeaders = new HashMap();

    public CcVolleyConfig() {
        clearHeader();
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public void setTimeoutRetry(int count) {
        mRetryCount = count;
    }

    public void addHeader(String k, String v) {
        mHeaders.put(k, v);
    }

    public void addHeader(HashMap headers) {
        mHeaders.putAll(headers);
    }

    public void clearHeader() {
        mHeaders.clear();
        String header = String.format("OS/Android Api/%s App/%s", Build.VERSION.SDK_INT, CcAppUtils.getVersion());
        mHeaders.put("Zendelio", header);
    }

    /**
     * Enabling installs a new CookieManager as the process-wide default only when no handler
     * exists, keeping any handler already set; disabling removes the default handler for all
     * connections in the process.
     */
    public void setCookieStoreEnabled(boolean enable) {
        if (enable) {
            CookieHandler handler = CookieHandler.getDefault();
            if (handler == null) {
                CookieManager manager = new CookieManager();
                CookieHandler.setDefault(manager);
            }
        } else {
            CookieHandler.setDefault(null);
        }
    }

    @Nullable
    public CookieStore getCookieStore() {
        CookieHandler handler = CookieHandler.getDefault();
        if (handler == null) {
            CcLog.w("CookieHandler is null");
        } else if (handler instanceof CookieManager) {
            return ((CookieManager)handler).getCookieStore();
        } else {
            CcLog.w("CookieHandler is not CookieManager");
        }
        return null;
    }

    public void setVolleyLogEnabled() {
        // Sets Volley's static debug flag; this config offers no way to turn it back off.
        VolleyLog.DEBUG = true;
    }

    public void setImageLogEnabled() {
        CcVolleyImage.DEBUG = true;
    }

    @Override
    protected CcVolleyConfig clone() {
        try {
            // Object.clone copies fields shallowly, so the header map is replaced with a new
            // HashMap; keys and values are still shared objects.
            CcVolleyConfig v = (CcVolleyConfig)super.clone();
            if (mHeaders != null) {
                v.mHeaders = new HashMap(mHeaders);
            }
            return v;
        } catch (CloneNotSupportedException e) {
            CcLog.printStackTrace(e);
            // CloneNotSupportedException can only arise for a class that is not Cloneable; it is
            // rethrown as the unchecked CcException.
            throw new CcException("CloneNotSupportedException");
        }
    }
}
