/*
 * Volley NetworkResponse that keeps a second header map next to the standard headers map;
 * getHeaderFields returns the map passed to the constructor.
 */
package com.zendelio.module.net.volley.net;

import com.android.volley.NetworkResponse;

import java.util.Map;

public class CcNetworkResponse extends NetworkResponse
{
	private Map mHeaderFields;
	
	public CcNetworkResponse(int statusCode, byte[] data, Map headers,
			boolean notModified, long networkTimeMs, Map headerFields)
	{
		super(statusCode, data, headers, notModified, networkTimeMs);
		mHeaderFields = headerFields;
	}
	
	public Map getHeaderFields()
	{
		return mHeaderFields;
	}
}
