/*
 * Draws a bordered, optionally rounded box from two filled paths: an outer rounded rectangle in
 * the border color, then an inner one inset by the border width in the background color, so the
 * border shows only as the ring between them. onBoundsChange rebuilds both paths from the current
 * bounds, and draw fills them in that fixed order. A color equal to Color.TRANSPARENT gets CLEAR
 * mode, so that shape is erased from the canvas.
 */
package com.zendelio.module.view.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.zendelio.module.util.CcUtils;

public class CcBorderDrawable extends Drawable {
	Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Path mBorderPath = new Path();
	Path mBgPath = new Path();
	private int mBorderWidth;
	private int mBorderRadius;
	/**
	 * The background color defaults to 0, which equals Color.TRANSPARENT, so the shorter
	 * constructors give a CLEAR background that erases the inner area. The radius defaults to 0,
	 * which gives square corners.
	 */
	public CcBorderDrawable(int borderColor) {
		this(borderColor, CcUtils.dp2px(1.0f));
	}
	public CcBorderDrawable(int borderColor, int borderWidth) {
		this(borderColor, borderWidth, 0);
	}
	public CcBorderDrawable(int borderColor, int borderWidth, int backgroundColor) {
		this(borderColor, borderWidth, backgroundColor, 0);
	}
	public CcBorderDrawable(int borderColor, int borderWidth, int backgroundColor, int radius) {
		// a transparent color clears the area instead of drawing nothing
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setStyle(Paint.Style.FILL);
		mBorderPaint.setColor(borderColor);
		mBorderPaint.setXfermode(new PorterDuffXfermode(borderColor != Color.TRANSPARENT ? PorterDuff.Mode.SRC_OVER : PorterDuff.Mode.CLEAR));
		mBgPaint.setAntiAlias(true);
		mBgPaint.setStyle(Paint.Style.FILL);
		mBgPaint.setColor(backgroundColor);
		mBgPaint.setXfermode(new PorterDuffXfermode(backgroundColor != Color.TRANSPARENT ? PorterDuff.Mode.SRC_OVER : PorterDuff.Mode.CLEAR));
		mBorderWidth = borderWidth;
		mBorderRadius = radius;
	}
	@Override
	protected void onBoundsChange(Rect bounds) {
		// The outer path covers the full bounds, and both paths use the same corner radius.
		RectF outerRect = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
		mBorderPath.reset();
		mBorderPath.addRoundRect(outerRect, mBorderRadius, mBorderRadius, Path.Direction.CW);
		// The inner rectangle is inset by the border width on all four sides, e.g. bounds
		// 0,0,100,50 with width 2 give 2,2,98,48.
		outerRect.set(bounds.left + mBorderWidth, bounds.top + mBorderWidth, bounds.right - mBorderWidth, bounds.bottom - mBorderWidth);
		mBgPath.reset();
		mBgPath.addRoundRect(outerRect, mBorderRadius, mBorderRadius, Path.Direction.CW);
	}
	@Override
	public void draw(@NonNull Canvas canvas) {
		// The background is filled after the border so it covers the border fill everywhere except
		// the outer ring; in the other order the border would hide the background.
		canvas.drawPath(mBorderPath, mBorderPaint);
		canvas.drawPath(mBgPath, mBgPaint);
	}
	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		// Only the border paint takes the filter; the background paint keeps its own.
		mBorderPaint.setColorFilter(colorFilter);
	}
	@Override
	public void setAlpha(int alpha) {
		// Alpha likewise applies only to the border paint.
		mBorderPaint.setAlpha(alpha);
	}
	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
