/*
 * Gesture listener that adds an onUp callback for CcGestureDetector to call.
 */
package com.zendelio.module.view.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class CcOnGestureListener extends GestureDetector.SimpleOnGestureListener {
	public void onUp(MotionEvent e) {}
}
