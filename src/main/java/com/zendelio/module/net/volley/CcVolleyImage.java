/*
 * Loads images through the shared Volley ImageLoader into ImageViews, with an optional
 * placeholder, error image, fixed resize, fit-to-view sizing and bitmap transformation. The public
 * request call first cancels any load still tracked for the view and shows the placeholder. It
 * then either sizes the request at once or waits for layout through a one-shot global layout
 * listener. The five-argument request builds the Volley ImageListener, which routes cache hits,
 * network results and errors to a CcVolleyRequestListener, usually the one from getRequestListener
 * that writes into the view. mImageContainers and mPendingFits are both keyed by ImageView, so a
 * newer request for a view replaces an older one.
 */
package com.zendelio.module.net.volley;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.zendelio.module.app.CcLog;
import com.zendelio.module.app.CcLog.Type;
import com.zendelio.module.net.volley.transform.CcTransformation;
import com.zendelio.module.util.CcCompatUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Image download.
 * <p>
 * Default fit size.
 * - ImageView padding is subtracted.
 * - wrap_content is requested with size 0.
 * <p>
 * Fit Size Calculation Conditions:
 * - Use if ImageView has been measured (has real size on screen)
 * - Retried on the onGlobalLayout callback while unmeasured.
 */
public class CcVolleyImage extends CcVolleyRequest {

    public static boolean DEBUG = false;

    /**
     * Maps an ImageView to the ImageContainer of a load still in progress. Entries are added only
     * when the immediate callback carries no bitmap, and are dropped when the final response or an
     * error arrives, so cancelImageContainer can stop a replaced load.
     */
    private HashMap mImageContainers;

    /**
     * Maps an ImageView to the layout listener of its latest deferred fit request.
     */
    private final HashMap mPendingFits = new HashMap();

    /**
     * True by default; resize clears it and fit sets it, so whichever of the two is called last
     * decides the sizing path request takes.
     */
    private boolean mIsFit;
    /**
     * When false, a load is started only if the ImageLoader already caches the image at the
     * requested size.
     */
    private boolean mIsEnabled;

    private int mResizeWidth;
    private int mResizeHeight;

    private int mDefaultImageResId;
    int mErrorImageResId;

    /**
     * Returned by getFitSize while a match_parent side is still unmeasured; the two values below
     * select which side getFitSize reads. All are negative, so none can be mistaken for a pixel
     * size or for 0.
     */
    static final int SIZE_UNDEFINED = -1;
    static final int SIZE_WIDTH = -2;
    static final int SIZE_HEIGHT = -3;

    CcTransformation mTransform;

    public CcVolleyImage(CcVolley volley) {
        super(volley);
        mImageContainers = new HashMap();
        mIsFit = true;
        mIsEnabled = true;
    }

    /**
     * Request image download.
     */
    public void request(String url, ImageView imageView) {
        cancelImageContainer(imageView);
        // Removing the entry disarms an earlier deferred fit: that listener still fires once and
        // unregisters itself, but then finds it is no longer the mapped listener and does nothing.
        mPendingFits.remove(imageView);

        // A resource id of 0 means no placeholder, so the view is cleared instead and no longer
        // shows the previous image.
        if (mDefaultImageResId != 0) {
            imageView.setImageResource(mDefaultImageResId);
        } else {
            imageView.setImageDrawable(null);
        }

        // Fit mode derives the size from the view's layout; otherwise mResizeWidth and
        // mResizeHeight are used, and both stay 0 unless resize was called.
        if (mIsFit) {
            requestFitSize(url, imageView);
        } else {
            request(url, getRequestListener(imageView), imageView, mResizeWidth, mResizeHeight);
        }
    }

    /**
     * Request image download.
     */
    @Deprecated
    public void request(String url, ImageView imageView, CcTransformation onOperationListener) {
        // The transformation is stored on the instance, so it also applies to every later request.
        transform(onOperationListener);
        request(url, imageView);
    }

    /**
     * Request image download.
     */
    void requestFitSize(final String url, final ImageView view) {
        // Each side is a pixel size, 0 for wrap_content, or SIZE_UNDEFINED while a match_parent
        // side has not been measured.
        final int width = getFitSize(view, SIZE_WIDTH);
        final int height = getFitSize(view, SIZE_HEIGHT);

        // If either side is unknown, the request waits for the next layout pass and then
        // recomputes both sides. The listener unregisters itself first so it runs only once, and
        // checks that it is still the view's pending listener so that a newer request wins.
        if (width == SIZE_UNDEFINED || height == SIZE_UNDEFINED) {
            if (DEBUG) {
                CcLog.array(Type.I, "VolleyRequest FITTING IMAGE", url);
            }
            ViewTreeObserver vto = view.getViewTreeObserver();
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    CcCompatUtils.removeOnGlobalLayoutListener(view, this);
                    if (mPendingFits.get(view) == this) {
                        mPendingFits.remove(view);
                        requestFitSize(url, view);
                    }
                }
            };
            // The listener is recorded before it is registered, so request can drop it by view.
            mPendingFits.put(view, listener);
            vto.addOnGlobalLayoutListener(listener);
        } else {
            request(url, getRequestListener(view), view, width, height);
        }
    }

    /**
     * @return size (width, height), 0 for wrap_content or missing layout params,
     * undefined (SIZE_UNDEFINED) if match_parent is unmeasured.
     */
    int getFitSize(ImageView view, int type) {
        // Starting at 0 gives views without layout params, and wrap_content sides, an unlimited
        // size.
        int size = 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        if (lp != null) {
            // Any type other than SIZE_WIDTH reads the height.
            int defined = (type == SIZE_WIDTH) ? lp.width : lp.height;

            // match_parent uses the measured size minus padding. For example, a view 1080 px wide
            // with 16 px padding on the left and right gives 1048. A measured size of 0 counts as
            // not yet laid out.
            if (defined == ViewGroup.LayoutParams.MATCH_PARENT) {
                if (type == SIZE_WIDTH && view.getWidth() != 0) {
                    size = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                } else if (type == SIZE_HEIGHT && view.getHeight() != 0) {
                    size = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
                } else {
                    size = SIZE_UNDEFINED;
                }
            } else if (defined != ViewGroup.LayoutParams.WRAP_CONTENT) {
                // An exact layout size, already in pixels, is used unchanged.
                size = defined;
            }
        }

        return size;
    }

    /**
     * The returned listener writes a loaded bitmap into the view, applying mTransform when one is
     * set. A null bitmap leaves the view unchanged, and an error shows mErrorImageResId only when
     * it is non-zero.
     */
    CcVolleyRequestListener getRequestListener(final ImageView view) {
        return new CcVolleyRequestListener() {
            // Volley delivers an untyped object; it is cast to Bitmap and handed to the overload
            // below.
            @Override public void onResponse(Object resp) {
                onResponse((Bitmap) resp);
            }

            public void onResponse(Bitmap bitmap) {
                if (bitmap != null) {
                    if (mTransform != null && bitmap != null) {
                        // The transformation gets a mutable copy, so the bitmap held by the loader
                        // is never passed to it; the Drawable it returns is what the view shows.
                        bitmap = bitmap.copy(bitmap.getConfig(), true );
                        view.setImageDrawable(mTransform.onResponse(bitmap));
                    } else {
                        view.setImageBitmap(bitmap);
                    }
                }
            }

            @Override public void onError(VolleyError error) {
                if (mErrorImageResId != 0) {
                    view.setImageResource(mErrorImageResId);
                }
            }
        };
    }

    /**
     * Request image download.
     */
    @Override public void request(String url, final CcVolleyRequestListener listener) {
        // Uses the fixed resize size and no view, so no container is tracked and nothing is
        // displayed; the result reaches only the listener.
        request(url, listener, null, mResizeWidth, mResizeHeight);
    }

    /**
     * Request image download.
     */
    void request(final String url, final CcVolleyRequestListener listener, final ImageView view, final int width, final int height) {
        // The start time and call site captured here are used only in the callbacks' debug logs.
        final long currentTimeMillis = System.currentTimeMillis();
        final String codeLine = CcLog.getCodeLine();

        ImageListener request = new ImageListener() {
            @Override public void onResponse(ImageContainer response, boolean isImmediate) {
                // Elapsed milliseconds divided by 1000; for example, 1534 ms is logged as
                // 1.534sec.
                float responseTimeSec = Math.round((System.currentTimeMillis() - currentTimeMillis)) / 1000f;
                Bitmap bitmap = response.getBitmap();

                // ImageLoader calls back immediately from get. A cached bitmap is delivered at
                // once. An immediate null bitmap means a network load has started, so its
                // container is kept for cancellation.
                if (isImmediate) {
                    if (bitmap != null) {
                        if (DEBUG) {
                            CcLog.array(Type.I, "VolleyRequest CACHE IMAGE / Response Time " + responseTimeSec + "sec / " + getSizeString(width, height) + " / " + bitmap.toString(), url);
                        }
                        listener.onResponse(bitmap);
                    } else {
                        putImageContainer(view, response);
                    }
                } else {
                    // The load has finished, so the container is no longer tracked; the bitmap is
                    // passed on even when it is null.
                    removeImageContainer(view);
                    if (DEBUG) {
                        if (bitmap != null) {
                            CcLog.array(Type.I, "VolleyRequest IMAGE / Response Time " + responseTimeSec + "sec / " + getSizeString(width, height) + " / " + bitmap.toString(), url);
                        } else {
                            CcLog.array(Type.I, "VolleyRequest NULL IMAGE / Response Time " + responseTimeSec + "sec / " + getSizeString(width, height), url);
                        }
                    }
                    listener.onResponse(bitmap);
                }
            }

            @Override public void onErrorResponse(VolleyError error) {
                // An error also clears the tracked container before the listener runs.
                removeImageContainer(view);
                listener.onError(error);
                if (DEBUG) {
                    // A status of 0 marks errors that came with no HTTP response.
                    int statusCode = (error.networkResponse != null) ? error.networkResponse.statusCode : 0;
                    CcLog.array(Type.E, error.toString() + " / " + statusCode, url, codeLine);
                }
            }
        };

        String encodedUrl = CcVolleyHelper.encode(url);
        ImageLoader imageLoader = mVolley.getImageLoader();
        // When the loader is disabled, only a cache hit for the same URL and size is served;
        // otherwise nothing is requested and the listener is never called.
        if (mIsEnabled || imageLoader.isCached(encodedUrl, width, height)) {
            imageLoader.get(encodedUrl, request, width, height);
        }
    }

    /*
     * ####################################################################################
     * Image Options
     * ####################################################################################
     */

    /**
     * Default image to apply immediately.
     */
    public CcVolleyImage defaultImage(int resId) {
        mDefaultImageResId = resId;
        return this;
    }

    /**
     * Setting the error image on request failure.
     */
    public CcVolleyImage errorImage(int resId) {
        mErrorImageResId = resId;
        return this;
    }

    /**
     * Fixes the requested size and turns fit mode off.
     */
    public CcVolleyImage resize(int resizeWidth, int resizeHeight) {
        mResizeWidth = resizeWidth;
        mResizeHeight = resizeHeight;
        mIsFit = false;
        return this;
    }

    /**
     * Resets the fixed size to 0, so turning fit off this way requests the image without size
     * limits.
     */
    public CcVolleyImage fit(boolean isFit) {
        mIsFit = isFit;
        mResizeWidth = 0;
        mResizeHeight = 0;
        return this;
    }

    /**
     * Applies to every later response of this instance until it is replaced; passing null turns it
     * off.
     */
    public CcVolleyImage transform(CcTransformation onOperationListener) {
        mTransform = onOperationListener;
        return this;
    }

    /**
     * Enable or not.
     * <p>
     * Disabled image does not request image, IF the image cache is not hit.
     */
    public void enable(boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    /*
     * ####################################################################################
     * Cache
     * ####################################################################################
     */

    void putImageContainer(ImageView imageView, ImageContainer container) {
        // Null views come from the listener-only request path and are not tracked.
        if (imageView != null) {
            mImageContainers.put(imageView, container);
        }
    }

    void removeImageContainer(ImageView imageView) {
        if (imageView != null) {
            mImageContainers.remove(imageView);
        }
    }

    void cancelImageContainer(ImageView imageView) {
        if (imageView != null) {
            ImageContainer container = (ImageContainer) mImageContainers.get(imageView);

            if (container != null) {
                container.cancelRequest();
                if (DEBUG) {
                    CcLog.array(Type.I, "VolleyRequest CANCEL IMAGE", container.getRequestUrl());
                }
            }

            // The entry is removed whether or not a container was stored.
            mImageContainers.remove(imageView);
        }
    }

    /**
     * Cancels every pending image container.
     */
    @Override public void cancel() {
        // Entries are removed through the iterator, which avoids a ConcurrentModificationException
        // while looping over the map.
        Iterator iterator = mImageContainers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ImageContainer container = (ImageContainer) entry.getValue();
            if (container != null) {
                container.cancelRequest();
                iterator.remove();
            }
        }
    }

    String getCacheKey(String url, int width, int height) {
        StringBuilder builder = new StringBuilder(12 + url.length());
        builder.append("#W").append(width).append("#H").append(height).append(url);
        return builder.toString();
    }

    String getSizeString(int width, int height) {
        return "W" + width + " x H" + height;
    }
}
