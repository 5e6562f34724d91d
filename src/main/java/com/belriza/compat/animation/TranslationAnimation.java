/*
 * Emulates view translation on Android releases before API 11 by attaching a zero-length,
 * fill-after Animation to the view, whose transformation matrix carries the scale and translation.
 * Each view gets one wrapper, cached in a weak map and refreshed whenever the view's current
 * animation is no longer it. Setters save the old on-screen bounds, change the field, then ask the
 * parent to redraw the union of old and new bounds.
 */
package com.belriza.compat.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * An animation wrapper for a view that exposes the {@link View#getTranslationX()
 * translationX} and {@link View#getTranslationY() translationY} properties to
 * old Android versions (before API 11) that don't have them.
 * 
 */
public final class TranslationAnimation extends Animation {

	/**
	 * Build.VERSION.SDK is a string, so it is parsed before comparing; true means API level 10 or
	 * lower.
	 */
	public static final boolean legacy = Integer.valueOf(Build.VERSION.SDK) < 11;

	private static final WeakHashMap wrappers = new WeakHashMap();

	private final WeakReference viewRef;
	private final Camera camera = new Camera();
	private float alpha = 1f;
	private float translationX;
	private float translationY;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private final RectF lastBounds = new RectF();
	private final RectF dirtyBounds = new RectF();
	private final Matrix matrix = new Matrix();

	public static TranslationAnimation getOrCreate(View view) {
		TranslationAnimation wrapper = (TranslationAnimation) wrappers.get(view);
		// A fresh wrapper starts with zero translation, so values held by a wrapper the view no
		// longer runs are dropped.
		if (wrapper == null || wrapper != view.getAnimation()) {
			wrapper = new TranslationAnimation(view);
			wrappers.put(view, wrapper);
		}
		return wrapper;
	}

	private TranslationAnimation(View view) {
		// Zero duration plus fill-after keeps the last transformation applied after the animation
		// ends.
		setDuration(0);
		setFillAfter(true);
		view.setAnimation(this);
		viewRef = new WeakReference(view);
	}

	public final float getTranslationX() {
		return translationX;
	}

	public final void setTranslationX(float translationX) {
		if (this.translationX != translationX) {
			// The old bounds must be taken before the field changes, or the area the view leaves
			// would not be redrawn.
			saveBounds();
			this.translationX = translationX;
			invalidateView();
		}
	}

	public final float getTranslationY() {
		return translationY;
	}

	public final void setTranslationY(float translationY) {
		if (this.translationY != translationY) {
			saveBounds();
			this.translationY = translationY;
			invalidateView();
		}
	}

	private void saveBounds() {
		View view = (View) viewRef.get();
		if (view != null) {
			calculateBounds(lastBounds, view);
		}
	}

	private void invalidateView() {
		View view = (View) viewRef.get();
		if (view != null && view.getParent() != null) {
			final RectF dirty = dirtyBounds;
			calculateBounds(dirty, view);
			dirty.union(lastBounds);
			((View) view.getParent()).invalidate((int) Math.floor(dirty.left), (int) Math
					.floor(dirty.top), (int) Math.ceil(dirty.right), (int) Math
					.ceil(dirty.bottom));
		}
	}

	private void calculateBounds(RectF bounds, View view) {
		bounds.set(0, 0, view.getWidth(), view.getHeight());
		final Matrix matrix = this.matrix;
		matrix.reset();
		applyMatrix(matrix, view);
		matrix.mapRect(bounds);
		bounds.offset(view.getLeft(), view.getTop());
		// Swapping keeps left <= right and top <= bottom after the matrix is applied.
		if (bounds.right < bounds.left) {
			final float f = bounds.right;
			bounds.right = bounds.left;
			bounds.left = f;
		}
		if (bounds.bottom < bounds.top) {
			final float f = bounds.top;
			bounds.top = bounds.bottom;
			bounds.bottom = f;
		}
	}

	private void applyMatrix(Matrix matrix, View view) {
		final float width = view.getWidth();
		final float height = view.getHeight();
		final float hw = width / 2f;
		final float hh = height / 2f;

		{
			final float sx = scaleX;
			final float sy = scaleY;
			if (sx != 1 || sy != 1) {
				matrix.postScale(sx, sy);
				// This reduces to -(sx - 1) * width / 2, keeping the center fixed; width 100 with
				// sx 2 scales to 200 and shifts by -50.
				matrix.postTranslate(-(hw / width) * (sx * width - width), -(hh / height)
						* (sy * height - height));
			}
		}

		matrix.postTranslate(translationX, translationY);
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		// The matrix is rebuilt for each frame; once the view has been collected, nothing is
		// applied.
		View view = (View) viewRef.get();
		if (view != null) {
			transformation.setAlpha(alpha);
			applyMatrix(transformation.getMatrix(), view);
		}
	}
}
