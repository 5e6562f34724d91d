/*
 * Static helpers for the Volley layer: URL encoding before a request is sent, building a started
 * RequestQueue on the module's own network classes, and turning response headers into a flat list.
 * CcVolleyGet uses encode for every URL and convertHeaders for the headers it keeps.
 */
package com.zendelio.module.net.volley;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;
import com.zendelio.module.net.volley.net.CcBasicNetwork;
import com.zendelio.module.net.volley.net.CcHurlStack;
import com.zendelio.module.net.volley.net.CcNetworkResponse;
import com.zendelio.module.util.CcNetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicHeader;

public class CcVolleyHelper {
    private static final String DEFAULT_CACHE_DIR = "volley";

    /**
     * 공백을 %20으로 변환.
     */
    public static String encode(String url) {
        if (url == null)
            return null;

        // The URL first goes through CcNetworkUtils.encodeUrlHangul; spaces are replaced after
        // that, for example "a b.png" becomes "a%20b.png".
        url = CcNetworkUtils.encodeUrlHangul(url);

        return url.replace(" ", "%20");
    }

    public static RequestQueue newRequestQueue(Context context) {
        return newRequestQueue(context, null, -1);
    }

    /**
     * A diskCacheSize below zero, as the public overload passes with -1, uses DiskBasedCache's
     * default size. Below API 9 stock Volley builds the queue; otherwise CcHurlStack and
     * CcBasicNetwork are used, with the cache in the "volley" folder of the app cache directory.
     */
    private static RequestQueue newRequestQueue(Context context, HttpStack stack, int diskCacheSize) {
        RequestQueue queue;
        if (Build.VERSION.SDK_INT < 9) {
            queue = Volley.newRequestQueue(context, stack, diskCacheSize);
        } else {
            File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);

            if (stack == null) {
                stack = new CcHurlStack();
            }

            CcBasicNetwork network = new CcBasicNetwork(stack);

            if (diskCacheSize < 0) {
                queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
            } else {
                queue = new RequestQueue(new DiskBasedCache(cacheDir, diskCacheSize), network);
            }

            // Started here, so callers can add requests at once without calling start().
            queue.start();
        }

        return queue;
    }

    /**
     * Returns a list with one BasicHeader per value for a CcNetworkResponse, an empty list for
     * null, and null for any other NetworkResponse type.
     */
    public static @Nullable ArrayList convertHeaders(@Nullable NetworkResponse response) {
        ArrayList result = null;

        if (response instanceof CcNetworkResponse) {
            CcNetworkResponse ccResp = (CcNetworkResponse)response;

            result = new ArrayList();

            Map<String, List<String>> map = ccResp.getHeaderFields();
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                String key = entry.getKey();
                // HttpURLConnection reports the status line under a null key; it is not a header
                // and is skipped.
                if (key == null)
                    continue;

                List<String> values = entry.getValue();
                // Example: a key "Set-Cookie" with values a and b gives two BasicHeader entries
                // with the same name.
                for (String value : values) {
                    result.add(new BasicHeader(key, value));
                }
            }
        } else if (response == null) {
            // Return empty results.
            result = new ArrayList();
        }

        return result;
    }
}
