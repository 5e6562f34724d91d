/*
 * Global layout listener on a window's decor view. On every pass it rechecks keyboard visibility
 * with CcAppUtils.isVisibleKeyboard and notifies the listener whenever the result differs from the
 * previous pass.
 */
package com.zendelio.module.util;

import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final View view;
	final CcAppUtils.CcKeyboardStateChangeListener listener;

	boolean mIsVisible;

	KeyboardLayoutListener(View view, CcAppUtils.CcKeyboardStateChangeListener listener) {
		this.view = view;
		this.listener = listener;

		// The baseline is taken at construction, so registering does not fire a callback by
		// itself.
		mIsVisible = CcAppUtils.isVisibleKeyboard(this.view);
	}

	@Override
	public final void onGlobalLayout() {
		boolean isVisible = CcAppUtils.isVisibleKeyboard(view);

		if (isVisible != mIsVisible) {
			if (listener != null) {
				listener.onChange(isVisible);
			}
		}

		mIsVisible = isVisible;
	}
}
