/*
 * Apache HTTP response that also carries a raw map of header fields, given at construction and
 * returned by getHeaderFields.
 */
package com.zendelio.module.net.volley.net;

import java.util.Map;

import org.apache.http.StatusLine;
import org.apache.http.message.BasicHttpResponse;

public class CcBasicHttpResponse extends BasicHttpResponse
{
	private Map mHeaderFields;
	
	public CcBasicHttpResponse(StatusLine statusline, Map headerFields)
	{
		super(statusline);
		mHeaderFields = headerFields;
	}
	
	public Map getHeaderFields()
	{
		return mHeaderFields;
	}
}
