/*
 * Holds one shared Volley RequestQueue, ImageLoader and ImageCache, plus one shared
 * CcVolleyConfig, both created lazily on first static access. The get, post and img shortcuts each
 * build a fresh request object bound to that shared instance, while sync wraps a request the
 * caller already built. Constructing an instance checks the INTERNET permission first, so the
 * queue is never built without it.
 */
package com.zendelio.module.net.volley;

import android.Manifest;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.Volley;
import com.zendelio.module.app.CcApplication;
import com.zendelio.module.net.volley.cache.CcLruBitmapDiskBasedCache;
import com.zendelio.module.util.CcAppUtils;

public class CcVolley {
    RequestQueue mRequestQueue;

    ImageLoader mImageLoader;
    ImageCache mImageCache;

    static CcVolley mVolley;

    static CcVolleyConfig mConfig;

    public CcVolley() {
        this(null, null);
    }

    public CcVolley(RequestQueue requestQueue) {
        this(requestQueue, null);
    }

    public CcVolley(ImageCache imageCache) {
        this(null, imageCache);
    }

    /**
     * Either argument may be null: a null queue becomes a queue from Volley.newRequestQueue on the
     * application context, a null cache becomes a CcLruBitmapDiskBasedCache, and the ImageLoader
     * is always built from the two that result.
     */
    public CcVolley(RequestQueue requestQueue, ImageCache imageCache) {
        CcAppUtils.validatePermission(Manifest.permission.INTERNET);

        mRequestQueue = requestQueue != null ? requestQueue : Volley.newRequestQueue(CcApplication.getInstance());
        mImageCache = imageCache != null ? imageCache : new CcLruBitmapDiskBasedCache();
        mImageLoader = new ImageLoader(mRequestQueue, mImageCache);
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public ImageCache getImageCache() {
        return mImageCache;
    }

    /**
     * Every caller gets the same config object, so changes made through it are seen by every later
     * caller.
     */
    public static CcVolleyConfig getConfig() {
        if (mConfig == null)
            mConfig = new CcVolleyConfig();

        return mConfig;
    }

    /**
     * Created with the no-argument constructor, so the shared instance always uses the default
     * queue and cache.
     */
    public static CcVolley getInstance() {
        if (mVolley == null)
            mVolley = new CcVolley();

        return mVolley;
    }

    // Alias method.
    public static CcVolleyGet get() {
        return new CcVolleyGet(getInstance());
    }

    // Alias method.
    public static CcVolleyPost post() {
        return new CcVolleyPost(getInstance());
    }

    // Alias method.
    public static CcVolleyImage img() {
        return new CcVolleyImage(getInstance());
    }

    public static CcVolleySync sync(CcVolleyStringRequest request) {
        return new CcVolleySync(request);
    }

    @Deprecated
    public static void showVolleyLog() {
        // Kept as a shortcut to the config method, which sets a static flag for the whole process.
        getConfig().setVolleyLogEnabled();
    }

    @Deprecated
    public static void showImageLog() {
        getConfig().setImageLogEnabled();
    }
}
