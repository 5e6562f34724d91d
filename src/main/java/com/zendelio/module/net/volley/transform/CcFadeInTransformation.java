/*
 * Wraps a loaded bitmap in a fade-in drawable from CcDrawableUtils, using either a duration set by
 * the caller or the utility's own default.
 */
package com.zendelio.module.net.volley.transform;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zendelio.module.util.CcDrawableUtils;

public class CcFadeInTransformation implements CcTransformation {

	/**
	 * Zero is left here by the no-argument constructor and means the default duration.
	 */
	private int mTimeMillis;

	public CcFadeInTransformation() {
	}

	public CcFadeInTransformation(int timeMillis) {
		mTimeMillis = timeMillis;
	}

	@Override
	public Drawable onResponse(Bitmap response) {
		// Zero selects the overload without a duration; any other value, negative included, is
		// passed through as is.
		return mTimeMillis == 0
			? CcDrawableUtils.getFadeInDrawable(response)
			: CcDrawableUtils.getFadeInDrawable(response, mTimeMillis)
			;
	}
}
