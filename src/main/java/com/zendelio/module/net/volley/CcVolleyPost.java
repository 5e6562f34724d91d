/*
 * Sends a POST through Volley. Without files, the body is form-encoded from the string parameters.
 * Once any file or bitmap has been added, the body is multipart and holds the text parameters
 * alongside the file parts. Setters return this, so options and parameters can be chained before
 * request. request builds a StringRequest subclass whose overrides choose the body, content type
 * and headers, then assembles the multipart entity and queues the request. Both callbacks log the
 * URL and the parameters, masking values marked hidden, and response headers are stored before the
 * caller's listener runs.
 */
package com.zendelio.module.net.volley;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zendelio.module.app.CcException;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.app.CcLog.Type;
import com.zendelio.module.util.CcAppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;

/**
 * POST Method request.
 * File map uses Apache Http library. (org.apache.http)
 */
public class CcVolleyPost extends CcVolleyStringRequest implements Cloneable {

    /**
     * Body parameters mapping String names to String values; in multipart mode they are also sent
     * as text parts.
     */
    HashMap mParams;
    /**
     * File parts mapped by name to ContentBody. It stays null until the first file or bitmap is
     * added, and being non-null is what switches request to multipart.
     */
    HashMap mFileParams;

    /**
     * Parameter names whose values toParamString prints as HIDDEN.
     */
    ArrayList mHideLogKeyList;
    /**
     * Multipart entity built by request and read later by getBody and getBodyContentType.
     */
    HttpEntity mHttpEntity;

    public CcVolleyPost(CcVolley volley) {
        super(volley);

        mParams = new HashMap();
        mHideLogKeyList = new ArrayList();
    }

    @Override public CcVolleyPost timeout(int timeoutMs) {
        super.timeout(timeoutMs);
        return this;
    }

    @Override public CcVolleyPost timeoutRetry(int timeoutRetryCount) {
        super.timeoutRetry(timeoutRetryCount);
        return this;
    }

    /**
     * Set header (request or response) control or output.
     */
    @Override public CcVolleyPost header(String name, String value) {
        super.header(name, value);
        return this;
    }

    @Override public CcVolleyPost header(HashMap headerMap) {
        super.header(headerMap);
        return this;
    }

    /**
     * Clear all headers (request and response) control or output.
     */
    @Override public CcVolleyPost clearHeader() {
        super.clearHeader();
        return this;
    }

    /**
     * View to display during request processing.
     */
    @Override public CcVolleyPost loading(View loadingView) {
        super.loading(loadingView);
        return this;
    }

    /**
     * Add a body parameter.
     */
    public CcVolleyPost put(String name, String value) {
        mParams.put(name, value);
        return this;
    }

    /**
     * Add a body parameter.
     */
    public CcVolleyPost put(String name, String value, boolean isHideLog) {
        // Only the log masks the value; the value itself is still sent as given.
        put(name, value);
        if (isHideLog) {
            mHideLogKeyList.add(name);
        }
        return this;
    }

    /**
     * Add a body parameters.
     */
    public CcVolleyPost putAll(Map map) {
        // The map must hold String keys and values, because request and toParamString cast them.
        mParams.putAll(map);
        return this;
    }

    /**
     * Add item and file.
     */
    public CcVolleyPost put(String key, File file) {
        // Runs the storage permission check before wrapping the file in a FileBody, which reads
        // the file only when the body is written.
        CcAppUtils.validatePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return put(key, new FileBody(file));
    }

    /**
     * Add item and bitmap.
     */
    public CcVolleyPost put(String key, Bitmap bitmap) {
        // The file name is the current time in milliseconds followed by .jpg, for example
        // 1234.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        return put(key, bitmap, fileName);
    }

    /**
     * Add item and bitmap.
     */
    public CcVolleyPost put(String key, Bitmap bitmap, String fileName) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100, the highest, so the whole encoded image is held in memory as bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();

        return put(key, new ByteArrayBody(data, fileName));
    }

    private CcVolleyPost put(String key, ContentBody contentBody) {
        if (mFileParams == null) {
            mFileParams = new HashMap();
        }
        // A second part with the same key replaces the first.
        mFileParams.put(key, contentBody);
        return this;
    }

    /**
     * Clear all added parameters.
     */
    public CcVolleyPost clearParams() {
        // The file map is emptied but kept, so once any file has been added, later requests stay
        // multipart even with no files.
        mParams.clear();
        if (mFileParams != null) {
            mFileParams.clear();
        }
        mHideLogKeyList.clear();
        return this;
    }

    /**
     * Request using POST method.
     */
    public void request(String url) {
        request(url, (CcVolleyRequestListener) null);
    }

    /**
     * Request using POST method.
     */
    @Override public void request(final String url, final CcVolleyRequestListener listener) {
        // Shows the loading view before the request is queued; both callbacks hide it again.
        setLoadingVisible(true);

        final long currentTimeMillis = System.currentTimeMillis();
        final String codeLine = CcLog.getCodeLine();

        Listener onSuccessListener = new Listener<String>() {
            @Override public void onResponse(String response) {
                setLoadingVisible(false);
                // Elapsed milliseconds divided by 1000; for example, 250 ms is logged as 0.25sec.
                float responseTimeSec = Math.round((System.currentTimeMillis() - currentTimeMillis)) / 1000f;
                CcLog.array(Type.I, "VolleyRequest POST / Response Time " + responseTimeSec + "sec", url, toParamString(), response);
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        };

        ErrorListener onErrorListener = new ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                setLoadingVisible(false);
                // A status of 0 marks errors that came with no HTTP response.
                int statusCode = (error.networkResponse != null) ? error.networkResponse.statusCode : 0;
                CcLog.array(Type.E, error.toString() + " / " + statusCode, url, toParamString(), codeLine);
                if (listener != null) {
                    listener.onError(error);
                }
            }
        };

        // Line 1 Method, 2 URL, 3 Response Handler, 4 Error Handler
        mRequest = new StringRequest(com.android.volley.Request.Method.POST, CcVolleyHelper.encode(url), onSuccessListener, onErrorListener) {

            // In form mode, Volley URL-encodes mParams into the body. In multipart mode, getBody
            // below never asks for these params.
            @Override protected Map getParams() throws AuthFailureError {
                return (mFileParams == null) ? mParams : super.getParams();
            }

            @Override public byte[] getBody() throws AuthFailureError {
                byte[] body;
                // Multipart bodies are written from mHttpEntity. On an IOException, the request
                // fails and the error is delivered to the error listener.
                if (mFileParams == null) {
                    body = super.getBody();
                } else {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    try {
                        mHttpEntity.writeTo(bos);
                    } catch (IOException e) {
                        CcLog.printStackTrace(e);
                        VolleyLog.e("IOException writing to ByteArrayOutputStream");
                        throw new RuntimeException(e);
                    }
                    body = bos.toByteArray();
                }
                return body;
            }

            @Override public String getBodyContentType() {
                String contentType;
                if (mFileParams == null) {
                    contentType = super.getBodyContentType();
                } else {
                    // The multipart content type carries the boundary that MultipartEntityBuilder
                    // generated; because both methods read the same mHttpEntity, it matches the
                    // body getBody writes.
                    contentType = mHttpEntity.getContentType().getValue();
                }
                return contentType;
            }

            @Override protected Response parseNetworkResponse(NetworkResponse response) {
                // Response headers are stored on this object before the decoded String is handed
                // to the success listener.
                mResponseHeaders = CcVolleyHelper.convertHeaders(response);
                return Response.success(responseEncode(response), HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Error responses are handled the same way: their headers are stored before
                // Volley's default error handling runs.
                mResponseHeaders = CcVolleyHelper.convertHeaders(volleyError.networkResponse);
                return super.parseNetworkError(volleyError);
            }

            /*
             * Sends the configured request headers.
             */

            @Override public Map getHeaders() {
                // The configured headers are sent as they are.
                return mConfig.mHeaders;
            }
        };

        // The entity is built after the StringRequest exists but before it is queued, so it is
        // ready when Volley asks for the body.
        if (mFileParams != null) {
            MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
            // Browser-compatible mode writes only the Content-Disposition and Content-Type headers
            // for each part.
            entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

            for (String key : (Set<String>) mParams.keySet()) {
                // Each text part is tagged 8bit and encoded as UTF-8.
                ContentType contentType = ContentType.create("8bit", Charset.forName("UTF-8"));
                entityBuilder.addTextBody(key, (String) mParams.get(key), contentType);
            }

            for (String key : (Set<String>) mFileParams.keySet()) {
                entityBuilder.addPart(key, (ContentBody) mFileParams.get(key));
            }

            mHttpEntity = entityBuilder.build();
        }

        addRequestQueue(mRequest);
    }


    /**
     * Builds a query-string style line used only for logs, in map order. The first entry gets ?
     * and the others get &; file parts show their file name. For example, name=a plus a file
     * photo.jpg under key img gives ?name=a&img=photo.jpg.
     */
    String toParamString() {
        StringBuffer buffer = new StringBuffer();
        for (String key : (Set<String>) mParams.keySet()) {
            String value = (mHideLogKeyList.contains(key)) ? "HIDDEN" : (String) mParams.get(key);
            buffer.append(buffer.toString().equals("") ? "?" : "&");
            buffer.append(key + "=" + value);
        }

        if (mFileParams != null) {
            for (String key : (Set<String>) mFileParams.keySet()) {
                buffer.append(buffer.toString().equals("") ? "?" : "&");
                buffer.append(key + "=" + ((ContentBody) mFileParams.get(key)).getFilename());
            }
        }
        return buffer.toString();
    }

    @Override public void cancel() {
        // Does nothing if request has not been called yet.
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    @Override public CcVolleyPost clone() {
        try {
            // Only mParams gets a new map here; the other fields keep whatever super.clone gave
            // them.
            CcVolleyPost post = (CcVolleyPost) super.clone();
            if (mParams != null) {
                post.mParams = new HashMap(mParams);
            }
            return post;
        } catch (CloneNotSupportedException e) {
            // A clone failure is rethrown as an unchecked CcException.
            CcLog.printStackTrace(e);
            throw new CcException("CloneNotSupportedException");
        }
    }
}
