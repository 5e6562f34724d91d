/*
 * Turns the callback-based string request into a blocking call. newFuture gives the request a
 * listener that completes a Volley RequestFuture, and request waits on that future for at most the
 * total time all retries may take. Failures yield null, and the Volley error is kept for getError.
 */
package com.zendelio.module.net.volley;

import android.os.Looper;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.zendelio.module.app.CcLog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CcVolleySync {
    VolleyError mVolleyError;
    CcVolleyStringRequest mStringRequest;

    public CcVolleySync(CcVolleyStringRequest stringRequest) {
        mStringRequest = stringRequest;
    }

    @Nullable
    public String request(String url) {
        // Waiting on the future would block the main thread, so calls from it are refused with
        // IllegalStateException.
        throwIfOnMainThread();
        try {
            // DefaultRetryPolicy (backoff 1) doubles the per-try timeout on each retry, so the
            // tries take T, 2T, 4T...: 5000 ms and 2 retries gives 35000 ms in all.
            int timeout = mStringRequest.mConfig.mTimeout *
                    ((1 << (mStringRequest.mConfig.mRetryCount + 1)) - 1);
            // Interrupt, timeout and execution failure are each logged and then fall through to
            // return null.
            return (String) newFuture(url).get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            CcLog.e("VolleyRequest SYNC Interrupted");
            CcLog.printStackTrace(e);
        } catch (TimeoutException e) {
            CcLog.e("VolleyRequest SYNC Timeout");
            CcLog.printStackTrace(e);
        } catch (ExecutionException e) {
            CcLog.printStackTrace(e);
        }
        return null;
    }

    @Nullable
    public VolleyError getError() {
        return mVolleyError;
    }

    private RequestFuture newFuture(String url) {
        final RequestFuture future = RequestFuture.newFuture();
        mStringRequest.request(url, new CcVolleyRequestListener<String>() {
            @Override
            public void onResponse(String response) {
                CcLog.i("└ VolleyRequest SYNC");
                future.onResponse(response);
            }

            @Override
            public void onError(VolleyError error) {
                CcLog.e("└ VolleyRequest SYNC");
                mVolleyError = error;
                // RequestFuture then makes get throw an ExecutionException wrapping this error,
                // which request logs before returning null.
                future.onErrorResponse(error);
            }
        });
        return future;
    }

    private void throwIfOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must not be invoked from the main thread.");
        }
    }
}
