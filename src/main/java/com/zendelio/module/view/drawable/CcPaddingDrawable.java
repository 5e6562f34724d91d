/*
 * Wraps another drawable and adds empty padding around it. Each setBounds call insets the given
 * rectangle by the four paddings before passing it to the wrapped drawable, and the intrinsic size
 * is the wrapped drawable's size plus the paddings. Drawing, alpha and color filter all go
 * straight to the wrapped drawable.
 */
package com.zendelio.module.view.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public class CcPaddingDrawable extends Drawable {
	Drawable mDrawable;
	private int mPaddingTop, mPaddingLeft, mPaddingBottom, mPaddingRight;
	public CcPaddingDrawable(Resources res, int resId, int padding) {
		this(res.getDrawable(resId), padding);
	}
	public CcPaddingDrawable(Drawable drawable, int padding) {
		this(drawable, padding, padding, padding, padding);
	}
	/**
	 * The arguments come in the order top, left, right, bottom, which is not the order the fields
	 * are stored in.
	 */
	public CcPaddingDrawable(Drawable drawable, int paddingT, int paddingL, int paddingR, int paddingB) {
		mDrawable = drawable;
		mPaddingTop = paddingT;
		mPaddingLeft = paddingL;
		mPaddingBottom = paddingB;
		mPaddingRight = paddingR;
	}
	@Override
	public void draw(@NonNull Canvas canvas) {
		mDrawable.draw(canvas);
	}
	@Override
	public int getIntrinsicWidth() {
		return mDrawable.getIntrinsicWidth() + mPaddingLeft + mPaddingRight;
	}
	@Override
	public int getIntrinsicHeight() {
		return mDrawable.getIntrinsicHeight() + mPaddingTop + mPaddingBottom;
	}
	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		// Bounds 0,0,100,100 with all paddings 10 reach the wrapped drawable as 10,10,90,90.
		mDrawable.setBounds(left + mPaddingLeft, top + mPaddingTop, right - mPaddingRight, bottom - mPaddingBottom);
	}
	@Override
	public void setBounds(@NonNull Rect bounds) {
		// Same inset as the four-int overload, applied to a Rect.
		final int left = bounds.left + mPaddingLeft, top = bounds.top + mPaddingTop;
		final int right = bounds.right - mPaddingRight, bottom = bounds.bottom - mPaddingBottom;
		mDrawable.setBounds(left, top, right, bottom);
	}
	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mDrawable.setColorFilter(colorFilter);
	}
	@Override
	public void setAlpha(int alpha) {
		mDrawable.setAlpha(alpha);
	}
	@Override
	public int getOpacity() {
		final int opacity = mDrawable.getOpacity();
		// OR-ing the paddings is nonzero when any padding is nonzero. An opaque inner drawable
		// with padding still leaves the padded margin undrawn, so the result is reported as
		// TRANSLUCENT.
		return opacity == PixelFormat.OPAQUE && (mPaddingTop | mPaddingLeft | mPaddingBottom | mPaddingRight) != 0 ? PixelFormat.TRANSLUCENT : opacity;
	}
}
