package com.zendelio.module.net.volley.transform;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Turns a loaded bitmap into the drawable that CcVolleyImage shows.
 */
public interface CcTransformation {

	Drawable onResponse(Bitmap response);
}
