/*
 * Builds string requests on a copy of the shared CcVolley config. The chained setters change the
 * timeout, retry count and headers on that copy. addRequestQueue turns those settings into a
 * Volley retry policy before queuing, and responseEncode decodes the body with the charset named
 * in the response headers. A header-aware listener is adapted onto the plain string listener and
 * reads mResponseHeaders when a callback fires.
 */
package com.zendelio.module.net.volley;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zendelio.module.app.CcException;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.util.CcUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class CcVolleyStringRequest extends CcVolleyRequest
{
	CcVolleyConfig				mConfig;
	View						mLoadingView;
	StringRequest				mRequest;
	ArrayList					mResponseHeaders;
	
	public CcVolleyStringRequest(CcVolley volley)
	{
		super(volley);
		
		// The setters below write to this clone, not to the object that CcVolley.getConfig
		// returns.
		mConfig = CcVolley.getConfig().clone();
	}

	/**
	 * With a null listener both callbacks do nothing; with a non-null one, each callback throws
	 * CcException if mResponseHeaders is still null when the response or error arrives.
	 */
	public void request(String url, final CcVolleyRequestHeaderListener listener)
	{
		request(url, new CcVolleyRequestListener<String>() {
			@Override public void onResponse(String response)
			{
				if (listener != null) {
					if (mResponseHeaders == null) {
						throw new CcException("CcVolleyRequestHeaderListener require CcNetworkResponse");
					}
					listener.onResponse(response, mResponseHeaders);
				}
			}
			
			@Override public void onError(VolleyError error)
			{
				if (listener != null) {
					if (mResponseHeaders == null) {
						throw new CcException("CcVolleyRequestHeaderListener require CcNetworkResponse");
					}
					listener.onError(error, mResponseHeaders);
				}
			}
		});
	}
	
	public CcVolleyStringRequest timeout(int msec)
	{
		mConfig.mTimeout = msec;
		return this;
	}
	
	public CcVolleyStringRequest timeoutRetry(int count)
	{
		mConfig.mRetryCount = count;
		return this;
	}
	
	public CcVolleyStringRequest header(String key, String value)
	{
		mConfig.mHeaders.put(key, value);
		return this;
	}
	
	public CcVolleyStringRequest header(HashMap map)
	{
		mConfig.mHeaders.putAll(map);
		return this;
	}
	
	public CcVolleyStringRequest clearHeader()
	{
		mConfig.clearHeader();
		return this;
	}

	public CcVolleyStringRequest loading(View loading)
	{
		mLoadingView = loading;
		return this;
	}
	
	void setLoadingVisible(boolean visible)
	{
		if (mLoadingView != null) CcUtils.visible(mLoadingView, visible);
	}
	
	void addRequestQueue(StringRequest request)
	{
		// DefaultRetryPolicy takes the first try's timeout, the number of retries and the backoff
		// multiplier, so timeout(5000) with timeoutRetry(2) allows one try and then two retries.
		request.setRetryPolicy(new DefaultRetryPolicy(
			mConfig.mTimeout,
			mConfig.mRetryCount,
			DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mVolley.getRequestQueue().add(request);
	}
	
    String responseEncode(NetworkResponse response)
    {
		String decodedString;
		try {
			decodedString = new String(response.data, getCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			CcLog.printStackTrace(e);
			decodedString = new String(response.data);
		}
		return decodedString;
    }
    
    String getCharset(Map<String, String> headers)
    {
    	// The exact "Content-Type" key is read first; the loop then replaces it with any key that
    	// matches ignoring case, and when several keys match, the one iterated last wins.
    	String value = headers.get("Content-Type");
    	// header names are case-insensitive
    	for (String key : headers.keySet()) value = ("content-type".equalsIgnoreCase(key)) ? headers.get(key) : value;

    	if (value != null)
    	{
            String[] values = value.split(";");
            // Starts at 1 to skip the media type: "text/html; charset=ISO-8859-1" gives "
            // charset=ISO-8859-1", which trims and splits into two parts, so "ISO-8859-1" is
            // returned.
            for (int i=1; i<values.length; i++)
            {
                String[] temp = values[i].trim().split("=");
                if (temp.length == 2)
                {
                    if (temp[0].equalsIgnoreCase("charset"))
                    {
                        return temp[1];
                    }
                }
            }
            return "UTF-8";
        }
        return "UTF-8";
    }
}
