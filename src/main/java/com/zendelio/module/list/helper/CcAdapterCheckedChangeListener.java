package com.zendelio.module.list.helper;

import android.widget.CompoundButton;

/**
 * 어댑터의 {@code CompoundButton.OnCheckedChangeListener}를 확장하여 해당 position을 포함시켜준다.
 */
public abstract class CcAdapterCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * position 또는 그외의 어떤 ID를 지정한다.
	 */
	private int mPosition;

	/**
	 * Defaults to 0 until set. getPosition() returns whatever value was stored last.
	 */
	public void setPosition(int position) {
		mPosition = position;
	}

	public int getPosition() {
		return mPosition;
	}
}
