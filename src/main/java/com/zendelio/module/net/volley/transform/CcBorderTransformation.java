/*
 * Draws a border onto a loaded bitmap with CcImageUtils.drawBorder and wraps the bordered bitmap
 * as a drawable through CcImageUtils.bitmapToDrawable.
 */
package com.zendelio.module.net.volley.transform;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zendelio.module.util.CcImageUtils;
import com.zendelio.module.util.CcUtils;

public class CcBorderTransformation implements CcTransformation {

	private int mColor;
	private float mSize;

	public CcBorderTransformation() {
		// Falls back to the default color 0xFFCCCCCC and lets the one-argument constructor supply
		// the width.
		this(0xFFCCCCCC);
	}

	public CcBorderTransformation(int color) {
		// The default width is 1dp, converted to pixels by CcUtils.dp2px when the object is built.
		this(color, CcUtils.dp2px(1f));
	}

	public CcBorderTransformation(int color, float size) {
		mColor = color;
		mSize = size;
	}

	@Override
	public Drawable onResponse(Bitmap response) {
		Bitmap bitmap = CcImageUtils.drawBorder(response, mColor, mSize);
		return CcImageUtils.bitmapToDrawable(bitmap);
	}
}
