/*
 * Rebuilds each HurlStack response as a CcBasicHttpResponse, adding the header-field map of the
 * HttpURLConnection behind it. createConnection hands the connection to performRequest through a
 * per-thread slot, so both run on one thread.
 */
package com.zendelio.module.net.volley.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * HurlStack whose responses are CcBasicHttpResponse carrying every header field of the connection,
 * repeated names included (HurlStack keeps only the first value of each).
 */
public class CcHurlStack extends HurlStack
{
	private final ThreadLocal<HttpURLConnection> mConnection = new ThreadLocal<HttpURLConnection>();

	@Override
	protected HttpURLConnection createConnection(URL url) throws IOException
	{
		HttpURLConnection connection = super.createConnection(url);
		// Per thread, so requests running in parallel on other threads never overwrite this
		// connection.
		mConnection.set(connection);
		return connection;
	}

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError
	{
		HttpResponse response = super.performRequest(request, additionalHeaders);
		// Read after super returns, when this thread's connection already holds the response
		// headers.
		CcBasicHttpResponse ccResponse = new CcBasicHttpResponse(response.getStatusLine(),
				mConnection.get().getHeaderFields());
		ccResponse.setEntity(response.getEntity());
		ccResponse.setHeaders(response.getAllHeaders());
		return ccResponse;
	}
}
