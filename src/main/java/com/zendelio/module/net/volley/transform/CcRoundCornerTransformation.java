/*
 * Crops a loaded bitmap to rounded corners with CcImageUtils and wraps the result as a drawable,
 * using either a given radius or the utility's default.
 */
package com.zendelio.module.net.volley.transform;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zendelio.module.util.CcImageUtils;

public class CcRoundCornerTransformation implements CcTransformation {

	/**
	 * Zero comes from the no-argument constructor and selects the overload that uses the default
	 * radius.
	 */
	private int mRadius;

	public CcRoundCornerTransformation() {
	}

	public CcRoundCornerTransformation(int radius) {
		mRadius = radius;
	}

	@Override
	public Drawable onResponse(Bitmap response) {
		Bitmap bitmap = mRadius == 0
			? CcImageUtils.cropRoundCorner(response)
			: CcImageUtils.cropRoundCorner(response, mRadius)
			;
		return CcImageUtils.bitmapToDrawable(bitmap);
	}
}
