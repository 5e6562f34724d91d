/*
 * Builds and sends a Volley GET request that returns the body as a String. The setters override
 * the inherited CcVolleyStringRequest ones only to return CcVolleyGet, so chained calls keep this
 * type. request() shows the loading view, encodes the URL, keeps the response headers on both
 * success and error, and hides the loading view before calling the optional listener. The request
 * it builds is stored in the inherited mRequest so cancel() can reach it.
 */
package com.zendelio.module.net.volley;

import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zendelio.module.app.CcLog;

import java.util.HashMap;
import java.util.Map;

public class CcVolleyGet extends CcVolleyStringRequest {
    public CcVolleyGet(CcVolley volley) {
        super(volley);
    }

    public CcVolleyGet timeout(int timeout) {
        super.timeout(timeout);
        return this;
    }

    public CcVolleyGet timeoutRetry(int count) {
        super.timeoutRetry(count);
        return this;
    }

    public CcVolleyGet header(String k, String v) {
        super.header(k, v);
        return this;
    }

    public CcVolleyGet header(HashMap headers) {
        super.header(headers);
        return this;
    }

    public CcVolleyGet clearHeader() {
        super.clearHeader();
        return this;
    }

    public CcVolleyGet loading(View loadingView) {
        super.loading(loadingView);
        return this;
    }

    public void request(String url) {
        // The cast chooses the listener overload for the null argument.
        request(url, (CcVolleyRequestListener) null);
    }

    public void request(final String url, final CcVolleyRequestListener listener) {
        setLoadingVisible(true);

        final long requestTime = System.currentTimeMillis();
        // Captured when request() is called, so the error log points at the caller's code line
        // rather than at the callback.
        final String codeLine = CcLog.getCodeLine();
        mRequest = new StringRequest(Request.Method.GET, CcVolleyHelper.encode(url), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                setLoadingVisible(false);

                long runTime = System.currentTimeMillis() - requestTime;
                runTime = Math.round(runTime);
                // Example: a response 1534 ms after the request is logged as 1.534sec.
                float runSecond = runTime / 1000.F;
                CcLog.array(CcLog.Type.I, "VolleyRequest GET / Response Time " + runSecond + "sec", url, response);

                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setLoadingVisible(false);

                // Stays 0 when the error has no network response, such as a timeout or a failed
                // connection.
                int statusCode = 0;
                if (error.networkResponse != null)
                    statusCode = error.networkResponse.statusCode;
                CcLog.array(CcLog.Type.E, error.toString() + " / " + statusCode, url, codeLine);

                if (listener != null) {
                    listener.onError(error);
                }
            }
        }) {
            @Override
            protected Response parseNetworkResponse(NetworkResponse response) {
                // Volley calls this before delivering the response, so the headers are stored by
                // the time onResponse runs.
                mResponseHeaders = CcVolleyHelper.convertHeaders(response);
                return Response.success(responseEncode(response),
                                        HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // The error's network response can be null; convertHeaders then returns an empty
                // list instead of null.
                mResponseHeaders = CcVolleyHelper.convertHeaders(volleyError.networkResponse);
                return super.parseNetworkError(volleyError);
            }

            @Override
            public Map getHeaders() {
                // Sends the header map held in mConfig as it stands when Volley asks for headers.
                return mConfig.mHeaders;
            }
        };
        addRequestQueue(mRequest);
    }

    public void cancel() {
        if (mRequest != null) {
            // A request cancelled in Volley gets no listener callback, so neither listener runs
            // and setLoadingVisible(false) is not called through them.
            mRequest.cancel();
        }
    }
}
