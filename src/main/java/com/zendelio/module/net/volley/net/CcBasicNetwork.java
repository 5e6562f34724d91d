/*
 * Volley's BasicNetwork is given a wrapping HttpStack that records, per thread, the header fields
 * of the last HTTP response it saw. performRequest lets BasicNetwork run the request through that
 * wrapper, then builds a CcNetworkResponse from Volley's response plus the recorded fields; an
 * error carrying a response is rethrown with the converted one inside.
 */
package com.zendelio.module.net.volley.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.RedirectError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * BasicNetwork whose responses, and the responses inside its errors, are CcNetworkResponse
 * carrying every header field of the last HTTP response.
 */
public class CcBasicNetwork extends BasicNetwork
{
	public CcBasicNetwork(HttpStack httpStack)
	{
		super(new HeaderFieldsStack(httpStack));
	}

	/**
	 * The thread's record is cleared first, so the attached fields can only come from this
	 * request's own stack calls (the last attempt's, if BasicNetwork retries), never from an
	 * earlier request on the same thread.
	 */
	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError
	{
		((HeaderFieldsStack) mHttpStack).mHeaderFields.remove();
		try {
			return toCcResponse(super.performRequest(request));
		} catch (VolleyError e) {
			NetworkResponse response = e.networkResponse;
			if (response == null) throw e;
			CcNetworkResponse ccResponse = toCcResponse(response);
			// Each listed type is rebuilt as the same type around the converted response, so
			// callers checking the type still match; any other type comes out as a plain
			// VolleyError.
			if (e instanceof AuthFailureError) throw new AuthFailureError(ccResponse);
			if (e instanceof RedirectError) throw new RedirectError(ccResponse);
			if (e instanceof ServerError) throw new ServerError(ccResponse);
			if (e instanceof NetworkError) throw new NetworkError(ccResponse);
			throw new VolleyError(ccResponse);
		}
	}

	/**
	 * Adds this thread's recorded fields, or an empty map if none were recorded since
	 * performRequest cleared them.
	 */
	CcNetworkResponse toCcResponse(NetworkResponse response)
	{
		Map headerFields = ((HeaderFieldsStack) mHttpStack).mHeaderFields.get();
		return new CcNetworkResponse(response.statusCode, response.data, response.headers,
				response.notModified, response.networkTimeMs,
				headerFields != null ? headerFields : Collections.emptyMap());
	}

	/**
	 * Keeps the header fields of each thread's last response.
	 */
	static class HeaderFieldsStack implements HttpStack
	{
		final HttpStack mStack;
		final ThreadLocal<Map> mHeaderFields = new ThreadLocal<Map>();

		HeaderFieldsStack(HttpStack stack)
		{
			mStack = stack;
		}

		@Override
		public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
				throws IOException, AuthFailureError
		{
			HttpResponse response = mStack.performRequest(request, additionalHeaders);
			// A CcBasicHttpResponse, as CcHurlStack returns, already holds the full field map.
			if (response instanceof CcBasicHttpResponse) {
				mHeaderFields.set(((CcBasicHttpResponse) response).getHeaderFields());
			} else {
				// Otherwise headers are grouped by exact name in arrival order: Set-Cookie: a and
				// Set-Cookie: b give {Set-Cookie=[a, b]}.
				Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
				for (Header header : response.getAllHeaders()) {
					if (!fields.containsKey(header.getName())) fields.put(header.getName(), new ArrayList<String>());
					fields.get(header.getName()).add(header.getValue());
				}
				mHeaderFields.set(fields);
			}
			return response;
		}
	}
}
