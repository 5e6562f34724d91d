/*
 * A GestureDetector that also reports the end of a touch. When its listener is a
 * CcOnGestureListener, every ACTION_UP or ACTION_CANCEL is passed to onUp, and the event then goes
 * on to the normal detector handling.
 */
package com.zendelio.module.view.helper;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class CcGestureDetector extends GestureDetector {
	CcOnGestureListener mListener;
	public CcGestureDetector(Context context, OnGestureListener listener) {
		super(context, listener);
		initListener(listener);
	}
	public CcGestureDetector(Context context, OnGestureListener listener, Handler handler) {
		super(context, listener, handler);
		initListener(listener);
	}
	public CcGestureDetector(Context context, OnGestureListener listener, Handler handler, boolean unused) {
		super(context, listener, handler, unused);
		initListener(listener);
	}
	/**
	 * A listener of any other type leaves mListener null, so onUp is never called.
	 */
	void initListener(OnGestureListener listener) {
		if (listener instanceof CcOnGestureListener) {
			mListener = (CcOnGestureListener)listener;
		}
	}
	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		if (mListener != null && (event.getAction() == MotionEvent.ACTION_UP ||
			event.getAction() == MotionEvent.ACTION_CANCEL)) {
			// onUp runs before super handles the event, so it comes ahead of any callbacks the
			// base detector fires for the same release.
			mListener.onUp(event);
		}
		return super.onTouchEvent(event);
	}
}
