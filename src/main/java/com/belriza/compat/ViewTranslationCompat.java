package com.belriza.compat;

import android.net.Uri;
import android.view.View;

import com.belriza.compat.animation.TranslationAnimation;

/**
 * View translation compatibility. Allows to use translationX/Y on Android
 * versions before API 11.
 * 
 */
public class ViewTranslationCompat {

	/**
	 * Get the horizontal position of this view relative to its anchor.
	 * 
	 * @see View#getTranslationX()
	 * @param view
	 *            The view.
	 * @return The horizontal position of the view relative to its left position
	 *         after translation is applied.
	 */
	public static float getTranslationX(View view) {
		// legacy is fixed once per process, so every call takes the same branch. On old releases
		// the value lives in the wrapper animation, not in the view.
		if (TranslationAnimation.legacy) {
			// If the view's animation was replaced, getOrCreate attaches a fresh wrapper, so this
			// returns 0 rather than the earlier value.
			return TranslationAnimation.getOrCreate(view).getTranslationX();
		} else {
			return view.getTranslationX();
		}
	}

	/**
	 * Move the view horizontally. Before API 11 the translation is applied
	 * through a {@link TranslationAnimation}.
	 * 
	 * @see View#setTranslationX(float)
	 * @param view
	 *            The view.
	 * @param value
	 *            The horizontal translation.
	 */
	public static void setTranslationX(View view, float value) {
		if (TranslationAnimation.legacy) {
			// On old releases the wrapper also invalidates the parent over the old and new bounds,
			// so the previous position is redrawn too.
			TranslationAnimation.getOrCreate(view).setTranslationX(value);
		} else {
			view.setTranslationX(value);
		}
	}

	/**
	 * Get the vertical position of this view relative to its anchor.
	 * 
	 * @see View#getTranslationY()
	 * @param view
	 *            The view.
	 * @return The vertical position of the view relative to its top position
	 *         after translation is applied.
	 */
	public static float getTranslationY(View view) {
		if (TranslationAnimation.legacy) {
			return TranslationAnimation.getOrCreate(view).getTranslationY();
		} else {
			return view.getTranslationY();
		}
	}

	/**
	 * Move the view vertically. Before API 11 the translation is applied
	 * through a {@link TranslationAnimation}.
	 * 
	 * @see View#setTranslationY(float)
	 * @param view
	 *            The view.
	 * @param value
	 *            The vertical translation.
	 */
	public static void setTranslationY(View view, float value) {
		if (TranslationAnimation.legacy) {
			TranslationAnimation.getOrCreate(view).setTranslationY(value);
		} else {
			view.setTranslationY(value);
		}
	}

	// The parameters are not used.
	public ViewTranslationCompat(String name, String text, Uri uri, String type) {
	}
}
