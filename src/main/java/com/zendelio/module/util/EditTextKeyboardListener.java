/*
 * Rechecks keyboard visibility on each layout pass of an EditText and notifies the listener when
 * visibility flips, if the field has focus now or had it on the last pass while the keyboard was
 * visible. mIsFocused keeps that earlier focus and is cleared whenever the keyboard is hidden. As
 * a result, a hide that happens after focus has moved elsewhere is still reported once.
 */
package com.zendelio.module.util;

import android.view.ViewTreeObserver;
import android.widget.EditText;

final class EditTextKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final EditText editText;
	final CcAppUtils.CcKeyboardStateChangeListener listener;

	boolean mIsVisible;
	boolean mIsFocused;

	EditTextKeyboardListener(EditText editText, CcAppUtils.CcKeyboardStateChangeListener listener) {
		this.editText = editText;
		this.listener = listener;

		// Initial state is sampled here, so the first layout pass reports only a real change.
		mIsVisible = CcAppUtils.isVisibleKeyboard(this.editText);
		mIsFocused = this.editText.hasFocus();
	}

	@Override
	public final void onGlobalLayout() {
		boolean isVisible = CcAppUtils.isVisibleKeyboard(editText);

		if (isVisible != mIsVisible) {
			if (editText.hasFocus() || mIsFocused) {
				if (listener != null) {
					listener.onChange(isVisible);
				}
			}
		}

		mIsVisible = isVisible;
		mIsFocused = isVisible == true
			? editText.hasFocus()
			: false
			;
	}
}
